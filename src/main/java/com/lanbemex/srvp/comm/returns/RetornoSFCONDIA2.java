package com.lanbemex.srvp.comm.returns;

import com.lanbemex.srvp.comm.utilerias.Utilerias;

/**
 * Um servico do esquema (arquivo CONDIA2). Os campos comecam na posicao 7: o primeiro registro
 * de cada pagina vem depois do codigo e da largura (6 caracteres), os demais recebem 6 brancos.
 */
public enum RetornoSFCONDIA2 implements Retorno {

	/**
	 * Each start is the previous start plus its width, so Hora is at 7 + 4 = 11. Classe ends the
	 * record at position 29.
	 */
	Servico(7, 4),
	Hora(11, 4),
	HoraChegada(15, 4),
	Origem(19, 3),
	Destino(22, 3),
	Linha(25, 3),
	Empresa(28, 1),
	Classe(29, 1);

	private final int inicio;
	private final int fim;

	private RetornoSFCONDIA2(int aInicio, int aFim) {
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
