/*
 * Two-character codes placed at the start of each command sent to the AS400 and compared with the
 * start of replies; each constant only carries its code, read through getCodigo.
 */
package com.lanbemex.srvp.comm.enums;

/**
 * Codigos dos comandos trocados com o AS400: os dois primeiros caracteres de cada comando e da
 * resposta que o confirma.
 */
public enum Comando {

	Logar("LG"),
	Deslogar("EP"),
	/**
	 * Sent by AS400Ping on each run to keep the session alive.
	 */
	ManterConexao("MC"),
	/**
	 * validarRetornoMensagem turns any reply whose characters 1-2 equal this code into
	 * AS400MensagemException.
	 */
	MensagemErro("ER"),
	/**
	 * Prefix of every SF table request, followed by the InformacaoLocal code, as in "SF" + "CL".
	 */
	ConsultarInformacoesLocais("SF"),
	ConsultarDataTabelasSF("DT"),
	EnviarArquivoImpressao("SP"),
	ConsultarServicos("CS"),
	BuscarServico("BS"),
	VisualizarServico("VS"),
	RepilcaEsquemaOperacionalToServicoGerados1("W1"),
	RepilcaEsquemaOperacionalToServicoGerados2("W2"),
	RepilcaEsquemaOperacionalToServicoGerados3("W3"),
	ListarServico("LV"),
	AlterarServico("AS"),
	LiberarServico("LS"),
	ConsultarItinerario("IT"),
	GraficoAproveitamento("OP"),
	ConsultarTrechosComPreco("TP"),
	ConsultarDiagrama("DG"),
	ConsultarLinhas("LI"),
	BuscarPrecoVendaAbierto("PA"),
	VenderPassagem("VP"),
	/**
	 * This code is the letters C and R, unrelated to the carriage-return byte that ends each
	 * command.
	 */
	ConfirmarReserva("CR"),
	BuscarPacoteSitef("BP"),
	BuscarReservaConfirmacion("BR"),
	ConsultarReservasFecha("RF"),
	TransferenciaPoltrona("TR"),
	ValidarVoucher("VV"),
	ConsultarPassagem("B3"),
	BuscarBoletoDevolucion("BD"),
	BloqueioImpressao("BI"),
	ImprimeBoleto("IB"),
	DadosSeguroOpcional("SO"),
	ConfirmarDevolucionPassagem("DP"),
	ConfirmarDevolucionSeguroOpcional("DS"),
	ConsultarCaixa("CK"),
	EncerrarCaixa("EC"),
	BuscarFechamentoCaixa("BF"),
	ConsultarFechamentoCaixa("FC"),
	MapaViagem("MV"),
	AbrirViagem("AV"),
	ListarCarro("LC"),
	ListarTripulacao("LT"),
	RelatorioTaxaEmbarque("TE"),
	ConfirmarReceitaDespesa("RD"),
	ListarContas("CC"),
	ConsultarContaSaldo("SC"),
	ConsultarBilheteiroSaldo("SB"),
	ListarBilheteirosAgencia("LB"),
	AbrirContaCorrenteAgencia("CA"),
	AbrirContaCorrenteSemAgencia("CB"),
	MudarSenha("MS"),
	TrocarAgenciasUsuario("TA"),
	BuscarCliente("BC"),
	BuscarClienteDetalhado("BE"),
	ListaImpressoras("LP"),
	TrocaNumeroPreImpresso("NP");

	private final String codigo;

	private Comando(final String aCodigo) {
		codigo = aCodigo;
	}

	public String getCodigo() {
		return codigo;
	}

}
