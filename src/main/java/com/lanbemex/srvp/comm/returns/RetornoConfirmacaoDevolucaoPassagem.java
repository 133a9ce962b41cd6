package com.lanbemex.srvp.comm.returns;

import com.lanbemex.srvp.comm.utilerias.Utilerias;

/**
 * O registro de uma passagem, resposta de BuscarBoletoDevolucion e de BuscarReservaConfirmacion:
 * valores da devolucao ou da confirmacao da reserva. As respostas de venda (RetornoConfirmacaoVendaPassagem)
 * e dos dados da passagem (RetornoDadosPassagem) leem o mesmo registro, nas mesmas posicoes.
 */
public enum RetornoConfirmacaoDevolucaoPassagem implements Retorno {

	/**
	 * Any change here must be made at the same positions in RetornoConfirmacaoVendaPassagem and
	 * RetornoDadosPassagem.
	 */
	NumeroPassagem(3, 9),
	Poltrona(12, 2),
	Servico(14, 4),
	Data(18, 6),
	/**
	 * Positions 24-33 are not mapped here; RetornoDadosPassagem reads them.
	 */
	NomePassageiro(34, 30),
	DocumentoPassageiro(64, 15),
	/**
	 * Passagem covers 98-108, Multa 109-119 and Devolucao 120-130.
	 */
	ValorPassagem(98, 11),
	ValorMulta(109, 11),
	ValorDevolucao(120, 11),
	Situacao(131, 1),
	PossuiSeguroOpcional(132, 1);

	private final int inicio;
	private final int fim;

	private RetornoConfirmacaoDevolucaoPassagem(int aInicio, int aFim) {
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
