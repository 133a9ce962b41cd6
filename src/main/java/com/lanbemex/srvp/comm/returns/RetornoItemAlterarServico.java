/*
 * Lays out one passenger record as fixed slices of the text. getValor extracts any field with
 * Utilerias.Mid, using the field's start and width.
 */
package com.lanbemex.srvp.comm.returns;

import com.lanbemex.srvp.comm.utilerias.Utilerias;

/**
 * Um passageiro do servico na resposta de ListarServico (depois do codigo LV). Datas em yyMMdd.
 */
public enum RetornoItemAlterarServico implements Retorno {

	/**
	 * The fields are contiguous from 3 (3+30=33, 33+3=36). Ocupacao, the last field, takes
	 * positions 90 to 109.
	 */
	Nome(3, 30),
	TipoDoc(33, 3),
	NumDoc(36, 15),
	/**
	 * Date fields come back as raw six-character text. Nothing here parses them.
	 */
	FenDate(51, 6),
	Nacionalidade(57, 2),
	Pais(59, 2),
	Sexo(61, 1),
	EstadoCivil(62, 1),
	OndeSobe(63, 10),
	Ntra(73, 9),
	DataViagemDate(82, 6),
	Poltrona(88, 2),
	Ocupacao(90, 20);

	private final int inicio;
	private final int fim;

	private RetornoItemAlterarServico(int aInicio, int aFim) {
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
