/*
 * Mutable bean pairing a state code with its message, joined into one display string by toString.
 */
package com.lanbemex.srvp.comm.returns.transporte;

/**
 * Mensagem impressa nas passagens de um estado (sigla).
 */
public class MensagemEstado {

	private String estado;

	private String mensagem;

	public String getEstado() {
		return estado;
	}

	public void setEstado(String aEstado) {
		estado = aEstado;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String aMensagem) {
		mensagem = aMensagem;
	}

	@Override
	public String toString() {
		// A null part prints as null, e.g. estado "AB" with no message set gives "AB - null".
		return estado + " - " + mensagem;
	}
}
