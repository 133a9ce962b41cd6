package com.lanbemex.srvp.comm.returns;

import com.lanbemex.srvp.comm.utilerias.Utilerias;

/**
 * Registro de tabela SF com codigo de dois caracteres e descricao (formas de pagamento, motivos de devolucao).
 */
public enum RetornoSFCodigoSigla implements Retorno {

	Codigo(1, 2),
	/**
	 * Positions 3 and 4 separate the two-character code from the description and are not read by
	 * this layout.
	 */
	Descricao(5, 30);

	private final int inicio;
	private final int fim;

	private RetornoSFCodigoSigla(int aInicio, int aFim) {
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
