package com.lanbemex.srvp.comm.returns;

import com.lanbemex.srvp.comm.utilerias.Utilerias;

/**
 * Um bilheteiro da lista de bilheteiros da agencia, com o saldo do seu caixa aberto.
 */
public enum RetornoItemBilheteiroAgencia implements Retorno {

	/**
	 * Starts at position 1, with no code in front. The widths 4, 30 and 13 make a 47-character
	 * item.
	 */
	Usuario(1, 4),
	Nome(5, 30),
	Saldo(35, 13);

	private final int inicio;
	private final int fim;

	private RetornoItemBilheteiroAgencia(int aInicio, int aFim) {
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
