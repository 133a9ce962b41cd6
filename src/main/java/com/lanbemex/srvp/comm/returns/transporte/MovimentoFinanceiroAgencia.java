package com.lanbemex.srvp.comm.returns.transporte;

/**
 * Tipo de movimento da conta corrente da agencia: codigo, descricao e tipo (C credito, D debito).
 */
public class MovimentoFinanceiroAgencia {

	private Integer codigo;

	private String descricao;

	/**
	 * Here D means debito, while in MovimentoFinanceiro it means despesa, so the same letter must
	 * not share handling between the two classes.
	 */
	private String tipo;

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer aCodigo) {
		codigo = aCodigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String aDescricao) {
		descricao = aDescricao;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String aTipo) {
		tipo = aTipo;
	}

	@Override
	public String toString() {
		return codigo + " - " + descricao + " - " + tipo;
	}
}
