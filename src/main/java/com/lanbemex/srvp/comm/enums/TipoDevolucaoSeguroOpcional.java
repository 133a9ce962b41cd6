package com.lanbemex.srvp.comm.enums;

/**
 * Tipo da devolucao do seguro opcional.
 */
public enum TipoDevolucaoSeguroOpcional {

	/**
	 * The normal return is "N" here, unlike "D" in TipoDevolucao. Keep the two enums distinct.
	 */
	Normal("N"),
	Anulada("A");

	private final String tipo;

	private TipoDevolucaoSeguroOpcional(final String aTipo) {
		tipo = aTipo;
	}

	public String getTipo() {
		return tipo;
	}
}
