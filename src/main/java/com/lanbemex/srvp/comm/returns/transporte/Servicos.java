/*
 * Holds the result of a services query: four descriptions for the extra fields, each set on its
 * own, and a list of Servico entries. The class has no add or set method for the list, so callers
 * fill it through getLista.
 */
package com.lanbemex.srvp.comm.returns.transporte;

import java.util.ArrayList;
import java.util.List;

/**
 * Resultado da consulta de servicos: as descricoes dos campos extras, lidas do cabecalho, e os
 * servicos.
 */
public class Servicos {

	private String campo1Descricao;

	private String campo2Descricao;

	private String campo3Descricao;

	private String campo4Descricao;

	/**
	 * The list is created with the object and never replaced, so getLista returns the same live
	 * list every time and never null.
	 */
	private List<Servico> lista = new ArrayList<Servico>();

	public String getCampo1Descricao() {
		return campo1Descricao;
	}

	public void setCampo1Descricao(String aCampo1Descricao) {
		campo1Descricao = aCampo1Descricao;
	}

	public String getCampo2Descricao() {
		return campo2Descricao;
	}

	public void setCampo2Descricao(String aCampo2Descricao) {
		campo2Descricao = aCampo2Descricao;
	}

	public String getCampo3Descricao() {
		return campo3Descricao;
	}

	public void setCampo3Descricao(String aCampo3Descricao) {
		campo3Descricao = aCampo3Descricao;
	}

	public String getCampo4Descricao() {
		return campo4Descricao;
	}

	public void setCampo4Descricao(String aCampo4Descricao) {
		campo4Descricao = aCampo4Descricao;
	}

	public List<Servico> getLista() {
		return lista;
	}
}
