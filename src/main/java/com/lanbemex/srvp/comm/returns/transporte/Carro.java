package com.lanbemex.srvp.comm.returns.transporte;

/**
 * Carro (onibus) da lista do AS400: codigo, placa e descricao (modelo), lidos pela posicao de cada
 * campo no registro de carregarCarros.
 */
public class Carro {

	/** Largura de cada campo do registro de carro. */
	public enum FieldSize {
		/**
		 * The widths add up to 44 characters per carro record.
		 */
		CODIGO(4), PLACA(10), DESCRICAO(30);

		private final int size;

		private FieldSize(int aSize) {
			size = aSize;
		}

		public int getSize() {
			return size;
		}
	}

	private final String codigo;

	private final String placa;

	private final String descricao;

	public Carro(String aCodigo, String aPlaca, String aDescricao) {
		// Fields arrive space-padded to these widths. A null argument throws NullPointerException
		// here.
		codigo = aCodigo.trim();
		placa = aPlaca.trim();
		descricao = aDescricao.trim();
	}

	public String getCodigo() {
		return codigo;
	}

	public String getPlaca() {
		return placa;
	}

	public String getDescricao() {
		return descricao;
	}

	/** O carro como vai no campo MODELO DO CARRO do mapa de viagem: placa e descricao. */
	public String toCommand() {
		// The fields are trimmed, so exactly one space separates placa and descricao.
		return placa + " " + descricao;
	}
}
