/*
 * Positions the price fields of the open-sale reply. getValor slices each field out with
 * Utilerias.Mid.
 */
package com.lanbemex.srvp.comm.returns;

import com.lanbemex.srvp.comm.utilerias.Utilerias;

/**
 * Resposta de BuscarPrecoVendaAbierto: o preco da venda em aberto entre duas localidades.
 */
public enum RetornoVendaAbertoDetalhado implements Retorno {

	/**
	 * ValorTarifa is 11 characters wide. The other charges are 9 wide, each starting where the
	 * previous one ends (14+9=23).
	 */
	ValorTarifa(3, 11),
	ValorTaxa(14, 9),
	ValorSeguro(23, 9),
	ValorPedagio(32, 9),
	ValorOutros(41, 9),
	CodigoLinha(50, 3),
	Classe(53, 1),
	CodigoEmpresaServico(54, 1),
	/**
	 * DescricaoLinha takes positions 55 to 134.
	 */
	DescricaoLinha(55, 80);

	private final int inicio;
	private final int fim;

	private RetornoVendaAbertoDetalhado(int aInicio, int aFim) {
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
