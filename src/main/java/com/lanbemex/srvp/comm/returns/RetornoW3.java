package com.lanbemex.srvp.comm.returns;

import com.lanbemex.srvp.comm.utilerias.Utilerias;

/**
 * O registro W3 (alteracao de um servico gerado) como o comando o envia: o codigo e os campos,
 * terminando no caractere de controle.
 */
public enum RetornoW3 implements Retorno {

	/**
	 * There are no gaps: each start is the previous start plus its width. Observacoes (70, 29)
	 * ends at 98 and DLTDeletadoLocalidades (103, 180) at 282, leaving 283 for CaracterControle.
	 */
	Servico(3, 4),
	Data(7, 6),
	ServicoOrigem(13, 4),
	Situacao(17, 1),
	Empresa(18, 1),
	Linha(19, 3),
	Classe(22, 1),
	TipoCarro(23, 2),
	VReserva(25, 4),
	Plataforma(29, 2),
	ServicoOutroPiso(31, 4),
	Piso(35, 1),
	MaxParadaTramo(36, 2),
	Desconto(38, 5),
	PrecoMinCobrar(43, 6),
	VigenciaDe(49, 6),
	VigenciaAte(55, 6),
	DiasSemana(61, 7),
	GeracaoAlternada(68, 1),
	Feriado(69, 1),
	Observacoes(70, 29),
	TipoCarro1(99, 2),
	Reservado(101, 1),
	LocalidadesModificadas(102, 1),
	DLTDeletadoLocalidades(103, 180),
	CaracterControle(283, 1);

	private final int inicio;
	private final int fim;

	private RetornoW3(int aInicio, int aFim) {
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
