package com.lanbemex.srvp.comm.enums;

/**
 * Tipo da devolucao de uma passagem.
 */
public enum TipoDevolucao {

	/**
	 * The one-character code is only sent. Nothing here maps a code back to the enum.
	 */
	Devolucao("D"),
	Anulada("A");

	private final String tipo;

	private TipoDevolucao(final String aTipo) {
		tipo = aTipo;
	}

	public String getTipo() {
		return tipo;
	}
}
