/*
 * Holds an occupancy chart. The header values go through setters. The three collections are
 * created with the object and have no setters, so callers fill them through the references that
 * the getters return.
 */
package com.lanbemex.srvp.comm.returns.transporte;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Grafico de aproveitamento de um servico numa data: o cabecalho (RetornoAproveitamento), as
 * localidades em ordem, as poltronas e, por localidade, as poltronas ocupadas na saida dela.
 */
public class AproveitamentoServico {

	private String servico;

	private Date data;

	private String hora;

	private String linha;

	private String descricaoLinha;

	private Integer totalPoltronas;

	private Integer poltronasOcupadas;

	/**
	 * List order is kept, so the localities stay in the order they were added.
	 */
	private List<String> localidades = new ArrayList<String>();

	private List<String> poltronas = new ArrayList<String>();

	/**
	 * Each locality key maps to its set of seat strings. A HashMap gives no key order, and a
	 * locality with no entry has no mapping at all.
	 */
	private Map<String, Set<String>> localidadePoltronas = new HashMap<String, Set<String>>();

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

	public String getHora() {
		return hora;
	}

	public void setHora(String aHora) {
		hora = aHora;
	}

	public String getLinha() {
		return linha;
	}

	public void setLinha(String aLinha) {
		linha = aLinha;
	}

	public String getDescricaoLinha() {
		return descricaoLinha;
	}

	public void setDescricaoLinha(String aDescricaoLinha) {
		descricaoLinha = aDescricaoLinha;
	}

	public Integer getTotalPoltronas() {
		return totalPoltronas;
	}

	public void setTotalPoltronas(Integer aTotalPoltronas) {
		totalPoltronas = aTotalPoltronas;
	}

	public Integer getPoltronasOcupadas() {
		return poltronasOcupadas;
	}

	public void setPoltronasOcupadas(Integer aPoltronasOcupadas) {
		poltronasOcupadas = aPoltronasOcupadas;
	}

	/**
	 * The getters return the live collections, not copies. Anything a caller adds to them becomes
	 * part of this object.
	 */
	public List<String> getLocalidades() {
		return localidades;
	}

	public List<String> getPoltronas() {
		return poltronas;
	}

	public Map<String, Set<String>> getLocalidadePoltronas() {
		return localidadePoltronas;
	}
}
