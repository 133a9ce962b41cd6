package com.lanbemex.srvp.comm.returns;

import com.lanbemex.srvp.comm.utilerias.Utilerias;

/**
 * Uma linha (72 caracteres) da resposta de ConsultarServicos: a primeira de cada pagina e o
 * cabecalho, com as descricoes de Campo1 a Campo4; as demais sao servicos (Servico numerico). Um
 * campo "00" esta vazio.
 */
public enum RetornoConsultaServicos implements Retorno {

	/**
	 * Fields end at 34 of the 72-character line.
	 */
	Hora(1, 4),
	/**
	 * A numeric Servico tells a service line from the page header.
	 */
	Servico(5, 4),
	HoraChegada(9, 4),
	Classe(13, 1),
	Empresa(14, 1),
	Linha(15, 3),
	Valor(18, 9),
	Campo1(27, 2),
	Campo2(29, 2),
	Campo3(31, 2),
	Campo4(33, 2);

	private final int inicio;
	private final int fim;

	private RetornoConsultaServicos(int aInicio, int aFim) {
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
