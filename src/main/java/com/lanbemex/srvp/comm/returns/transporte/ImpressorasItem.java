package com.lanbemex.srvp.comm.returns.transporte;

/**
 * Uma impressora do ponto de venda (RetornoImpressorasItem): o proximo numero pre-impresso, o
 * ultimo numero do formulario carregado, a serie e a subserie.
 */
public class ImpressorasItem {

	private String impressora;

	/**
	 * Ticket numbers are text, so leading zeros survive and "9" sorts after "10"; parse them
	 * before comparing as numbers.
	 */
	private String numPassagem;

	private String ultimaPassagem;

	/**
	 * Series and subseries are plain text, null until set.
	 */
	private String serie;

	private String subSerie;

	public String getImpressora() {
		return impressora;
	}

	public void setImpressora(String aImpressora) {
		impressora = aImpressora;
	}

	public String getNumPassagem() {
		return numPassagem;
	}

	public void setNumPassagem(String aNumPassagem) {
		numPassagem = aNumPassagem;
	}

	public String getUltimaPassagem() {
		return ultimaPassagem;
	}

	public void setUltimaPassagem(String aUltimaPassagem) {
		ultimaPassagem = aUltimaPassagem;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String aSerie) {
		serie = aSerie;
	}

	public String getSubSerie() {
		return subSerie;
	}

	public void setSubSerie(String aSubSerie) {
		subSerie = aSubSerie;
	}
}
