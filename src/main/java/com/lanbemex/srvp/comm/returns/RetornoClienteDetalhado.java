package com.lanbemex.srvp.comm.returns;

import com.lanbemex.srvp.comm.utilerias.Utilerias;

/**
 * Dados de um cliente (BuscarClienteDetalhado), depois do codigo do comando; o desconto (Dto) vem
 * em centesimos de ponto percentual, ex. "1250" = 12,50.
 */
public enum RetornoClienteDetalhado implements Retorno {

	/**
	 * Nome starts at 1, so the text passed in must already have the command code removed.
	 */
	Nome(1, 30),
	Documento(31, 15),
	Categoria(46, 1),
	Dto(47, 4),
	/**
	 * Telefone covers 51-65, the last mapped position.
	 */
	Telefone(51, 15);

	private final int inicio;
	private final int fim;

	private RetornoClienteDetalhado(int aInicio, int aFim) {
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
