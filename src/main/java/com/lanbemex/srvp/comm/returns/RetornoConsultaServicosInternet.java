package com.lanbemex.srvp.comm.returns;

import com.lanbemex.srvp.comm.utilerias.Utilerias;

/**
 * Um elemento (108 caracteres) da resposta de ConsultarServicos para a venda pela internet: o
 * primeiro de cada pagina e o cabecalho. DescricaoCampo1 comecando com "CNX" descreve a conexao.
 */
public enum RetornoConsultaServicosInternet implements Retorno {

	/**
	 * Hora is 5 wide here, against 4 in RetornoConsultaServicos. Position 6 is not mapped.
	 */
	Hora(1, 5),
	Servico(7, 4),
	HoraChegada(12, 5),
	Classe(18, 1),
	Empresa(19, 1),
	Valor(20, 9),
	PoltronasLivres(29, 2),
	/**
	 * This covers positions 31-50. A "CNX" prefix marks a connection.
	 */
	DescricaoCampo1(31, 20);

	private final int inicio;
	private final int fim;

	private RetornoConsultaServicosInternet(int aInicio, int aFim) {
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
