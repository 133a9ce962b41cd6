package com.lanbemex.srvp.comm.returns;

import com.lanbemex.srvp.comm.utilerias.Utilerias;

/**
 * O registro W1 (replica do esquema operacional para os servicos gerados) como o comando o envia:
 * o codigo e os campos, terminando no caractere de controle.
 */
public enum RetornoW1 implements Retorno {

	/**
	 * Every start is the previous start plus its width, so widening one field shifts all later
	 * ones. Localidades at 74 + 180 = 254 gives DiferencaDias, and CaracterControle at 318 is the
	 * last character.
	 */
	TipoServico(3, 1),
	TipoOperacao(4, 1),
	Servico(5, 4),
	DataAlteracao(9, 6),
	ServicoReferencia(15, 4),
	CopiarConexoes(19, 1),
	CopiarTramos(20, 1),
	Situacoes(21, 1),
	Empresa(22, 1),
	Linha(23, 3),
	Classe(26, 1),
	TipoCarro(27, 2),
	DataVencimentoReserva(29, 4),
	Plataforma(33, 2),
	SRVOutroPiso(35, 4),
	Piso(39, 1),
	MaxParadaTramos(40, 2),
	Desconto(42, 5),
	PrecoMinimo(47, 6),
	VigenciaInicio(53, 6),
	VigenciaFim(59, 6),
	DiasSemana(65, 7),
	GeracaoAlternada(72, 1),
	Feriados(73, 1),
	Localidades(74, 180),
	DiferencaDias(254, 60),
	NumeroCarro(314, 4),
	CaracterControle(318, 1);

	private final int inicio;
	private final int fim;

	private RetornoW1(int aInicio, int aFim) {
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
