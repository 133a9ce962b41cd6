/*
 * Carries, as a mutable bean, the result of selling, reserving or printing one ticket: the number
 * assigned to it, seat, service, trip date and hour, numeric origin and destination codes, price
 * and status, plus two key strings and a Transacao object. All fields start null and are only
 * stored and returned by their getter and setter pairs. No method validates or derives anything,
 * so which fields are filled depends on the code that populated the instance.
 */
package com.lanbemex.srvp.comm.returns.transporte;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A passagem vendida, reservada ou impressa (RetornoConfirmacaoVendaPassagem); na reserva, tambem as
 * chaves enviadas e a transacao.
 */
public class ConfirmacaoVendaReservaPassagem {

	private String numeroPassagemGeradoSRVP;

	private String poltrona;

	private String servico;

	/**
	 * Date and hour are held apart: dataViagem is a Date kept by reference and horaViagem a free
	 * String, and nothing here combines them or checks the hour's format.
	 */
	private Date dataViagem;

	private String horaViagem;

	/**
	 * Origin and destination are Integer codes, not Localidade objects; an unset value is null,
	 * and unboxing it to int throws NullPointerException.
	 */
	private Integer origem;

	private Integer destino;

	private BigDecimal valorPassagem;

	private String situacao;

	private String chaveDocumento;

	private String chavePassageiro;

	/**
	 * The setter keeps the Transacao reference it receives without copying it, so later changes
	 * made through either holder are seen by both.
	 */
	private Transacao transacao;

	public String getNumeroPassagemGeradoSRVP() {
		return numeroPassagemGeradoSRVP;
	}

	public void setNumeroPassagemGeradoSRVP(String aNumeroPassagemGeradoSRVP) {
		numeroPassagemGeradoSRVP = aNumeroPassagemGeradoSRVP;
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

	public Date getDataViagem() {
		return dataViagem;
	}

	public void setDataViagem(Date aDataViagem) {
		dataViagem = aDataViagem;
	}

	public String getHoraViagem() {
		return horaViagem;
	}

	public void setHoraViagem(String aHoraViagem) {
		horaViagem = aHoraViagem;
	}

	public Integer getOrigem() {
		return origem;
	}

	public void setOrigem(Integer aOrigem) {
		origem = aOrigem;
	}

	public Integer getDestino() {
		return destino;
	}

	public void setDestino(Integer aDestino) {
		destino = aDestino;
	}

	public BigDecimal getValorPassagem() {
		return valorPassagem;
	}

	public void setValorPassagem(BigDecimal aValorPassagem) {
		valorPassagem = aValorPassagem;
	}

	public String getSituacao() {
		return situacao;
	}

	public void setSituacao(String aSituacao) {
		situacao = aSituacao;
	}

	public String getChaveDocumento() {
		return chaveDocumento;
	}

	public void setChaveDocumento(String aChaveDocumento) {
		chaveDocumento = aChaveDocumento;
	}

	public String getChavePassageiro() {
		return chavePassageiro;
	}

	public void setChavePassageiro(String aChavePassageiro) {
		chavePassageiro = aChavePassageiro;
	}

	public Transacao getTransacao() {
		return transacao;
	}

	public void setTransacao(Transacao aTransacao) {
		transacao = aTransacao;
	}
}
