package com.lanbemex.srvp.comm.returns;

import com.lanbemex.srvp.comm.utilerias.Utilerias;

/**
 * Registro da tabela SF de mensagens por estado: a sigla do estado e a mensagem.
 */
public enum RetornoSFMensagemEstado implements Retorno {

	Estado(1, 2),
	/**
	 * The message is 60 characters from position 5. Positions 3 and 4, after the state, are not
	 * read.
	 */
	Mensagem(5, 60);

	private final int inicio;
	private final int fim;

	private RetornoSFMensagemEstado(int aInicio, int aFim) {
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
