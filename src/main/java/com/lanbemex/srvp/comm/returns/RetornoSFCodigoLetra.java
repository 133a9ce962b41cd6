package com.lanbemex.srvp.comm.returns;

import com.lanbemex.srvp.comm.utilerias.Utilerias;

/**
 * Registro de tabela SF com codigo de uma letra e descricao (classes, tipos de passagem, empresas).
 */
public enum RetornoSFCodigoLetra implements Retorno {

	Codigo(1, 1),
	/**
	 * Descricao starts at 5 whatever the code width, so positions 2 to 4 are not read here.
	 */
	Descricao(5, 30);

	private final int inicio;
	private final int fim;

	private RetornoSFCodigoLetra(int aInicio, int aFim) {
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
