/*
 * Start and width pairs over the full passage record, read by getValor. FxNumero through FxValor
 * run without gaps over 3-108; for example, FxNome(34, 30) ends at 63, where FxDocumento begins at
 * 64.
 */
package com.lanbemex.srvp.comm.returns;

import com.lanbemex.srvp.comm.utilerias.Utilerias;

/**
 * Os dados de uma passagem ou reserva, lidos do mesmo registro de RetornoConfirmacaoDevolucaoPassagem
 * (BuscarBoletoDevolucion, BuscarReservaConfirmacion).
 */
public enum RetornoDadosPassagem implements Retorno {

	FxNumero(3, 9),
	FxPoltrona(12, 2),
	FxServico(14, 4),
	FxData(18, 6),
	FxHora(24, 4),
	FxOrigem(28, 3),
	FxDestino(31, 3),
	FxNome(34, 30),
	FxDocumento(64, 15),
	FxAgenciaImp(79, 5),
	FxUsuario(84, 4),
	FxSobeOnde(88, 10),
	FxValor(98, 11),
	/**
	 * Characters 109-130 are skipped, and the last two fields are single characters at 131 and
	 * 132.
	 */
	FxSituacao(131, 1),
	FxSeguroOpcional(132, 1);

	private final int inicio;
	private final int fim;

	private RetornoDadosPassagem(int aInicio, int aFim) {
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
