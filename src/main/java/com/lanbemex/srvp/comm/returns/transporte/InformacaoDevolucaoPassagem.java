/*
 * Holds the outcome of one ticket refund as a mutable bean: ticket number, refunded amount, fine,
 * an insurance flag and its certificate, each reached through a plain getter and setter.
 */
package com.lanbemex.srvp.comm.returns.transporte;

import java.math.BigDecimal;

/**
 * A devolucao feita (RetornoInformacaoDevolucaoPassagem); sem seguro opcional ate a resposta dizer.
 */
public class InformacaoDevolucaoPassagem {

	private String numeroPassagem;

	private BigDecimal valorDevolvido;

	private BigDecimal valorMulta;

	/**
	 * Starting at Boolean.FALSE means an instance never told about insurance reads as without it
	 * instead of null; passing null to setPossuiSeguroOpcional still puts null back.
	 */
	private Boolean possuiSeguroOpcional = Boolean.FALSE;

	/**
	 * Left null unless set, and nothing ties it to the flag, so a certificate may be present while
	 * the flag is FALSE, or absent while it is TRUE.
	 */
	private String certificadoSeguroOpcional;

	public String getNumeroPassagem() {
		return numeroPassagem;
	}

	public void setNumeroPassagem(String aNumeroPassagem) {
		numeroPassagem = aNumeroPassagem;
	}

	public BigDecimal getValorDevolvido() {
		return valorDevolvido;
	}

	public void setValorDevolvido(BigDecimal aValorDevolvido) {
		valorDevolvido = aValorDevolvido;
	}

	public BigDecimal getValorMulta() {
		return valorMulta;
	}

	public void setValorMulta(BigDecimal aValorMulta) {
		valorMulta = aValorMulta;
	}

	public Boolean getPossuiSeguroOpcional() {
		return possuiSeguroOpcional;
	}

	public void setPossuiSeguroOpcional(Boolean aPossuiSeguroOpcional) {
		possuiSeguroOpcional = aPossuiSeguroOpcional;
	}

	public String getCertificadoSeguroOpcional() {
		return certificadoSeguroOpcional;
	}

	public void setCertificadoSeguroOpcional(String aCertificadoSeguroOpcional) {
		certificadoSeguroOpcional = aCertificadoSeguroOpcional;
	}
}
