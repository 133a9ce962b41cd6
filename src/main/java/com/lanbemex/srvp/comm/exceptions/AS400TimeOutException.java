package com.lanbemex.srvp.comm.exceptions;

/** O host nao respondeu dentro do tempo limite. */
public class AS400TimeOutException extends Exception {

	private static final long serialVersionUID = 1L;

	public AS400TimeOutException(final String aMensagem) {
		super(aMensagem);
	}

	/**
	 * In trocar, the cause is the SocketTimeoutException from the read.
	 */
	public AS400TimeOutException(final String aMensagem, final Throwable aCausa) {
		super(aMensagem, aCausa);
	}
}
