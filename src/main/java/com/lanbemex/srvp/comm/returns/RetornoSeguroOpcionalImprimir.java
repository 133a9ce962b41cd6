/*
 * Positions each field of the printable optional-insurance record. getValor extracts a field by
 * start and width through Utilerias.Mid.
 */
package com.lanbemex.srvp.comm.returns;

import com.lanbemex.srvp.comm.utilerias.Utilerias;

/**
 * O seguro opcional de uma passagem, para impressao (DadosSeguroOpcional).
 */
public enum RetornoSeguroOpcionalImprimir implements Retorno {

	/**
	 * The fields are contiguous from position 3. The record needs 120 characters for ValorSeguro
	 * (110+11-1).
	 */
	NumeroPassagem(3, 9),
	CertificadoSeguro(12, 6),
	NomePassageiro(18, 30),
	CpfPassageiro(48, 15),
	RgPassageiro(63, 15),
	/**
	 * Both date strings are six characters and are returned as text, not parsed.
	 */
	DataNascimentoString(78, 6),
	TelefonePassageiro(84, 20),
	DataHoraViagemString(104, 6),
	ValorSeguro(110, 11);

	private final int inicio;
	private final int fim;

	private RetornoSeguroOpcionalImprimir(int aInicio, int aFim) {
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
