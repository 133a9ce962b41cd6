package com.lanbemex.srvp.comm.returns;

import com.lanbemex.srvp.comm.utilerias.Utilerias;

/**
 * Resposta do login: o codigo do comando Logar seguido dos dados do usuario na sessao.
 */
public enum RetornoUsuarioSessao implements Retorno {

	/**
	 * Retorno holds the Logar code in positions 1 and 2. The session data starts at 3 and ends at
	 * 44.
	 */
	Retorno(1, 2),
	Nome(3, 30),
	Agencia(33, 5),
	Grupo(38, 5),
	CodigoTipoUsuario(43, 1),
	Empresa(44, 1);

	private final int inicio;
	private final int fim;

	private RetornoUsuarioSessao(int aInicio, int aFim) {
		this.inicio = aInicio;
		this.fim = aFim;
	}

	@Override
	public int getInicio() {
		return inicio;
	}

	@Override
	public int getFim() {
		return fim;
	}

	public String getValor(String valor) {
		return Utilerias.Mid(valor, getInicio(), getFim());
	}

}
