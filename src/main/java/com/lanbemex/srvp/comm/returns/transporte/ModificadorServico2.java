/*
 * Mutable bean of four strings for the W2 record, with plain getters and setters that store and
 * return values unchanged and leave each field null until set.
 */
package com.lanbemex.srvp.comm.returns.transporte;

/**
 * Registro W2: horarios do servico replicado, localidades que vendem e observacoes.
 */
public class ModificadorServico2 {

	/**
	 * Held as one string; any list of times inside it is not split here.
	 */
	private String horarios;

	private String vende;

	private String observacoes;

	private String caracterControle;

	public String getHorarios() {
		return horarios;
	}

	public void setHorarios(String aHorarios) {
		horarios = aHorarios;
	}

	public String getVende() {
		return vende;
	}

	public void setVende(String aVende) {
		vende = aVende;
	}

	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String aObservacoes) {
		observacoes = aObservacoes;
	}

	public String getCaracterControle() {
		return caracterControle;
	}

	public void setCaracterControle(String aCaracterControle) {
		caracterControle = aCaracterControle;
	}
}
