package com.lanbemex.srvp.comm.enums;

/**
 * Pessoa fisica ou juridica de uma forma de pagamento.
 */
public enum TipoPessoa {

	Fisica("F"),
	Juridica("J");

	private final String tipo;

	private TipoPessoa(final String aTipo) {
		tipo = aTipo;
	}

	public String getTipo() {
		return tipo;
	}

	/**
	 * An unknown or null value returns null. Only "F" and "J" match.
	 */
	public static TipoPessoa getByVal(final String aValor) {
		for (TipoPessoa item : values()) {
			if (item.tipo.equals(aValor)) {
				return item;
			}
		}
		return null;
	}
}
