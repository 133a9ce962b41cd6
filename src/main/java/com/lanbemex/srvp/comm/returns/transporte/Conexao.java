package com.lanbemex.srvp.comm.returns.transporte;

/**
 * Conexao de uma viagem: o servico que a continua, o dia (0 o mesmo, 1 o seguinte) e a localidade
 * onde se troca de servico.
 */
public class Conexao {

	private String servicoConexao;

	/**
	 * Kept as text: compare it with "0" or "1", not as a number. It is null until set.
	 */
	private String dia;

	private String via;

	public String getServicoConexao() {
		return servicoConexao;
	}

	public void setServicoConexao(String aServicoConexao) {
		servicoConexao = aServicoConexao;
	}

	public String getDia() {
		return dia;
	}

	public void setDia(String aDia) {
		dia = aDia;
	}

	public String getVia() {
		return via;
	}

	public void setVia(String aVia) {
		via = aVia;
	}
}
