/*
 * Start and width of each field of the usage-chart header, read by getValor. Fields run without
 * gaps from 2 to 62; for example, Linha(16, 3) covers 16-18 and DescricaoLinha(19, 40) covers
 * 19-58. Position 1 is not read.
 */
package com.lanbemex.srvp.comm.returns;

import com.lanbemex.srvp.comm.utilerias.Utilerias;

/**
 * O registro de tipo 0 (cabecalho) do grafico de aproveitamento, de 132 caracteres.
 */
public enum RetornoAproveitamento implements Retorno {

	Servico(2, 4),
	Data(6, 6),
	Hora(12, 4),
	Linha(16, 3),
	DescricaoLinha(19, 40),
	TotalPoltronas(59, 2),
	PoltronasOcupadas(61, 2);

	private final int inicio;
	private final int fim;

	private RetornoAproveitamento(int aInicio, int aFim) {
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
