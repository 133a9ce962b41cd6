package com.lanbemex.srvp.comm.returns;

import com.lanbemex.srvp.comm.utilerias.Utilerias;

/**
 * Registro da tabela SF de onibus: numero do carro, placa e lugares.
 */
public enum RetornoSFOnibus implements Retorno {

	Codigo(1, 3),
	/**
	 * Placa is seven characters from 5, so Lugares starts at 12. Position 4 is not read.
	 */
	Placa(5, 7),
	Lugares(12, 2);

	private final int inicio;
	private final int fim;

	private RetornoSFOnibus(int aInicio, int aFim) {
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
