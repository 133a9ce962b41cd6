/*
 * Holds one service for the internet sale query as a mutable bean; an optional Conexao reference
 * sits beside the service's own times, class, company, fare and free seat count.
 */
package com.lanbemex.srvp.comm.returns.transporte;

import java.math.BigDecimal;

/**
 * Um servico (ou viagem com conexao) da consulta de servicos para a venda pela internet
 * (RetornoConsultaServicosInternet).
 */
public class ServicoInternet {

	private String hora;

	/**
	 * Integer, so leading zeros of a service number are lost, unlike the String servico in
	 * ServicoEsquema.
	 */
	private Integer servico;

	private String horaChegada;

	private String classe;

	private String empresa;

	/**
	 * BigDecimal holds the fare exactly, with no floating-point rounding.
	 */
	private BigDecimal valor;

	/**
	 * Integer, so it is null until set rather than zero.
	 */
	private Integer poltronasLivres;

	/**
	 * Free text whose meaning this class does not fix.
	 */
	private String descricaoCampo1;

	/**
	 * Null until set; nothing here checks it against hora or horaChegada.
	 */
	private Conexao conexao;

	private String mensagemServico;

	public String getHora() {
		return hora;
	}

	public void setHora(String aHora) {
		hora = aHora;
	}

	public Integer getServico() {
		return servico;
	}

	public void setServico(Integer aServico) {
		servico = aServico;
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

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal aValor) {
		valor = aValor;
	}

	public Integer getPoltronasLivres() {
		return poltronasLivres;
	}

	public void setPoltronasLivres(Integer aPoltronasLivres) {
		poltronasLivres = aPoltronasLivres;
	}

	public String getDescricaoCampo1() {
		return descricaoCampo1;
	}

	public void setDescricaoCampo1(String aDescricaoCampo1) {
		descricaoCampo1 = aDescricaoCampo1;
	}

	public Conexao getConexao() {
		return conexao;
	}

	public void setConexao(Conexao aConexao) {
		conexao = aConexao;
	}

	public String getMensagemServico() {
		return mensagemServico;
	}

	public void setMensagemServico(String aMensagemServico) {
		mensagemServico = aMensagemServico;
	}
}
