package com.lanbemex.srvp.comm.returns;

import com.lanbemex.srvp.comm.utilerias.Utilerias;

/**
 * O registro W2 (horarios do servico replicado) como o comando o envia: 60 horarios HHmm, as
 * localidades que vendem, as observacoes e o controle (o final do registro, terminando em "*").
 */
public enum RetornoW2 implements Retorno {

	/**
	 * Horarios is 60 times 4 characters, from 3 to 242. CaracterControle is 13 wide and takes the
	 * rest up to 345.
	 */
	Horarios(3, 240),
	Vende(243, 61),
	Observacoes(304, 29),
	CaracterControle(333, 13);

	private final int inicio;
	private final int fim;

	private RetornoW2(int aInicio, int aFim) {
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
