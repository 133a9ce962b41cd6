package com.test.cases;

import as400host.AS400Host;

import com.lanbemex.srvp.comm.SessaoTest;
import com.test.cases.cucumber.TestCommCucumber;
import com.test.cases.junit.model.Model;
import com.test.cases.junit.runs.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.Suite;
import org.junit.runners.Suite.SuiteClasses;

/**
 * The automated run: the harness test cases share one AS400Comm session and TestCommCache, so they
 * run in this order, against the stand-in host (stubs/) started here on Model.Servidor.Port.
 */
@RunWith(Suite.class)
@SuiteClasses({
		// session
		TestCommCucumber.class, TestCommConectar.class, TestCommLogar.class, TestCommLogarPROAMPCL.class, SessaoTest.class,
		// SF tables, fiscal file, raw commands
		TestCommEnviarComando.class, TestCommConsultarDataTabelasSF.class, TestCommComandosSF.class, com.lanbemex.srvp.comm.ComandosSFTest.class,
		// services
		TestCommConsultarServicos.class, TestCommConsultarServico2.class, TestCommConsultarServico1.class,
		TestCommConsultarServicoEsquemaList.class, TestCommConsultarServicoEsquema.class, TestCommPesquisarServicosGerados.class, TestCommReplicarModificacaoServico.class,
		TestCommReplicarModificacaoServico1.class, TestCommReplicarModificacaoServico2.class, TestCommAlterarServico.class,
		com.lanbemex.srvp.comm.ServicosTest.class,
		// sales, reservations, ticket data and refunds
		TestCommConfirmarVendaPassagem.class, TestCommConsultarPassagem.class, TestCommConsultarInformacoesDevolucao.class,
		TestCommDevolverPassagem.class, TestCommReservarPassagem.class, TestCommConsultarInformacoesConfirmacaoReserva.class,
		TestCommConsultarInformacoesDevolucaoReserva.class, TestCommBuscaReserva.class, TestCommConfirmarReserva.class, com.lanbemex.srvp.comm.VendasTest.class, com.lanbemex.srvp.comm.PassagensTest.class,
		TestCommLiberarServico.class,
		// cash register, trip map, reports, expenses and revenues
		TestCommConsultarCaixa.class, TestCommFecharCaixa.class, TestCommConsultarCaixaFechado.class, TestCommDespesasReceitas.class, com.lanbemex.srvp.comm.CaixaTest.class,
		// agency current account, user, clients, printers
		TestCommAgenciaCtaCte.class, com.lanbemex.srvp.comm.AgenciaTest.class,
		// end of the session
		TestCommDeslogar.class, TestCommDesconectar.class })
public class AS400CommSuite {

	// Static because @BeforeClass and @AfterClass run once per suite, so this one host serves
	// every listed test class in turn.
	private static AS400Host host;

	@BeforeClass
	public static void iniciarHost() throws Exception {
		// The port is the same Model.Servidor.Port value the tests connect to; a non-numeric value
		// makes parseInt throw and no test class runs.
		host = new AS400Host(Integer.parseInt(Model.Servidor.Port.getValor()));
		host.iniciar();
	}

	// Runs after the last suite class, so the host is still up for the logout and disconnect
	// tests.
	@AfterClass
	public static void pararHost() throws Exception {
		host.parar();
	}
}
