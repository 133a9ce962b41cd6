/*
 * Carries the W1 record's fields as a mutable bean of plain strings with a getter and setter
 * apiece. Nothing is parsed, validated, padded or derived: each setter stores what it gets and
 * each getter returns it, so a field is null until set. The companion beans ModificadorServico2
 * and ModificadorServico3 hold the W2 and W3 records, and none of the three refers to the others.
 */
package com.lanbemex.srvp.comm.returns.transporte;

/**
 * Registro W1: replica de um servico do esquema operacional para os servicos gerados.
 */
public class ModificadorServico1 {

	/**
	 * Every field below is a String with no default, so code that reads a field before its setter
	 * ran gets null.
	 */
	private String tipoServico;

	private String tipoOperacao;

	private String servico;

	/**
	 * Stored as the text given; no date format is checked here, so writer and reader must agree on
	 * it.
	 */
	private String dataAlteracao;

	private String servicoReferencia;

	/**
	 * Kept as text rather than boolean, so whatever flag value the record carries passes through
	 * unchanged; copiarTramos works the same way.
	 */
	private String copiarConexoes;

	private String copiarTramos;

	private String situacoes;

	private String empresa;

	private String linha;

	private String classe;

	private String tipoCarro;

	/**
	 * Also raw date text, stored without parsing.
	 */
	private String dataVencimentoReserva;

	private String plataforma;

	private String srvOutroPiso;

	private String piso;

	/**
	 * This count and the desconto and precoMinimo values below are strings, so leading zeros
	 * survive; parse them before any arithmetic.
	 */
	private String maxParadaTramos;

	private String desconto;

	private String precoMinimo;

	/**
	 * There is no check that vigenciaInicio comes before vigenciaFim; both are kept exactly as
	 * set.
	 */
	private String vigenciaInicio;

	private String vigenciaFim;

	/**
	 * Held as one string; this class does not split or interpret it.
	 */
	private String diasSemana;

	private String geracaoAlternada;

	private String feriados;

	/**
	 * A single string despite the plural name; any list inside it is left for the caller to split.
	 */
	private String localidades;

	private String diferencaDias;

	private String numeroCarro;

	/**
	 * The W2 and W3 beans each have a field of the same name, but each instance keeps its own
	 * value and nothing copies it between them.
	 */
	private String caracterControle;

	public String getTipoServico() {
		return tipoServico;
	}

	public void setTipoServico(String aTipoServico) {
		tipoServico = aTipoServico;
	}

	public String getTipoOperacao() {
		return tipoOperacao;
	}

	public void setTipoOperacao(String aTipoOperacao) {
		tipoOperacao = aTipoOperacao;
	}

	public String getServico() {
		return servico;
	}

	public void setServico(String aServico) {
		servico = aServico;
	}

	public String getDataAlteracao() {
		return dataAlteracao;
	}

	public void setDataAlteracao(String aDataAlteracao) {
		dataAlteracao = aDataAlteracao;
	}

	public String getServicoReferencia() {
		return servicoReferencia;
	}

	public void setServicoReferencia(String aServicoReferencia) {
		servicoReferencia = aServicoReferencia;
	}

	public String getCopiarConexoes() {
		return copiarConexoes;
	}

	public void setCopiarConexoes(String aCopiarConexoes) {
		copiarConexoes = aCopiarConexoes;
	}

	public String getCopiarTramos() {
		return copiarTramos;
	}

	public void setCopiarTramos(String aCopiarTramos) {
		copiarTramos = aCopiarTramos;
	}

	public String getSituacoes() {
		return situacoes;
	}

	public void setSituacoes(String aSituacoes) {
		situacoes = aSituacoes;
	}

	public String getEmpresa() {
		return empresa;
	}

	public void setEmpresa(String aEmpresa) {
		empresa = aEmpresa;
	}

	public String getLinha() {
		return linha;
	}

	public void setLinha(String aLinha) {
		linha = aLinha;
	}

	public String getClasse() {
		return classe;
	}

	public void setClasse(String aClasse) {
		classe = aClasse;
	}

	public String getTipoCarro() {
		return tipoCarro;
	}

	public void setTipoCarro(String aTipoCarro) {
		tipoCarro = aTipoCarro;
	}

	public String getDataVencimentoReserva() {
		return dataVencimentoReserva;
	}

	public void setDataVencimentoReserva(String aDataVencimentoReserva) {
		dataVencimentoReserva = aDataVencimentoReserva;
	}

	public String getPlataforma() {
		return plataforma;
	}

	public void setPlataforma(String aPlataforma) {
		plataforma = aPlataforma;
	}

	/**
	 * The uppercase SRV in this accessor pair makes the JavaBeans property name SRVOutroPiso, not
	 * srvOutroPiso, because a name starting with two capitals keeps its case; tools that bind by
	 * property name must use that spelling.
	 */
	public String getSRVOutroPiso() {
		return srvOutroPiso;
	}

	public void setSRVOutroPiso(String aSrvOutroPiso) {
		srvOutroPiso = aSrvOutroPiso;
	}

	public String getPiso() {
		return piso;
	}

	public void setPiso(String aPiso) {
		piso = aPiso;
	}

	public String getMaxParadaTramos() {
		return maxParadaTramos;
	}

	public void setMaxParadaTramos(String aMaxParadaTramos) {
		maxParadaTramos = aMaxParadaTramos;
	}

	public String getDesconto() {
		return desconto;
	}

	public void setDesconto(String aDesconto) {
		desconto = aDesconto;
	}

	public String getPrecoMinimo() {
		return precoMinimo;
	}

	public void setPrecoMinimo(String aPrecoMinimo) {
		precoMinimo = aPrecoMinimo;
	}

	public String getVigenciaInicio() {
		return vigenciaInicio;
	}

	public void setVigenciaInicio(String aVigenciaInicio) {
		vigenciaInicio = aVigenciaInicio;
	}

	public String getVigenciaFim() {
		return vigenciaFim;
	}

	public void setVigenciaFim(String aVigenciaFim) {
		vigenciaFim = aVigenciaFim;
	}

	public String getDiasSemana() {
		return diasSemana;
	}

	public void setDiasSemana(String aDiasSemana) {
		diasSemana = aDiasSemana;
	}

	public String getGeracaoAlternada() {
		return geracaoAlternada;
	}

	public void setGeracaoAlternada(String aGeracaoAlternada) {
		geracaoAlternada = aGeracaoAlternada;
	}

	public String getFeriados() {
		return feriados;
	}

	public void setFeriados(String aFeriados) {
		feriados = aFeriados;
	}

	public String getLocalidades() {
		return localidades;
	}

	public void setLocalidades(String aLocalidades) {
		localidades = aLocalidades;
	}

	public String getDiferencaDias() {
		return diferencaDias;
	}

	public void setDiferencaDias(String aDiferencaDias) {
		diferencaDias = aDiferencaDias;
	}

	public String getNumeroCarro() {
		return numeroCarro;
	}

	public void setNumeroCarro(String aNumeroCarro) {
		numeroCarro = aNumeroCarro;
	}

	public String getCaracterControle() {
		return caracterControle;
	}

	public void setCaracterControle(String aCaracterControle) {
		caracterControle = aCaracterControle;
	}
}
