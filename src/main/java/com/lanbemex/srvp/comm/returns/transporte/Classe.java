/*
 * Holds a service class as a letter code and a description.
 */
package com.lanbemex.srvp.comm.returns.transporte;

/**
 * Classe de servico (convencional, executivo...), identificada por uma letra.
 */
public class Classe {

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

	/**
	 * Joins code and description, for example "E" and "Executivo" give "E - Executivo".
	 */
	@Override
	public String toString() {
		return codigo + " - " + descricao;
	}
}
