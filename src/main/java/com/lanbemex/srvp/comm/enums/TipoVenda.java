package com.lanbemex.srvp.comm.enums;

/**
 * Tipo da venda enviado no comando de venda/reserva.
 */
public enum TipoVenda {

	/**
	 * "R" and "E" match Modalidade's letters but travel in a separate field. Do not convert one
	 * into the other.
	 */
	Normal("N"),
	Reserva("R"),
	Forzado("F"),
	VendaEmbarcada("E");

	private final String tipo;

	private TipoVenda(final String aTipo) {
		tipo = aTipo;
	}

	public String getTipo() {
		return tipo;
	}
}
