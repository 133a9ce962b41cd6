package com.lanbemex.srvp.comm.exceptions;

/** O host respondeu com a sua mensagem de erro, ou o cliente recusou o pedido antes de envia-lo. */
public class AS400MensagemException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * In validarRetornoMensagem, the message is the host's whole ER reply, trimmed.
	 */
	public AS400MensagemException(final String aMensagem) {
		super(aMensagem);
	}

	public AS400MensagemException(final String aMensagem, final Throwable aCausa) {
		super(aMensagem, aCausa);
	}
}
