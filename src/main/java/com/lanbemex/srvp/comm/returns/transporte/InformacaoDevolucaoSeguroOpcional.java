/*
 * Holds the outcome of refunding the optional insurance of one ticket as a mutable bean: ticket
 * number, insurance certificate and the amount returned, each null until set.
 */
package com.lanbemex.srvp.comm.returns.transporte;

import java.math.BigDecimal;

/**
 * A devolucao do seguro opcional feita (RetornoInformacaoDevolucaoSeguroOpcional).
 */
public class InformacaoDevolucaoSeguroOpcional {

	private String numeroPassagem;

	private String certificadoSeguroOpcional;

	/**
	 * A BigDecimal kept as given, with no scale or sign check.
	 */
	private BigDecimal valorDevolvido;

	public String getNumeroPassagem() {
		return numeroPassagem;
	}

	public void setNumeroPassagem(String aNumeroPassagem) {
		numeroPassagem = aNumeroPassagem;
	}

	public String getCertificadoSeguroOpcional() {
		return certificadoSeguroOpcional;
	}

	public void setCertificadoSeguroOpcional(String aCertificadoSeguroOpcional) {
		certificadoSeguroOpcional = aCertificadoSeguroOpcional;
	}

	public BigDecimal getValorDevolvido() {
		return valorDevolvido;
	}

	public void setValorDevolvido(BigDecimal aValorDevolvido) {
		valorDevolvido = aValorDevolvido;
	}
}
