/*
 * Holds the full record of one ticket or reservation as a mutable bean: number, seat, service,
 * date and hour, origin and destination codes, name and document, several text fields, a value, a
 * status, an optional-insurance flag, a discount, form series and subseries, and one extra command
 * string. Each of the nineteen fields starts null and has a matching getter and setter that store
 * and return it unchanged. Nothing is computed or checked here, so every consumer must handle any
 * field left unset.
 */
package com.lanbemex.srvp.comm.returns.transporte;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Os dados de uma passagem ou reserva (RetornoDadosPassagem); serie e subserie do formulario sao do
 * ponto de venda, para imprimirBoleto.
 */
public class DadosPassagem {

	private String fxNumero;

	private String fxPoltrona;

	private String fxServico;

	/**
	 * fxData is a Date kept by reference while fxHora is a separate String; nothing joins them or
	 * checks the hour's format.
	 */
	private Date fxData;

	private String fxHora;

	private Integer fxOrigem;

	private Integer fxDestino;

	private String fxNome;

	private String fxDocumento;

	private String fxAgenciaImp;

	private String fxUsuario;

	private String fxSobeOnde;

	/**
	 * fxValor and fxDescontoP are BigDecimal kept exactly as given; nothing applies the discount
	 * to the value, so any net amount has to be computed by the caller.
	 */
	private BigDecimal fxValor;

	private String fxSituacao;

	/**
	 * A null Boolean here means not set, which is distinct from FALSE; test it with
	 * Boolean.TRUE.equals so unboxing cannot throw NullPointerException.
	 */
	private Boolean fxSeguroOpcional;

	private BigDecimal fxDescontoP;

	private String fxSerie;

	private String fxSubSerie;

	/**
	 * A plain String stored and returned unchanged, with no parsing or validation in this class.
	 */
	private String comandoConsultaTroca;

	public String getFxNumero() {
		return fxNumero;
	}

	public void setFxNumero(String aFxNumero) {
		fxNumero = aFxNumero;
	}

	public String getFxPoltrona() {
		return fxPoltrona;
	}

	public void setFxPoltrona(String aFxPoltrona) {
		fxPoltrona = aFxPoltrona;
	}

	public String getFxServico() {
		return fxServico;
	}

	public void setFxServico(String aFxServico) {
		fxServico = aFxServico;
	}

	public Date getFxData() {
		return fxData;
	}

	public void setFxData(Date aFxData) {
		fxData = aFxData;
	}

	public String getFxHora() {
		return fxHora;
	}

	public void setFxHora(String aFxHora) {
		fxHora = aFxHora;
	}

	public Integer getFxOrigem() {
		return fxOrigem;
	}

	public void setFxOrigem(Integer aFxOrigem) {
		fxOrigem = aFxOrigem;
	}

	public Integer getFxDestino() {
		return fxDestino;
	}

	public void setFxDestino(Integer aFxDestino) {
		fxDestino = aFxDestino;
	}

	public String getFxNome() {
		return fxNome;
	}

	public void setFxNome(String aFxNome) {
		fxNome = aFxNome;
	}

	public String getFxDocumento() {
		return fxDocumento;
	}

	public void setFxDocumento(String aFxDocumento) {
		fxDocumento = aFxDocumento;
	}

	public String getFxAgenciaImp() {
		return fxAgenciaImp;
	}

	public void setFxAgenciaImp(String aFxAgenciaImp) {
		fxAgenciaImp = aFxAgenciaImp;
	}

	public String getFxUsuario() {
		return fxUsuario;
	}

	public void setFxUsuario(String aFxUsuario) {
		fxUsuario = aFxUsuario;
	}

	public String getFxSobeOnde() {
		return fxSobeOnde;
	}

	public void setFxSobeOnde(String aFxSobeOnde) {
		fxSobeOnde = aFxSobeOnde;
	}

	public BigDecimal getFxValor() {
		return fxValor;
	}

	public void setFxValor(BigDecimal aFxValor) {
		fxValor = aFxValor;
	}

	public String getFxSituacao() {
		return fxSituacao;
	}

	public void setFxSituacao(String aFxSituacao) {
		fxSituacao = aFxSituacao;
	}

	public Boolean getFxSeguroOpcional() {
		return fxSeguroOpcional;
	}

	public void setFxSeguroOpcional(Boolean aFxSeguroOpcional) {
		fxSeguroOpcional = aFxSeguroOpcional;
	}

	public BigDecimal getFxDescontoP() {
		return fxDescontoP;
	}

	public void setFxDescontoP(BigDecimal aFxDescontoP) {
		fxDescontoP = aFxDescontoP;
	}

	public String getFxSerie() {
		return fxSerie;
	}

	public void setFxSerie(String aFxSerie) {
		fxSerie = aFxSerie;
	}

	public String getFxSubSerie() {
		return fxSubSerie;
	}

	public void setFxSubSerie(String aFxSubSerie) {
		fxSubSerie = aFxSubSerie;
	}

	public String getComandoConsultaTroca() {
		return comandoConsultaTroca;
	}

	public void setComandoConsultaTroca(String aComandoConsultaTroca) {
		comandoConsultaTroca = aComandoConsultaTroca;
	}
}
