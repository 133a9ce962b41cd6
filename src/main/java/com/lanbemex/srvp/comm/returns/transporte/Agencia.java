/*
 * Holds one agency as a numeric code and a description.
 */
package com.lanbemex.srvp.comm.returns.transporte;

/**
 * Agencia de venda (tabela SF de agencias).
 */
public class Agencia {

	private Integer codigo;

	private String descricao;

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

	/**
	 * A null field prints as the word null, for example "null - Centro".
	 */
	@Override
	public String toString() {
		return codigo + " - " + descricao;
	}
}
