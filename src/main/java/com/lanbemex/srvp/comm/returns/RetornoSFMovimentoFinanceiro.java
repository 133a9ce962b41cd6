package com.lanbemex.srvp.comm.returns;

import com.lanbemex.srvp.comm.utilerias.Utilerias;

/**
 * Registro das tabelas SF de movimentos financeiros (do caixa e da agencia): codigo, descricao e tipo.
 */
public enum RetornoSFMovimentoFinanceiro implements Retorno {

	Codigo(1, 3),
	Descricao(5, 30),
	/**
	 * Tipo sits at 35, right after the 30-character Descricao that starts at 5. Position 4 is not
	 * read.
	 */
	Tipo(35, 1);

	private final int inicio;
	private final int fim;

	private RetornoSFMovimentoFinanceiro(int aInicio, int aFim) {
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
