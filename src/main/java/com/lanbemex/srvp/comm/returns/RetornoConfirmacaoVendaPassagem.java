/*
 * Reads only some fields, leaving characters 34-97 and 109-130 unread. Each start and width
 * matches the same field in RetornoDadosPassagem; for example, ValorPassagem(98, 11) and
 * FxValor(98, 11) both cover 98-108.
 */
package com.lanbemex.srvp.comm.returns;

import com.lanbemex.srvp.comm.utilerias.Utilerias;

/**
 * A passagem vendida, reservada ou impressa (VenderPassagem, ConfirmarReserva, ImprimeBoleto): o
 * registro de RetornoConfirmacaoDevolucaoPassagem, nas mesmas posicoes.
 */
public enum RetornoConfirmacaoVendaPassagem implements Retorno {

	/**
	 * Characters 1-2 are not read, so the passage number starts at 3.
	 */
	NumeroPassagemGeradoSRVP(3, 9),
	Poltrona(12, 2),
	Servico(14, 4),
	DataViagem(18, 6),
	HoraViagem(24, 4),
	Origem(28, 3),
	Destino(31, 3),
	ValorPassagem(98, 11),
	Situacao(131, 1);

	private final int inicio;
	private final int fim;

	private RetornoConfirmacaoVendaPassagem(int aInicio, int aFim) {
		this.inicio = aInicio;
		this.fim = aFim;
	}

	@Override
	public int getInicio() {
		return inicio;
	}

	@Override
	public int getFim() {
		return fim;
	}

	public String getValor(String valor) {
		return Utilerias.Mid(valor, getInicio(), getFim());
	}

}
