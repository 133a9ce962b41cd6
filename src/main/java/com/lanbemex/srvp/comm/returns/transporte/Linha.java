/*
 * Holds an integer code and a description for one line and shows them as "code - description".
 */
package com.lanbemex.srvp.comm.returns.transporte;

/**
 * Linha de onibus (tabela SF de linhas).
 */
public class Linha {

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

	@Override
	public String toString() {
		// For codigo 101 and descricao "Centro" this yields "101 - Centro"; unset fields print as
		// null.
		return codigo + " - " + descricao;
	}
}
