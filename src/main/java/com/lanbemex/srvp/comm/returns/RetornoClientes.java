/*
 * Start and width of each field of one client-search record, read by getValor. The fields run
 * without gaps: Codigo covers 1-15, Nome 16-45, Documento 46-60 and Categoria 61.
 */
package com.lanbemex.srvp.comm.returns;

import com.lanbemex.srvp.comm.utilerias.Utilerias;

/**
 * Um registro da busca de clientes por nome (BuscarCliente).
 */
public enum RetornoClientes implements Retorno {

	Codigo(1, 15),
	Nome(16, 30),
	Documento(46, 15),
	Categoria(61, 1);

	private final int inicio;
	private final int fim;

	private RetornoClientes(int aInicio, int aFim) {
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
