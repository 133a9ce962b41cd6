package com.lanbemex.srvp.comm.returns.transporte;

/**
 * Configuracao de venda depois da troca do numero pre-impresso: o numero da proxima passagem e o
 * ultimo numero do formulario.
 */
public class ConfiguracaoVenda {

	private int numeroPassagem;

	private int ultimaPassagem;

	/**
	 * Both numbers change together. Before the first call, both read 0.
	 */
	public void setInfo(int aNumeroPassagem, int aUltimaPassagem) {
		numeroPassagem = aNumeroPassagem;
		ultimaPassagem = aUltimaPassagem;
	}

	public int getNumeroPassagem() {
		return numeroPassagem;
	}

	public int getUltimaPassagem() {
		return ultimaPassagem;
	}
}
