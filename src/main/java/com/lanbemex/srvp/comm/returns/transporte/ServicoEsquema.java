/*
 * Holds one schema or generated service for a date as a mutable bean and renders a one-line
 * summary through toString.
 */
package com.lanbemex.srvp.comm.returns.transporte;

import java.util.Date;

/**
 * Um servico do esquema ou gerado numa data, de VisualizarServico (RetornoVS).
 */
public class ServicoEsquema {

	/**
	 * Kept as plain text; the class does not limit which values it may take.
	 */
	private String tipo;

	private String servico;

	/**
	 * java.util.Date is mutable and the getter returns the stored object, so edits through it
	 * change this bean.
	 */
	private Date data;

	private String empresa;

	private String linha;

	private String classe;

	private String origem;

	private String destino;

	private String hora;

	private String horaChegada;

	/**
	 * An Integer, so it stays null until set and then prints as null in toString.
	 */
	private Integer poltronasLivres;

	private String descricaoLinha;

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String aTipo) {
		tipo = aTipo;
	}

	public String getServico() {
		return servico;
	}

	public void setServico(String aServico) {
		servico = aServico;
	}

	public Date getData() {
		return data;
	}

	public void setData(Date aData) {
		data = aData;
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

	public String getOrigem() {
		return origem;
	}

	public void setOrigem(String aOrigem) {
		origem = aOrigem;
	}

	public String getDestino() {
		return destino;
	}

	public void setDestino(String aDestino) {
		destino = aDestino;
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

	public Integer getPoltronasLivres() {
		return poltronasLivres;
	}

	public void setPoltronasLivres(Integer aPoltronasLivres) {
		poltronasLivres = aPoltronasLivres;
	}

	public String getDescricaoLinha() {
		return descricaoLinha;
	}

	public void setDescricaoLinha(String aDescricaoLinha) {
		descricaoLinha = aDescricaoLinha;
	}

	@Override
	public String toString() {
		// E.g. tipo "G", servico "0101", origem "AAA", destino "BBB", hora "0800", horaChegada
		// "1130", 20 seats and description "X" give "G 0101 AAA-BBB 0800-1130 livres 20 X";
		// empresa, linha, classe and data are left out.
		return tipo + " " + servico + " " + origem + "-" + destino + " " + hora + "-" + horaChegada + " livres " + poltronasLivres + " " + descricaoLinha;
	}
}
