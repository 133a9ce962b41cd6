package com.lanbemex.srvp.comm.enums;

/**
 * Como a passagem e procurada: pelo numero ou pela poltrona.
 */
public enum TipoConsultaPassagem {

	/**
	 * The single character sent to the host selects whether it searches by number or by seat.
	 */
	Passagem("N"),
	Poltrona("A");

	private final String codigo;

	private TipoConsultaPassagem(final String aCodigo) {
		codigo = aCodigo;
	}

	public String getCodigo() {
		return codigo;
	}
}
