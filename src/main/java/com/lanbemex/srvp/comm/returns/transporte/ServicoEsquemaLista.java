/*
 * Mutable bean of eight strings for one service of the operational schema list, with a one-line
 * summary from toString.
 */
package com.lanbemex.srvp.comm.returns.transporte;

/**
 * Um servico da lista do esquema operacional (RetornoSFCONDIA2).
 */
public class ServicoEsquemaLista {

	/**
	 * Every field is a String, so codes keep their leading zeros.
	 */
	private String servico;

	private String hora;

	private String horaChegada;

	private String origem;

	private String destino;

	private String linha;

	private String empresa;

	private String classe;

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

	public String getHoraChegada() {
		return horaChegada;
	}

	public void setHoraChegada(String aHoraChegada) {
		horaChegada = aHoraChegada;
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

	@Override
	public String toString() {
		// Leaves out empresa and classe; e.g. servico "0101", hora "0800", horaChegada "1130",
		// origem "AAA", destino "BBB", linha "005" gives "0101 0800-1130 AAA-BBB linha 005", and
		// any unset field prints as null.
		return servico + " " + hora + "-" + horaChegada + " " + origem + "-" + destino + " linha " + linha;
	}
}
