/*
 * Maps each field of the optional-insurance return reply to a fixed slice. getValor cuts the field
 * out through Utilerias.Mid.
 */
package com.lanbemex.srvp.comm.returns;

import com.lanbemex.srvp.comm.utilerias.Utilerias;

/**
 * A devolucao do seguro opcional feita (ConfirmarDevolucionSeguroOpcional).
 */
public enum RetornoInformacaoDevolucaoSeguroOpcional implements Retorno {

	/**
	 * The fields are contiguous: 3+9=12 and 12+6=18. The last field, ValorDevolvido, ends at
	 * position 28.
	 */
	NumeroPassagem(3, 9),
	CertificadoSeguroOpcional(12, 6),
	ValorDevolvido(18, 11);

	private final int inicio;
	private final int fim;

	private RetornoInformacaoDevolucaoSeguroOpcional(int aInicio, int aFim) {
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
