package com.lanbemex.srvp.comm.returns.transporte;

import java.math.BigDecimal;

/**
 * Cabecalho da lista de bilheteiros da agencia (RetornoCabecalhoBilheteiroAgencia): a agencia, o
 * seu saldo, a quantidade de itens (canale) e o tamanho de cada item (lonele).
 */
public class CabecalhoBilheteiroAgencia {

	private String agencia;

	private String nome;

	/**
	 * This is the agency's own balance. Each bilheteiro item carries the saldo of its own open
	 * caixa.
	 */
	private BigDecimal saldo;

	/**
	 * Item count and item width. Being Integer rather than int, both stay null until set.
	 */
	private Integer canale;

	private Integer lonele;

	public String getAgencia() {
		return agencia;
	}

	public void setAgencia(String aAgencia) {
		agencia = aAgencia;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String aNome) {
		nome = aNome;
	}

	public BigDecimal getSaldo() {
		return saldo;
	}

	public void setSaldo(BigDecimal aSaldo) {
		saldo = aSaldo;
	}

	public Integer getCanale() {
		return canale;
	}

	public void setCanale(Integer aCanale) {
		canale = aCanale;
	}

	public Integer getLonele() {
		return lonele;
	}

	public void setLonele(Integer aLonele) {
		lonele = aLonele;
	}
}
