/*
 * Holds one passenger's optional insurance data for printing as a mutable bean. Birth date and
 * travel date-time appear twice, as raw text and as Calendar, and the two forms are separate
 * fields: setting one never updates the other, so whoever fills the bean must set both. Coverage
 * start and end exist only as Calendar.
 */
package com.lanbemex.srvp.comm.returns.transporte;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * O seguro opcional de uma passagem, para impressao (RetornoSeguroOpcionalImprimir); as datas em texto
 * (yyMMdd) viram Calendar em recuperarDadosSeguro.
 */
public class SeguroOpcionalImprimir {

	private String numeroPassagem;

	private String certificadoSeguro;

	private String nomePassageiro;

	/**
	 * CPF and RG are strings, so leading zeros and any punctuation are kept as given.
	 */
	private String cpfPassageiro;

	private String rgPassageiro;

	/**
	 * Raw text form of dataNascimento; a mismatch between the two goes unnoticed here.
	 */
	private String dataNascimentoString;

	private String telefonePassageiro;

	/**
	 * Text form of dataHoraViagem, kept apart from it like the birth date pair.
	 */
	private String dataHoraViagemString;

	/**
	 * BigDecimal keeps the exact decimal amount, free of the rounding a double would add.
	 */
	private BigDecimal valorSeguro;

	/**
	 * The Calendar getters return the stored object itself, so changing a returned Calendar
	 * changes this bean's value as well.
	 */
	private Calendar dataNascimento;

	private Calendar dataHoraViagem;

	/**
	 * No check that the coverage start precedes its end.
	 */
	private Calendar dataInicioVigencia;

	private Calendar dataFimVigencia;

	public String getNumeroPassagem() {
		return numeroPassagem;
	}

	public void setNumeroPassagem(String aNumeroPassagem) {
		numeroPassagem = aNumeroPassagem;
	}

	public String getCertificadoSeguro() {
		return certificadoSeguro;
	}

	public void setCertificadoSeguro(String aCertificadoSeguro) {
		certificadoSeguro = aCertificadoSeguro;
	}

	public String getNomePassageiro() {
		return nomePassageiro;
	}

	public void setNomePassageiro(String aNomePassageiro) {
		nomePassageiro = aNomePassageiro;
	}

	public String getCpfPassageiro() {
		return cpfPassageiro;
	}

	public void setCpfPassageiro(String aCpfPassageiro) {
		cpfPassageiro = aCpfPassageiro;
	}

	public String getRgPassageiro() {
		return rgPassageiro;
	}

	public void setRgPassageiro(String aRgPassageiro) {
		rgPassageiro = aRgPassageiro;
	}

	public String getDataNascimentoString() {
		return dataNascimentoString;
	}

	public void setDataNascimentoString(String aDataNascimentoString) {
		dataNascimentoString = aDataNascimentoString;
	}

	public String getTelefonePassageiro() {
		return telefonePassageiro;
	}

	public void setTelefonePassageiro(String aTelefonePassageiro) {
		telefonePassageiro = aTelefonePassageiro;
	}

	public String getDataHoraViagemString() {
		return dataHoraViagemString;
	}

	public void setDataHoraViagemString(String aDataHoraViagemString) {
		dataHoraViagemString = aDataHoraViagemString;
	}

	public BigDecimal getValorSeguro() {
		return valorSeguro;
	}

	public void setValorSeguro(BigDecimal aValorSeguro) {
		valorSeguro = aValorSeguro;
	}

	public Calendar getDataNascimento() {
		return dataNascimento;
	}

	public void setDataNascimento(Calendar aDataNascimento) {
		dataNascimento = aDataNascimento;
	}

	public Calendar getDataHoraViagem() {
		return dataHoraViagem;
	}

	public void setDataHoraViagem(Calendar aDataHoraViagem) {
		dataHoraViagem = aDataHoraViagem;
	}

	public Calendar getDataInicioVigencia() {
		return dataInicioVigencia;
	}

	public void setDataInicioVigencia(Calendar aDataInicioVigencia) {
		dataInicioVigencia = aDataInicioVigencia;
	}

	public Calendar getDataFimVigencia() {
		return dataFimVigencia;
	}

	public void setDataFimVigencia(Calendar aDataFimVigencia) {
		dataFimVigencia = aDataFimVigencia;
	}
}
