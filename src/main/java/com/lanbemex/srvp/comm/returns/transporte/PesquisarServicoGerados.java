/*
 * Mutable bean holding the search filters as strings, stored and returned unchanged with no
 * validation of the formats the class note describes.
 */
package com.lanbemex.srvp.comm.returns.transporte;

/**
 * Filtros da pesquisa de servicos gerados (arquivo CONSER80): empresa, data (yyMMdd), tipo de
 * parada (1 saida, 2 chegada), localidade e linha (000 todas).
 */
public class PesquisarServicoGerados {

	private String arquivo;

	private String empresa;

	/**
	 * Text in yyMMdd form; not parsed or checked here.
	 */
	private String data;

	private String tipoParada;

	private String localidade;

	/**
	 * Kept as a string so "000", which stands for all lines, keeps its zeros; an Integer would
	 * turn it into 0.
	 */
	private String linha;

	public String getArquivo() {
		return arquivo;
	}

	public void setArquivo(String aArquivo) {
		arquivo = aArquivo;
	}

	public String getEmpresa() {
		return empresa;
	}

	public void setEmpresa(String aEmpresa) {
		empresa = aEmpresa;
	}

	public String getData() {
		return data;
	}

	public void setData(String aData) {
		data = aData;
	}

	public String getTipoParada() {
		return tipoParada;
	}

	public void setTipoParada(String aTipoParada) {
		tipoParada = aTipoParada;
	}

	public String getLocalidade() {
		return localidade;
	}

	public void setLocalidade(String aLocalidade) {
		localidade = aLocalidade;
	}

	public String getLinha() {
		return linha;
	}

	public void setLinha(String aLinha) {
		linha = aLinha;
	}
}
