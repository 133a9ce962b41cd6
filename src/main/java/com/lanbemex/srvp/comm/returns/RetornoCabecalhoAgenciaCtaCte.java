package com.lanbemex.srvp.comm.returns;

import com.lanbemex.srvp.comm.utilerias.Utilerias;

/**
 * Entrada 0 do relatorio de conta corrente (ListarContas): a agencia (00000 = todas), o periodo e os
 * saldos antes e depois dele.
 */
public enum RetornoCabecalhoAgenciaCtaCte implements Retorno {

	/**
	 * Positions count from 1, with no command code in front.
	 */
	Agencia(1, 5),
	Nome(6, 30),
	DataDe(36, 6),
	DataAte(42, 6),
	/**
	 * SaldoAnterior covers 48-60 and SaldoAtual covers 61-73.
	 */
	SaldoAnterior(48, 13),
	SaldoAtual(61, 13);

	private final int inicio;
	private final int fim;

	private RetornoCabecalhoAgenciaCtaCte(int aInicio, int aFim) {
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
