package com.lanbemex.srvp.comm.returns;

import com.lanbemex.srvp.comm.utilerias.Utilerias;

/**
 * Registro de tabela SF de linhas de texto: o codigo e uma linha. No rodape do mapa de viagem o codigo
 * e o numero da linha; nos formatos de impressao, o formato a que a linha pertence (em ordem).
 */
public enum RetornoSFTexto implements Retorno {

	Codigo(1, 3),
	/**
	 * Texto takes 60 characters from position 5, so it ends at 64. Position 4, after the
	 * three-character code, is not read.
	 */
	Texto(5, 60);

	private final int inicio;
	private final int fim;

	private RetornoSFTexto(int aInicio, int aFim) {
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
