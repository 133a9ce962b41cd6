/*
 * Mutable bean for one generated service: seven strings plus an occupied-seat count, each stored
 * and returned unchanged.
 */
package com.lanbemex.srvp.comm.returns.transporte;

/**
 * Um servico gerado numa data (RetornoSFCONSER80).
 */
public class ServicoGeradoLista {

	/**
	 * The class overrides no toString, so printing it gives Object's default class name and hash,
	 * not these fields.
	 */
	private String servico;

	private String hora;

	private String origem;

	private String destino;

	private String linha;

	private String empresa;

	private String classe;

	/**
	 * Counts occupied seats, where ServicoEsquema counts free ones; as an Integer it stays null
	 * until set, so unboxing it unset throws NullPointerException.
	 */
	private Integer poltronasOcupadas;

	public String getServico() {
		return servico;
	}

	public void setServico(String aServico) {
		servico = aServico;
	}

	public String getHora() {
		return hora;
	}

	public void setHora(String aHora) {
		hora = aHora;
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

	public String getLinha() {
		return linha;
	}

	public void setLinha(String aLinha) {
		linha = aLinha;
	}

	public String getEmpresa() {
		return empresa;
	}

	public void setEmpresa(String aEmpresa) {
		empresa = aEmpresa;
	}

	public String getClasse() {
		return classe;
	}

	public void setClasse(String aClasse) {
		classe = aClasse;
	}

	public Integer getPoltronasOcupadas() {
		return poltronasOcupadas;
	}

	public void setPoltronasOcupadas(Integer aPoltronasOcupadas) {
		poltronasOcupadas = aPoltronasOcupadas;
	}
}
