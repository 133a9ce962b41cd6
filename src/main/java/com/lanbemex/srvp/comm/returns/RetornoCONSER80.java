package com.lanbemex.srvp.comm.returns;

import com.lanbemex.srvp.comm.utilerias.Utilerias;

/**
 * A pesquisa de servicos gerados como o comando a envia: "SF", o arquivo e os filtros.
 */
public enum RetornoCONSER80 implements Retorno {

	/**
	 * Positions 1-2 hold "SF", so Arquivo covers 3-12 and Linha ends at 26.
	 */
	Arquivo(3, 10),
	Empresa(13, 1),
	Data(14, 6),
	TipoParada(20, 1),
	Localidade(21, 3),
	Linha(24, 3);

	private final int inicio;
	private final int fim;

	private RetornoCONSER80(int aInicio, int aFim) {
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
