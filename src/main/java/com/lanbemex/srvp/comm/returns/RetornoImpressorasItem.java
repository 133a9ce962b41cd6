package com.lanbemex.srvp.comm.returns;

import com.lanbemex.srvp.comm.utilerias.Utilerias;

/**
 * Uma impressora do ponto de venda (ListaImpressoras) com a faixa de numeros pre-impressos do
 * formulario carregado.
 */
public enum RetornoImpressorasItem implements Retorno {

	Impressora(1, 30),
	/**
	 * NumPassagem covers 31-39 and UltimaPassagem covers 40-48. Together they bound the
	 * pre-printed range.
	 */
	NumPassagem(31, 9),
	UltimaPassagem(40, 9),
	Serie(49, 6),
	/**
	 * SubSerie covers 55-58, the last mapped position.
	 */
	SubSerie(55, 4);

	private final int inicio;
	private final int fim;

	private RetornoImpressorasItem(int aInicio, int aFim) {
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
