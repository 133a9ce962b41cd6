/*
 * Holds the summary of one generated fiscal file as a mutable bean and renders it on one line
 * through toString.
 */
package com.lanbemex.srvp.comm.returns.transporte;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Resumo do arquivo fiscal Ato Cotepe ICMS gerado para uma empresa: data, quantidade de produtos e valor total.
 */
public class GeracaoAtoCotepe {

	private String codigoEmpresa;

	private Date data;

	private Integer quantidadeProdutos;

	/**
	 * The total is kept as given; nothing here checks it against the products it summarizes.
	 */
	private BigDecimal valorTotal;

	public String getCodigoEmpresa() {
		return codigoEmpresa;
	}

	public void setCodigoEmpresa(String aCodigoEmpresa) {
		codigoEmpresa = aCodigoEmpresa;
	}

	public Date getData() {
		return data;
	}

	public void setData(Date aData) {
		data = aData;
	}

	public Integer getQuantidadeProdutos() {
		return quantidadeProdutos;
	}

	public void setQuantidadeProdutos(Integer aQuantidadeProdutos) {
		quantidadeProdutos = aQuantidadeProdutos;
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(BigDecimal aValorTotal) {
		valorTotal = aValorTotal;
	}

	@Override
	public String toString() {
		// The date is rendered by Date.toString, in the JVM default time zone and that method's
		// fixed English format, and any unset field prints as null.
		return codigoEmpresa + " - " + data + " - " + quantidadeProdutos + " - " + valorTotal;
	}
}
