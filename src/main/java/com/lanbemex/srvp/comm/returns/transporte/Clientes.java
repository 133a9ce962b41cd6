package com.lanbemex.srvp.comm.returns.transporte;

/**
 * Um cliente achado na busca por nome (RetornoClientes); o codigo e a categoria levam aos seus
 * dados detalhados.
 */
public class Clientes {

	/**
	 * Codigo and categoria are what the lookup of the detailed client needs, so keep them exactly
	 * as received.
	 */
	private String codigo;

	private String nome;

	private String documento;

	private String categoria;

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

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String aDocumento) {
		documento = aDocumento;
	}

	public String getCategoria() {
		return categoria;
	}

	public void setCategoria(String aCategoria) {
		categoria = aCategoria;
	}
}
