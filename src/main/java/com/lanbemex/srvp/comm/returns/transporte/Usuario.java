package com.lanbemex.srvp.comm.returns.transporte;

/**
 * Usuario do sistema de venda (tabela SF de usuarios).
 */
public class Usuario {

	private String codigo;

	private String nome;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String aCodigo) {
		codigo = aCodigo;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String aNome) {
		nome = aNome;
	}

	/**
	 * Shown as "codigo - nome"; an unset field appears as "null".
	 */
	@Override
	public String toString() {
		return codigo + " - " + nome;
	}
}
