package com.lanbemex.srvp.comm.returns;

import com.lanbemex.srvp.comm.utilerias.Utilerias;

/**
 * Um item da consulta de passagens (ConsultarPassagem); o tamanho do item vem nas posicoes 5 a 8 da
 * resposta.
 */
public enum RetornoSFB3 implements Retorno {

	/**
	 * Positions count from the start of the item, not the response. The ten fields fill 81
	 * characters, and Bilheteiro ends at 81.
	 */
	Numpassagem(1, 9),
	Nome(10, 30),
	Documento(40, 15),
	ServicoNumero(55, 4),
	DataTipoDate(59, 6),
	Poltrona(65, 2),
	OrigemNumero(67, 3),
	DestinoNumero(70, 3),
	Agencia(73, 5),
	Bilheteiro(78, 4);

	private final int inicio;
	private final int fim;

	private RetornoSFB3(int aInicio, int aFim) {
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
