/*
 * Holds one service from the service query as a mutable bean: number, queried date, times, class,
 * company, line, fare and four free text slots, each stored and returned unchanged.
 */
package com.lanbemex.srvp.comm.returns.transporte;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * Um servico da consulta de servicos entre duas localidades (RetornoConsultaServicos), com a data
 * consultada.
 */
public class Servico {

	/**
	 * Numeric here, so leading zeros in a service number are dropped, while ServicoEsquema,
	 * ServicoEsquemaLista and ServicoGeradoLista keep it as text.
	 */
	private Integer servico;

	/**
	 * The getter returns this Calendar itself, so a caller that changes it changes the bean's
	 * date.
	 */
	private Calendar data;

	private String hora;

	private String horaChegada;

	private String classe;

	private String empresa;

	private Integer linha;

	/**
	 * BigDecimal keeps the fare exact, with no floating-point rounding.
	 */
	private BigDecimal valor;

	/**
	 * Four generic text slots; this class gives them no meaning and sets no default.
	 */
	private String campo1;

	private String campo2;

	private String campo3;

	private String campo4;

	public Integer getServico() {
		return servico;
	}

	public void setServico(Integer aServico) {
		servico = aServico;
	}

	public Calendar getData() {
		return data;
	}

	public void setData(Calendar aData) {
		data = aData;
	}

	public String getHora() {
		return hora;
	}

	public void setHora(String aHora) {
		hora = aHora;
	}

	public String getHoraChegada() {
		return horaChegada;
	}

	public void setHoraChegada(String aHoraChegada) {
		horaChegada = aHoraChegada;
	}

	public String getClasse() {
		return classe;
	}

	public void setClasse(String aClasse) {
		classe = aClasse;
	}

	public String getEmpresa() {
		return empresa;
	}

	public void setEmpresa(String aEmpresa) {
		empresa = aEmpresa;
	}

	public Integer getLinha() {
		return linha;
	}

	public void setLinha(Integer aLinha) {
		linha = aLinha;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal aValor) {
		valor = aValor;
	}

	public String getCampo1() {
		return campo1;
	}

	public void setCampo1(String aCampo1) {
		campo1 = aCampo1;
	}

	public String getCampo2() {
		return campo2;
	}

	public void setCampo2(String aCampo2) {
		campo2 = aCampo2;
	}

	public String getCampo3() {
		return campo3;
	}

	public void setCampo3(String aCampo3) {
		campo3 = aCampo3;
	}

	public String getCampo4() {
		return campo4;
	}

	public void setCampo4(String aCampo4) {
		campo4 = aCampo4;
	}
}
