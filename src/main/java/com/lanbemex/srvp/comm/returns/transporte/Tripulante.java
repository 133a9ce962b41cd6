package com.lanbemex.srvp.comm.returns.transporte;

/**
 * Tripulante (motorista ou cobrador) da lista do AS400: codigo, nome e complemento (matricula).
 */
public class Tripulante {

	private final String codigo;

	private final String nome;

	private final String complemento;

	public Tripulante(String aCodigo, String aNome, String aComplemento) {
		// All three arguments are required: trim on a null throws NullPointerException.
		codigo = aCodigo.trim();
		nome = aNome.trim();
		complemento = aComplemento.trim();
	}

	public String getCodigo() {
		return codigo;
	}

	public String getNome() {
		return nome;
	}

	public String getComplemento() {
		return complemento;
	}

	/** O tripulante como vai nos campos MOTORISTA do mapa de viagem: nome e complemento. */
	public String toCommand() {
		// An empty complemento leaves a trailing space: "nome" + " " + "" gives "nome ".
		return nome + " " + complemento;
	}
}
