/*
 * Collects the search criteria and result fields for one ticket lookup: number, name, document,
 * service, date, seat, origin and destination, agency and clerk, plus query type, refund type and
 * modality enums. It is a plain mutable bean whose getters and setters only store and return
 * values. Only tipoConsultaPassagem has a starting value, so every other field is null until set.
 */
package com.lanbemex.srvp.comm.returns.transporte;

import com.lanbemex.srvp.comm.enums.Modalidade;
import com.lanbemex.srvp.comm.enums.TipoConsultaPassagem;
import com.lanbemex.srvp.comm.enums.TipoDevolucao;

import java.util.Calendar;

/**
 * Um item da consulta de passagens (RetornoSFB3), pronto para consultaDadosPassagem: procura pelo
 * numero da passagem, a nao ser que se mude o tipo da consulta.
 */
public class ConsultaPassagemVO {

	private String numpassagem;

	private String nome;

	private String documento;

	/**
	 * Service, origin and destination are Integer wrappers, so an unset value is null rather than
	 * zero.
	 */
	private Integer servicoNumero;

	/**
	 * A Calendar kept by reference; later set or add calls on the caller's Calendar show through
	 * getDataTipoDate.
	 */
	private Calendar dataTipoDate;

	private String poltrona;

	private Integer origemNumero;

	private Integer destinoNumero;

	private String agencia;

	private String bilheteiro;

	/**
	 * Because the initializer runs for every new instance, no setter call is needed for the
	 * default; passing null to setTipoConsultaPassagem removes it and leaves the field null.
	 */
	private TipoConsultaPassagem tipoConsultaPassagem = TipoConsultaPassagem.Passagem;

	/**
	 * Refund type and modality have no default and stay null until their setters are called.
	 */
	private TipoDevolucao tipoDevolucao;

	private Modalidade modalidade;

	public String getNumpassagem() {
		return numpassagem;
	}

	public void setNumpassagem(String aNumpassagem) {
		numpassagem = aNumpassagem;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String aNome) {
		nome = aNome;
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String aDocumento) {
		documento = aDocumento;
	}

	public Integer getServicoNumero() {
		return servicoNumero;
	}

	public void setServicoNumero(Integer aServicoNumero) {
		servicoNumero = aServicoNumero;
	}

	public Calendar getDataTipoDate() {
		return dataTipoDate;
	}

	public void setDataTipoDate(Calendar aDataTipoDate) {
		dataTipoDate = aDataTipoDate;
	}

	public String getPoltrona() {
		return poltrona;
	}

	public void setPoltrona(String aPoltrona) {
		poltrona = aPoltrona;
	}

	public Integer getOrigemNumero() {
		return origemNumero;
	}

	public void setOrigemNumero(Integer aOrigemNumero) {
		origemNumero = aOrigemNumero;
	}

	public Integer getDestinoNumero() {
		return destinoNumero;
	}

	public void setDestinoNumero(Integer aDestinoNumero) {
		destinoNumero = aDestinoNumero;
	}

	public String getAgencia() {
		return agencia;
	}

	public void setAgencia(String aAgencia) {
		agencia = aAgencia;
	}

	public String getBilheteiro() {
		return bilheteiro;
	}

	public void setBilheteiro(String aBilheteiro) {
		bilheteiro = aBilheteiro;
	}

	public TipoConsultaPassagem getTipoConsultaPassagem() {
		return tipoConsultaPassagem;
	}

	public void setTipoConsultaPassagem(TipoConsultaPassagem aTipoConsultaPassagem) {
		tipoConsultaPassagem = aTipoConsultaPassagem;
	}

	public TipoDevolucao getTipoDevolucao() {
		return tipoDevolucao;
	}

	public void setTipoDevolucao(TipoDevolucao aTipoDevolucao) {
		tipoDevolucao = aTipoDevolucao;
	}

	public Modalidade getModalidade() {
		return modalidade;
	}

	public void setModalidade(Modalidade aModalidade) {
		modalidade = aModalidade;
	}
}
