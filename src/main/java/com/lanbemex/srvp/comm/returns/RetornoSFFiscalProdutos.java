package com.lanbemex.srvp.comm.returns;

import com.lanbemex.srvp.comm.utilerias.Utilerias;

/**
 * Registro da transmissao do Ato Cotepe ICMS: um produto do arquivo fiscal, com quantidade e valor vendidos.
 */
public enum RetornoSFFiscalProdutos implements Retorno {

	Codigo(1, 3),
	Descricao(5, 30),
	/**
	 * Quantidade follows Descricao directly (5 + 30 = 35). Position 4 is the only gap, and Valor
	 * ends the record at 50.
	 */
	Quantidade(35, 5),
	Valor(40, 11);

	private final int inicio;
	private final int fim;

	private RetornoSFFiscalProdutos(int aInicio, int aFim) {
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
