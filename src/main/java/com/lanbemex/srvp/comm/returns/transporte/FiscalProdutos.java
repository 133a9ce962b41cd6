/*
 * Holds one product line as a mutable bean and offers a toString that joins its four fields into a
 * single line.
 */
package com.lanbemex.srvp.comm.returns.transporte;

import java.math.BigDecimal;

/**
 * Produto do arquivo fiscal Ato Cotepe ICMS: codigo, descricao, quantidade e valor vendidos.
 */
public class FiscalProdutos {

	private Integer codigo;

	private String descricao;

	private Integer quantidade;

	private BigDecimal valor;

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer aCodigo) {
		codigo = aCodigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String aDescricao) {
		descricao = aDescricao;
	}

	public Integer getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Integer aQuantidade) {
		quantidade = aQuantidade;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal aValor) {
		valor = aValor;
	}

	@Override
	public String toString() {
		// Joins the fields with " - ", and unset fields print as null; for example, codigo 7,
		// descricao "Tarifa", quantidade 3 and valor 45.90 give "7 - Tarifa - 3 - 45.90".
		return codigo + " - " + descricao + " - " + quantidade + " - " + valor;
	}
}
