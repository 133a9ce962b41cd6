package com.lanbemex.srvp.comm.returns;

import com.lanbemex.srvp.comm.utilerias.Utilerias;

/**
 * Registro da tabela SF de usuarios: o codigo do registro e so a sequencia; o codigo do usuario vem no valor.
 */
public enum RetornoSFUsuario implements Retorno {

	Sequencia(1, 3),
	/**
	 * Codigo here is the user code, 10 characters from 5. Sequencia only numbers the records and
	 * is not the user.
	 */
	Codigo(5, 10),
	Nome(15, 30);

	private final int inicio;
	private final int fim;

	private RetornoSFUsuario(int aInicio, int aFim) {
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
