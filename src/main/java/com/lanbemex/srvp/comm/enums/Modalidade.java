package com.lanbemex.srvp.comm.enums;

/**
 * Modalidade da venda, enviada ao AS400 pelo seu tipo de um caractere.
 */
public enum Modalidade {

	VendaNormal("N"),
	Reserva("R"),
	VendaEmbarcada("E"),
	VendaEmbarcadaE("M"),
	LiberarOcuparPoltrona("L"),
	ConfirmacaoReservaAgencia("C");

	private final String tipo;

	private Modalidade(final String aTipo) {
		tipo = aTipo;
	}

	public String getTipo() {
		return tipo;
	}

	/**
	 * An unknown or null value returns null, so callers must check before using the result.
	 */
	public static Modalidade getByVal(final String aValor) {
		for (Modalidade item : values()) {
			if (item.tipo.equals(aValor)) {
				return item;
			}
		}
		return null;
	}
}
