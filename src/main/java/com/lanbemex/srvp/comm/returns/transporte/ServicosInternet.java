package com.lanbemex.srvp.comm.returns.transporte;

import java.util.ArrayList;
import java.util.List;

/**
 * Resultado da consulta de servicos para a venda pela internet.
 */
public class ServicosInternet {

	private List<ServicoInternet> resumoViagem = new ArrayList<ServicoInternet>();

	/**
	 * The list itself, not a copy; with no setter, results are added to it directly.
	 */
	public List<ServicoInternet> getResumoViagem() {
		return resumoViagem;
	}
}
