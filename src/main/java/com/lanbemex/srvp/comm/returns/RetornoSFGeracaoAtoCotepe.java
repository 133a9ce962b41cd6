package com.lanbemex.srvp.comm.returns;

import com.lanbemex.srvp.comm.utilerias.Utilerias;

/**
 * Registro da geracao do Ato Cotepe ICMS: empresa, data (yyMMdd), quantidade de produtos e valor total do arquivo.
 */
public enum RetornoSFGeracaoAtoCotepe implements Retorno {

	CodigoEmpresa(1, 1),
	/**
	 * Data starts at 5, like the descriptions of the other SF tables. After it the fields run
	 * together, and ValorTotal ends at 25.
	 */
	Data(5, 6),
	QuantidadeProdutos(11, 3),
	ValorTotal(14, 12);

	private final int inicio;
	private final int fim;

	private RetornoSFGeracaoAtoCotepe(int aInicio, int aFim) {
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
