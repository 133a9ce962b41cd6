/*
 * Holds one passenger entry of a service on a date as a mutable bean of fourteen fields, each with
 * a plain getter and setter and no logic or validation.
 */
package com.lanbemex.srvp.comm.returns.transporte;

import java.util.Date;

/**
 * Um passageiro de um servico numa data (RetornoItemAlterarServico), com os dados que
 * AlterarServico muda: nome, documento, nascimento (fenDate), nacionalidade etc.
 */
public class ItemAlterarServico {

	private String nome;

	/**
	 * Document type and number are separate free Strings; nothing checks the number against the
	 * type.
	 */
	private String tipoDoc;

	private String numDoc;

	/**
	 * Both Date fields in this class are stored and returned by reference, so mutating a returned
	 * Date changes this item too.
	 */
	private Date fenDate;

	private String nacionalidade;

	private String pais;

	/**
	 * Sex, marital status and the text fields after them are stored as given; no codes or allowed
	 * values are enforced here.
	 */
	private String sexo;

	private String estadoCivil;

	private String ondeSobe;

	private String ntra;

	/**
	 * servico is a String here, while ConsultaPassagemVO and MapaDeViagemVO hold the service as an
	 * Integer, so values moved between them need conversion.
	 */
	private String servico;

	private Date dataViagemDate;

	private String poltrona;

	private String ocupacao;

	public String getNome() {
		return nome;
	}

	public void setNome(String aNome) {
		nome = aNome;
	}

	public String getTipoDoc() {
		return tipoDoc;
	}

	public void setTipoDoc(String aTipoDoc) {
		tipoDoc = aTipoDoc;
	}

	public String getNumDoc() {
		return numDoc;
	}

	public void setNumDoc(String aNumDoc) {
		numDoc = aNumDoc;
	}

	public Date getFenDate() {
		return fenDate;
	}

	public void setFenDate(Date aFenDate) {
		fenDate = aFenDate;
	}

	public String getNacionalidade() {
		return nacionalidade;
	}

	public void setNacionalidade(String aNacionalidade) {
		nacionalidade = aNacionalidade;
	}

	public String getPais() {
		return pais;
	}

	public void setPais(String aPais) {
		pais = aPais;
	}

	public String getSexo() {
		return sexo;
	}

	public void setSexo(String aSexo) {
		sexo = aSexo;
	}

	public String getEstadoCivil() {
		return estadoCivil;
	}

	public void setEstadoCivil(String aEstadoCivil) {
		estadoCivil = aEstadoCivil;
	}

	public String getOndeSobe() {
		return ondeSobe;
	}

	public void setOndeSobe(String aOndeSobe) {
		ondeSobe = aOndeSobe;
	}

	public String getNtra() {
		return ntra;
	}

	public void setNtra(String aNtra) {
		ntra = aNtra;
	}

	public String getServico() {
		return servico;
	}

	public void setServico(String aServico) {
		servico = aServico;
	}

	public Date getDataViagemDate() {
		return dataViagemDate;
	}

	public void setDataViagemDate(Date aDataViagemDate) {
		dataViagemDate = aDataViagemDate;
	}

	public String getPoltrona() {
		return poltrona;
	}

	public void setPoltrona(String aPoltrona) {
		poltrona = aPoltrona;
	}

	public String getOcupacao() {
		return ocupacao;
	}

	public void setOcupacao(String aOcupacao) {
		ocupacao = aOcupacao;
	}
}
