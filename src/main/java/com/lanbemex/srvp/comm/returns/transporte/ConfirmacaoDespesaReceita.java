package com.lanbemex.srvp.comm.returns.transporte;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * Confirmacao do AS400 para uma despesa ou receita lancada no caixa: numero do lancamento, sessao
 * de caixa em que entrou, data e valor (campos de RetornoDespesaReceita).
 */
public class ConfirmacaoDespesaReceita {

	private Integer numero;

	private Integer sessao;

	private Calendar data;

	private BigDecimal valor;

	public Integer getNumero() {
		return numero;
	}

	public void setNumero(Integer aNumero) {
		numero = aNumero;
	}

	public Integer getSessao() {
		return sessao;
	}

	public void setSessao(Integer aSessao) {
		sessao = aSessao;
	}

	public Calendar getData() {
		return data;
	}

	public void setData(Calendar aData) {
		// The Calendar is kept as passed, not copied, so later changes by the caller show in this
		// object.
		data = aData;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal aValor) {
		valor = aValor;
	}
}
