/*
 * Positions the voucher-validation reply. getValor reads each field through Utilerias.Mid.
 */
package com.lanbemex.srvp.comm.returns;

import com.lanbemex.srvp.comm.utilerias.Utilerias;

/**
 * A resposta da validacao de um voucher (ValidarVoucher).
 */
public enum RetornoVoucher implements Retorno {

	/**
	 * Retorno covers positions 1 and 2, the two characters that the other layouts here skip by
	 * starting at 3.
	 */
	Retorno(1, 2),
	Numero(3, 10),
	Valor(13, 11);

	private final int inicio;
	private final int fim;

	private RetornoVoucher(int aInicio, int aFim) {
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
