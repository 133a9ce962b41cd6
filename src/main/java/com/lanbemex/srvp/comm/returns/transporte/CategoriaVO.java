/*
 * Immutable seat category keyed by a single character.
 */
package com.lanbemex.srvp.comm.returns.transporte;

/**
 * Categoria (cota) de poltrona, identificada por um caractere.
 */
public class CategoriaVO {

	private final char codigo;

	private final String descricao;

	public CategoriaVO(char aCodigo, String aDescricao) {
		codigo = aCodigo;
		descricao = aDescricao;
	}

	public char getCodigo() {
		return codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	/**
	 * Equality depends only on codigo, so two categories with the same letter but different
	 * descriptions count as equal.
	 */
	@Override
	public boolean equals(Object aObjeto) {
		return aObjeto instanceof CategoriaVO && ((CategoriaVO) aObjeto).codigo == codigo;
	}

	/**
	 * Returns the char's numeric value, for example 'A' gives 65. This matches equals.
	 */
	@Override
	public int hashCode() {
		return codigo;
	}
}
