/*
 * Table codes appended after "SF" in the local-information request. A code here may repeat a
 * Comando code such as "TP" without a clash, since it is placed after that prefix.
 */
package com.lanbemex.srvp.comm.enums;

/**
 * Tabelas SF consultadas com Comando.ConsultarInformacoesLocais.
 */
public enum InformacaoLocal {

	Localidade("LO"),
	Classe("CL"),
	Linha("LN"),
	TipoPassagem("TP"),
	FormatoImpressao("IF"),
	Onibus("ON"),
	Usuario("US"),
	FormaPagamento("FP"),
	Agencia("AG"),
	Empresa("EM"),
	MotivoDevolucao("MD"),
	MensagemEstado("ES"),
	MovimentoFinanceiro("MF"),
	MovimentoFinanceiroAgencia("MA"),
	RodapeMapaViagem("IP"),
	/**
	 * These two are actions rather than tables, yet they travel the same paged request.
	 */
	GerarAtoCotepe("GC"),
	TransmitirAtoCotepe("TC");

	private final String codigo;

	private InformacaoLocal(final String aCodigo) {
		codigo = aCodigo;
	}

	public String getCodigo() {
		return codigo;
	}
}
