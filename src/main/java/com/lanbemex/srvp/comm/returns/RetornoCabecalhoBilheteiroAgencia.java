package com.lanbemex.srvp.comm.returns;

import com.lanbemex.srvp.comm.utilerias.Utilerias;

/**
 * Cabecalho da lista de bilheteiros da agencia (ListarBilheteirosAgencia): depois do codigo do
 * comando, a agencia, o seu saldo, a quantidade de itens (canale) e o tamanho de cada item (lonele);
 * os itens comecam logo apos o caractere 58.
 */
public enum RetornoCabecalhoBilheteiroAgencia implements Retorno {

	Agencia(3, 5),
	Nome(8, 30),
	Saldo(38, 13),
	/**
	 * Canale covers 51-54 and Lonele covers 55-58. Item k (from 0) starts at 59 + k × Lonele;
	 * example: with Lonele 40, the second item starts at 99.
	 */
	Canale(51, 4),
	Lonele(55, 4);

	private final int inicio;
	private final int fim;

	private RetornoCabecalhoBilheteiroAgencia(int aInicio, int aFim) {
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
