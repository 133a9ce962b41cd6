/*
 * Carries the header of an agency's current account: the agency, its name, the period's start and
 * end dates and the two balances. It is filled and read only through setters and getters.
 */
package com.lanbemex.srvp.comm.returns.transporte;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Cabecalho da conta corrente da agencia (RetornoCabecalhoAgenciaCtaCte): a agencia (00000 =
 * todas), o periodo e os saldos antes e depois dele.
 */
public class CabecalhoAgenciaCtaCte {

	/**
	 * Kept as a String so that a code such as "00000" keeps its leading zeros.
	 */
	private String agencia;

	private String nome;

	/**
	 * Nothing here checks that dataDe comes before dataAte.
	 */
	private Date dataDe;

	private Date dataAte;

	/**
	 * The balances are stored independently; no rule links them.
	 */
	private BigDecimal saldoAnterior;

	private BigDecimal saldoAtual;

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

	public Date getDataDe() {
		return dataDe;
	}

	public void setDataDe(Date aDataDe) {
		dataDe = aDataDe;
	}

	public Date getDataAte() {
		return dataAte;
	}

	public void setDataAte(Date aDataAte) {
		dataAte = aDataAte;
	}

	public BigDecimal getSaldoAnterior() {
		return saldoAnterior;
	}

	public void setSaldoAnterior(BigDecimal aSaldoAnterior) {
		saldoAnterior = aSaldoAnterior;
	}

	public BigDecimal getSaldoAtual() {
		return saldoAtual;
	}

	public void setSaldoAtual(BigDecimal aSaldoAtual) {
		saldoAtual = aSaldoAtual;
	}
}
