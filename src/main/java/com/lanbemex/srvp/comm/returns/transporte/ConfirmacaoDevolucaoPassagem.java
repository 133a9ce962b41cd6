/*
 * Holds, as a mutable bean with no logic, the values returned for one ticket's refund or
 * reservation confirmation: identifiers, trip date, passenger, three money amounts, a status and
 * an optional-insurance flag. Each field starts null and is set and read only through its matching
 * getter and setter. Nothing checks or links the values, so callers fill whatever subset the
 * response carries.
 */
package com.lanbemex.srvp.comm.returns.transporte;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Os valores da devolucao de uma passagem, ou da confirmacao de uma reserva
 * (RetornoConfirmacaoDevolucaoPassagem).
 */
public class ConfirmacaoDevolucaoPassagem {

	private String numeroPassagem;

	private String poltrona;

	private String servico;

	/**
	 * The Date is stored and returned by reference, so changing the object obtained from getData
	 * also changes the value held here.
	 */
	private Date data;

	private String nomePassageiro;

	private String documentoPassageiro;

	/**
	 * The three amounts are BigDecimal kept exactly as given: no scale, rounding or relation
	 * between ticket value, fine and refund is enforced, so a caller deriving one from the others
	 * must compute it itself.
	 */
	private BigDecimal valorPassagem;

	private BigDecimal valorMulta;

	private BigDecimal valorDevolucao;

	private String situacao;

	/**
	 * A Boolean wrapper that stays null when nothing sets it; unboxing it directly, as in an if
	 * test, throws NullPointerException, so test it with Boolean.TRUE.equals.
	 */
	private Boolean possuiSeguroOpcional;

	public String getNumeroPassagem() {
		return numeroPassagem;
	}

	public void setNumeroPassagem(String aNumeroPassagem) {
		numeroPassagem = aNumeroPassagem;
	}

	public String getPoltrona() {
		return poltrona;
	}

	public void setPoltrona(String aPoltrona) {
		poltrona = aPoltrona;
	}

	public String getServico() {
		return servico;
	}

	public void setServico(String aServico) {
		servico = aServico;
	}

	public Date getData() {
		return data;
	}

	public void setData(Date aData) {
		data = aData;
	}

	public String getNomePassageiro() {
		return nomePassageiro;
	}

	public void setNomePassageiro(String aNomePassageiro) {
		nomePassageiro = aNomePassageiro;
	}

	public String getDocumentoPassageiro() {
		return documentoPassageiro;
	}

	public void setDocumentoPassageiro(String aDocumentoPassageiro) {
		documentoPassageiro = aDocumentoPassageiro;
	}

	public BigDecimal getValorPassagem() {
		return valorPassagem;
	}

	public void setValorPassagem(BigDecimal aValorPassagem) {
		valorPassagem = aValorPassagem;
	}

	public BigDecimal getValorMulta() {
		return valorMulta;
	}

	public void setValorMulta(BigDecimal aValorMulta) {
		valorMulta = aValorMulta;
	}

	public BigDecimal getValorDevolucao() {
		return valorDevolucao;
	}

	public void setValorDevolucao(BigDecimal aValorDevolucao) {
		valorDevolucao = aValorDevolucao;
	}

	public String getSituacao() {
		return situacao;
	}

	public void setSituacao(String aSituacao) {
		situacao = aSituacao;
	}

	public Boolean getPossuiSeguroOpcional() {
		return possuiSeguroOpcional;
	}

	public void setPossuiSeguroOpcional(Boolean aPossuiSeguroOpcional) {
		possuiSeguroOpcional = aPossuiSeguroOpcional;
	}
}
