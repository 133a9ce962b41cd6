/*
 * Carries the W3 record's fields as a mutable bean of strings, each stored and returned unchanged.
 * Since the class note says values already come at the record width, any padding to that width
 * must happen before a setter is called; nothing here pads, trims or checks length. Two accessor
 * pairs keep a lowercase letter right after get and set to match their fields' spelling.
 */
package com.lanbemex.srvp.comm.returns.transporte;

/**
 * Registro W3: alteracao de um servico gerado. Cada valor ja vem na largura do registro.
 */
public class ModificadorServico3 {

	private String servico;

	/**
	 * Date kept as text, not parsed, so its format is whatever the caller supplies.
	 */
	private String data;

	private String servicoOrigem;

	private String situacao;

	private String empresa;

	private String linha;

	private String classe;

	private String tipoCarro;

	/**
	 * Its accessors are getvReserva and setvReserva, which the JavaBeans rules map to the property
	 * name vReserva.
	 */
	private String vReserva;

	private String plataforma;

	private String servicoOutroPiso;

	private String piso;

	/**
	 * This value, desconto and precoMinCobrar are strings, so fixed-width zero padding stays
	 * intact; convert before computing with them.
	 */
	private String maxParadaTramo;

	private String desconto;

	private String precoMinCobrar;

	/**
	 * vigenciaDe and vigenciaAte are stored independently, with no check on their order.
	 */
	private String vigenciaDe;

	private String vigenciaAte;

	private String diasSemana;

	private String geracaoAlternada;

	/**
	 * Singular here, unlike feriados in the W1 bean, but likewise a plain string.
	 */
	private String feriado;

	private String observacoes;

	/**
	 * Separate from tipoCarro; setting either one leaves the other unchanged.
	 */
	private String tipoCarro1;

	private String reservado;

	/**
	 * This string and dLTDeletadoLocalidades are independent fields; nothing keeps their contents
	 * consistent.
	 */
	private String localidadesModificadas;

	/**
	 * Read and written through getdLTDeletadoLocalidades and setdLTDeletadoLocalidades, so its
	 * bean property name is dLTDeletadoLocalidades.
	 */
	private String dLTDeletadoLocalidades;

	/**
	 * Same name as in the W1 and W2 beans, but a separate value per instance.
	 */
	private String caracterControle;

	public String getServico() {
		return servico;
	}

	public void setServico(String aServico) {
		servico = aServico;
	}

	public String getData() {
		return data;
	}

	public void setData(String aData) {
		data = aData;
	}

	public String getServicoOrigem() {
		return servicoOrigem;
	}

	public void setServicoOrigem(String aServicoOrigem) {
		servicoOrigem = aServicoOrigem;
	}

	public String getSituacao() {
		return situacao;
	}

	public void setSituacao(String aSituacao) {
		situacao = aSituacao;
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

	public String getvReserva() {
		return vReserva;
	}

	public void setvReserva(String aVReserva) {
		vReserva = aVReserva;
	}

	public String getPlataforma() {
		return plataforma;
	}

	public void setPlataforma(String aPlataforma) {
		plataforma = aPlataforma;
	}

	public String getServicoOutroPiso() {
		return servicoOutroPiso;
	}

	public void setServicoOutroPiso(String aServicoOutroPiso) {
		servicoOutroPiso = aServicoOutroPiso;
	}

	public String getPiso() {
		return piso;
	}

	public void setPiso(String aPiso) {
		piso = aPiso;
	}

	public String getMaxParadaTramo() {
		return maxParadaTramo;
	}

	public void setMaxParadaTramo(String aMaxParadaTramo) {
		maxParadaTramo = aMaxParadaTramo;
	}

	public String getDesconto() {
		return desconto;
	}

	public void setDesconto(String aDesconto) {
		desconto = aDesconto;
	}

	public String getPrecoMinCobrar() {
		return precoMinCobrar;
	}

	public void setPrecoMinCobrar(String aPrecoMinCobrar) {
		precoMinCobrar = aPrecoMinCobrar;
	}

	public String getVigenciaDe() {
		return vigenciaDe;
	}

	public void setVigenciaDe(String aVigenciaDe) {
		vigenciaDe = aVigenciaDe;
	}

	public String getVigenciaAte() {
		return vigenciaAte;
	}

	public void setVigenciaAte(String aVigenciaAte) {
		vigenciaAte = aVigenciaAte;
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

	public String getFeriado() {
		return feriado;
	}

	public void setFeriado(String aFeriado) {
		feriado = aFeriado;
	}

	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String aObservacoes) {
		observacoes = aObservacoes;
	}

	public String getTipoCarro1() {
		return tipoCarro1;
	}

	public void setTipoCarro1(String aTipoCarro1) {
		tipoCarro1 = aTipoCarro1;
	}

	public String getReservado() {
		return reservado;
	}

	public void setReservado(String aReservado) {
		reservado = aReservado;
	}

	public String getLocalidadesModificadas() {
		return localidadesModificadas;
	}

	public void setLocalidadesModificadas(String aLocalidadesModificadas) {
		localidadesModificadas = aLocalidadesModificadas;
	}

	public String getdLTDeletadoLocalidades() {
		return dLTDeletadoLocalidades;
	}

	public void setdLTDeletadoLocalidades(String aDLTDeletadoLocalidades) {
		dLTDeletadoLocalidades = aDLTDeletadoLocalidades;
	}

	public String getCaracterControle() {
		return caracterControle;
	}

	public void setCaracterControle(String aCaracterControle) {
		caracterControle = aCaracterControle;
	}
}
