package com.lanbemex.srvp.comm.returns.transporte;

/**
 * Empresa de transporte, identificada no AS400 por um codigo de um caractere.
 */
public class Empresa {

	private String codigo;

	private String descricao;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String aCodigo) {
		codigo = aCodigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String aDescricao) {
		descricao = aDescricao;
	}

	@Override
	public String toString() {
		// Null fields print as "null", so a new instance gives "null - null".
		return codigo + " - " + descricao;
	}
}
