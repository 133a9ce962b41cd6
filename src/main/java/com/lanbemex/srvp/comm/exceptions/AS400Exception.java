/*
 * Checked exception for failed AS400 communication; the two-argument form keeps the cause when
 * socket or reflection errors are rewrapped.
 */
package com.lanbemex.srvp.comm.exceptions;

/** Falha de comunicacao com o AS400. */
public class AS400Exception extends Exception {

	private static final long serialVersionUID = 1L;

	public AS400Exception(final String aMensagem) {
		super(aMensagem);
	}

	public AS400Exception(final String aMensagem, final Throwable aCausa) {
		super(aMensagem, aCausa);
	}
}
