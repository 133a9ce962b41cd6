package com.lanbemex.srvp.comm.returns;

import com.lanbemex.srvp.comm.utilerias.Utilerias;

/**
 * Demais entradas do relatorio de conta corrente (ListarContas): o movimento de um dia e empresa, ou
 * o total do periodo (tipo "-XX-").
 */
public enum RetornoAgenciaCtaCte implements Retorno {

	/**
	 * Example: "-XX-" in positions 1-4 marks the period total.
	 */
	Tipo(1, 4),
	Data1(5, 6),
	DataAte(11, 6),
	Empresa(17, 1),
	Descricao(18, 30),
	/**
	 * Valor covers positions 48-60, which ends the mapped fields.
	 */
	Valor(48, 13);

	private final int inicio;
	private final int fim;

	private RetornoAgenciaCtaCte(int aInicio, int aFim) {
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
