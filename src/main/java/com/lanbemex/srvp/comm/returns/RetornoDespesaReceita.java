package com.lanbemex.srvp.comm.returns;

import com.lanbemex.srvp.comm.utilerias.Utilerias;

/**
 * Resposta de ConfirmarReceitaDespesa: o codigo do comando, o numero do lancamento, a sessao de
 * caixa em que entrou, a data (yyMMdd) e o valor (com ponto decimal), lidos para
 * ConfirmacaoDespesaReceita.
 */
public enum RetornoDespesaReceita implements Retorno {

	/**
	 * Numero covers 3-8, after the two-character command code.
	 */
	Numero(3, 6),
	Sessao(9, 3),
	Data(12, 6),
	/**
	 * Valor covers 18-28, and its 11 characters include the decimal point.
	 */
	Valor(18, 11);

	private final int inicio;
	private final int fim;

	private RetornoDespesaReceita(int aInicio, int aFim) {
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
