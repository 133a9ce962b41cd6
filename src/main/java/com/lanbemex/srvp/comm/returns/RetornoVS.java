package com.lanbemex.srvp.comm.returns;

import com.lanbemex.srvp.comm.utilerias.Utilerias;

/**
 * Resposta de VisualizarServico: o servico do esquema (tipo D) ou gerado numa data (tipo G).
 */
public enum RetornoVS implements Retorno {

	/**
	 * Tipo at 3 tells the two forms apart (D or G). Both share this one layout, which ends at 74
	 * with DescricaoLinha.
	 */
	Tipo(3, 1),
	Servico(4, 4),
	Data(8, 6),
	Empresa(14, 1),
	Linha(15, 3),
	Classe(18, 1),
	Origem(19, 3),
	Destino(22, 3),
	Hora(25, 4),
	HoraChegada(29, 4),
	PoltronasLivres(33, 2),
	DescricaoLinha(35, 40);

	private final int inicio;
	private final int fim;

	private RetornoVS(int aInicio, int aFim) {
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
