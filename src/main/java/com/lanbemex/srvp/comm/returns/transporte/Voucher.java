package com.lanbemex.srvp.comm.returns.transporte;

import java.math.BigDecimal;

/**
 * Um voucher validado (RetornoVoucher); retorno e o codigo do comando que respondeu.
 */
public class Voucher {

	/**
	 * Set to whatever code the answering command sent back; nothing here interprets it.
	 */
	private String retorno;

	private String numero;

	/**
	 * When filled by popularObjeto, a comma is read as the decimal point: "12,50" gives 12.50.
	 */
	private BigDecimal valor;

	public String getRetorno() {
		return retorno;
	}

	public void setRetorno(String aRetorno) {
		retorno = aRetorno;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String aNumero) {
		numero = aNumero;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal aValor) {
		valor = aValor;
	}
}
