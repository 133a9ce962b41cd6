/*
 * Maps each field of the ticket-return reply to a fixed slice of the raw text. getValor passes a
 * field's start and width to Utilerias.Mid to cut that field out.
 */
package com.lanbemex.srvp.comm.returns;

import com.lanbemex.srvp.comm.utilerias.Utilerias;

/**
 * A devolucao feita (ConfirmarDevolucionPassagem).
 */
public enum RetornoInformacaoDevolucaoPassagem implements Retorno {

	/**
	 * The fields follow one another with no gaps (3+9=12, 12+11=23, 23+11=34), so the second value
	 * is a width.
	 */
	NumeroPassagem(3, 9),
	ValorDevolvido(12, 11),
	ValorMulta(23, 11),
	PossuiSeguroOpcional(34, 1),
	CertificadoSeguroOpcional(35, 6);

	private final int inicio;
	private final int fim;

	private RetornoInformacaoDevolucaoPassagem(int aInicio, int aFim) {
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
