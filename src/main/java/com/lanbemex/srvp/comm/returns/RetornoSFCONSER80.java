package com.lanbemex.srvp.comm.returns;

import com.lanbemex.srvp.comm.utilerias.Utilerias;

/**
 * Um servico gerado numa data (arquivo CONSER80). Os campos comecam na posicao 7, como em
 * RetornoSFCONDIA2.
 */
public enum RetornoSFCONSER80 implements Retorno {

	/**
	 * This differs from RetornoSFCONDIA2 after Hora: there is no HoraChegada, so Origem starts at
	 * 15. PoltronasOcupadas closes the record at 27.
	 */
	Servico(7, 4),
	Hora(11, 4),
	Origem(15, 3),
	Destino(18, 3),
	Linha(21, 3),
	Empresa(24, 1),
	Classe(25, 1),
	PoltronasOcupadas(26, 2);

	private final int inicio;
	private final int fim;

	private RetornoSFCONSER80(int aInicio, int aFim) {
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
