/*
 * Holds the logged-in user's data as plain properties: code, name, agency, group, user type code
 * and company. Every field starts null and changes only through its own setter.
 */
package com.lanbemex.srvp.comm.returns.transporte;

/**
 * Usuario logado, lido da resposta do login (RetornoUsuarioSessao).
 */
public class UsuarioSessao {

	private String codigo;

	private String nome;

	/**
	 * Unlike the text fields, the agency is an Integer; it stays null until set, so code that
	 * unboxes it must check for null first.
	 */
	private Integer agencia;

	private String grupo;

	private String codigoTipoUsuario;

	private String empresa;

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

	public Integer getAgencia() {
		return agencia;
	}

	public void setAgencia(Integer aAgencia) {
		agencia = aAgencia;
	}

	public String getGrupo() {
		return grupo;
	}

	public void setGrupo(String aGrupo) {
		grupo = aGrupo;
	}

	public String getCodigoTipoUsuario() {
		return codigoTipoUsuario;
	}

	public void setCodigoTipoUsuario(String aCodigoTipoUsuario) {
		codigoTipoUsuario = aCodigoTipoUsuario;
	}

	public String getEmpresa() {
		return empresa;
	}

	public void setEmpresa(String aEmpresa) {
		empresa = aEmpresa;
	}
}
