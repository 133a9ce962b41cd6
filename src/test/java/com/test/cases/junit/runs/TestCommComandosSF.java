/*
 * Runs the reference-data queries of the SF command set, reached through getComandosSF() on the
 * shared AS400Comm session, and checks that the host returns at least one entry. Most tests print
 * up to eleven items through exibirInfo and then assert the list is not empty; the print-format
 * test prints only map keys. The Ato Cotepe test chains two calls on one command object,
 * generating first and transmitting after a pause. An AS400Exception, AS400TimeOutException or
 * AS400MensagemException fails the test it comes from with its message.
 */
package com.test.cases.junit.runs;

import com.lanbemex.srvp.comm.AS400ComandosSF;
import com.lanbemex.srvp.comm.AS400Comm;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;
import com.lanbemex.srvp.comm.returns.transporte.Agencia;
import com.lanbemex.srvp.comm.returns.transporte.Classe;
import com.lanbemex.srvp.comm.returns.transporte.Empresa;
import com.lanbemex.srvp.comm.returns.transporte.FiscalProdutos;
import com.lanbemex.srvp.comm.returns.transporte.FormaPagamento;
import com.lanbemex.srvp.comm.returns.transporte.GeracaoAtoCotepe;
import com.lanbemex.srvp.comm.returns.transporte.Linha;
import com.lanbemex.srvp.comm.returns.transporte.Localidade;
import com.lanbemex.srvp.comm.returns.transporte.MensagemEstado;
import com.lanbemex.srvp.comm.returns.transporte.MotivoDevolucao;
import com.lanbemex.srvp.comm.returns.transporte.MovimentoFinanceiro;
import com.lanbemex.srvp.comm.returns.transporte.MovimentoFinanceiroAgencia;
import com.lanbemex.srvp.comm.returns.transporte.Onibus;
import com.lanbemex.srvp.comm.returns.transporte.RodapeMapaViagem;
import com.lanbemex.srvp.comm.returns.transporte.TipoPassagem;
import com.lanbemex.srvp.comm.returns.transporte.Usuario;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class TestCommComandosSF extends TestComm {

	@Before
	public void setUp() throws Exception {
	  // Checks the session only; if the shared instance is not logged in, every test in this class
	  // stops here.
	  Assert.assertTrue(AS400Comm.getInstance().isLogado());
	}

	@Test
	public void testConsultaFormatosImpressao() {
		// Needs an initial value because it is read after the try, and the compiler cannot tell
		// that Assert.fail in each catch always throws.
		Map<String, List<String>> lista = null;
		try {
			lista = AS400Comm.getInstance().getComandosSF().consultarFormatosImpressao();
			System.out.println(">>");
			// Only each key is printed, followed by ... when its list has entries; the list values
			// themselves are never shown.
			for(Map.Entry<String, List<String>> entry : lista.entrySet()) {
				System.out.println("  " + entry.getKey());
				if (!entry.getValue().isEmpty()) System.out.println("    ...");
			}
			System.out.println("<<");
		} catch (AS400Exception e) {
			Assert.fail(e.getMessage());
		} catch (AS400TimeOutException e) {
			Assert.fail(e.getMessage());
		} catch (AS400MensagemException e) {
			Assert.fail(e.getMessage());
		}
		Assert.assertNotNull(lista);
		Assert.assertTrue(!lista.isEmpty());
	}
	
	@Test
	public void testConsultaLocalidades() {
		// An empty list is the starting value so the variable is definitely assigned after the
		// try; the same pattern repeats in each list test below.
		List<Localidade> localidades = new ArrayList<Localidade>(0);
		try {
			localidades = AS400Comm.getInstance().getComandosSF().consultarLocalidades();
			exibirInfo(localidades);
		} catch (AS400Exception e) {
			Assert.fail(e.getMessage());
		} catch (AS400TimeOutException e) {
			Assert.fail(e.getMessage());
		} catch (AS400MensagemException e) {
			Assert.fail(e.getMessage());
		}
		// Passes only when the host sent at least one locality; an empty answer counts as a
		// failure.
		Assert.assertTrue(!localidades.isEmpty());
	}

	@Test
	public void testConsultaClasses() {
		List<Classe> classes = new ArrayList<Classe>(0);
		try {
			classes = AS400Comm.getInstance().getComandosSF().consultarClasses();
			exibirInfo(classes);
		} catch (AS400Exception e) {
			Assert.fail(e.getMessage());
		} catch (AS400TimeOutException e) {
			Assert.fail(e.getMessage());
		} catch (AS400MensagemException e) {
			Assert.fail(e.getMessage());
		}
		Assert.assertTrue(!classes.isEmpty());
	}
	
	@Test
	public void testConsultaLinhas() {
		List<Linha> linhas = new ArrayList<Linha>(0);
		try {
			// The local is named linhas like the list it receives, and it is printed and checked
			// the same way as in the other list tests.
			linhas = AS400Comm.getInstance().getComandosSF().consultarLinhas();
			exibirInfo(linhas);
		} catch (AS400Exception e) {
			Assert.fail(e.getMessage());
		} catch (AS400TimeOutException e) {
			Assert.fail(e.getMessage());
		} catch (AS400MensagemException e) {
			Assert.fail(e.getMessage());
		}
		Assert.assertTrue(!linhas.isEmpty());
	}
	
	@Test
	public void testConsultaTiposPassagem() {
		List<TipoPassagem> tipos = new ArrayList<TipoPassagem>(0);
		try {
			tipos = AS400Comm.getInstance().getComandosSF().consultarTiposPassagem();
			exibirInfo(tipos);
		} catch (AS400Exception e) {
			Assert.fail(e.getMessage());
		} catch (AS400TimeOutException e) {
			Assert.fail(e.getMessage());
		} catch (AS400MensagemException e) {
			Assert.fail(e.getMessage());
		}
		Assert.assertTrue(!tipos.isEmpty());
	}
	
	@Test
	public void testConsultaOnibus() {
		List<Onibus> lista = new ArrayList<Onibus>(0);
		try {
			lista = AS400Comm.getInstance().getComandosSF().consultarOnibus();
			exibirInfo(lista);
		} catch (AS400Exception e) {
			Assert.fail(e.getMessage());
		} catch (AS400TimeOutException e) {
			Assert.fail(e.getMessage());
		} catch (AS400MensagemException e) {
			Assert.fail(e.getMessage());
		}
		Assert.assertTrue(!lista.isEmpty());
	}
	
	@Test
	public void testConsultaUsuarios() {
		List<Usuario> lista = new ArrayList<Usuario>(0);
		try {
			lista = AS400Comm.getInstance().getComandosSF().consultarUsuarios();
			exibirInfo(lista);
		} catch (AS400Exception e) {
			Assert.fail(e.getMessage());
		} catch (AS400TimeOutException e) {
			Assert.fail(e.getMessage());
		} catch (AS400MensagemException e) {
			Assert.fail(e.getMessage());
		}
		Assert.assertTrue(!lista.isEmpty());
	}
	
	@Test
	public void testConsultaFormasPagamento() {
		List<FormaPagamento> lista = new ArrayList<FormaPagamento>(0);
		try {
			lista = AS400Comm.getInstance().getComandosSF().consultarFormasPagamento();
			exibirInfo(lista);
		} catch (AS400Exception e) {
			Assert.fail(e.getMessage());
		} catch (AS400TimeOutException e) {
			Assert.fail(e.getMessage());
		} catch (AS400MensagemException e) {
			Assert.fail(e.getMessage());
		}
		Assert.assertTrue(!lista.isEmpty());
	}
	
	@Test
	public void testConsultaAgencias() {
		List<Agencia> lista = new ArrayList<Agencia>(0);
		try {
			lista = AS400Comm.getInstance().getComandosSF().consultarAgencias();
			exibirInfo(lista);
		} catch (AS400Exception e) {
			Assert.fail(e.getMessage());
		} catch (AS400TimeOutException e) {
			Assert.fail(e.getMessage());
		} catch (AS400MensagemException e) {
			Assert.fail(e.getMessage());
		}
		// An empty agency list fails the test even though no exception was raised.
		Assert.assertTrue(!lista.isEmpty());
	}
	
	@Test
	public void testConsultaEmpresas() {
		List<Empresa> lista = new ArrayList<Empresa>(0);
		try {
			lista = AS400Comm.getInstance().getComandosSF().consultarEmpresas();
			exibirInfo(lista);
		} catch (AS400Exception e) {
			Assert.fail(e.getMessage());
		} catch (AS400TimeOutException e) {
			Assert.fail(e.getMessage());
		} catch (AS400MensagemException e) {
			Assert.fail(e.getMessage());
		}
		Assert.assertTrue(!lista.isEmpty());
	}
	

	@Test
	public void testConsultaMotivosDevolucao() {
		List<MotivoDevolucao> lista = new ArrayList<MotivoDevolucao>(0);
		try {
			lista = AS400Comm.getInstance().getComandosSF().consultarMotivosDevolucao();
			exibirInfo(lista);
		} catch (AS400Exception e) {
			Assert.fail(e.getMessage());
		} catch (AS400TimeOutException e) {
			Assert.fail(e.getMessage());
		} catch (AS400MensagemException e) {
			Assert.fail(e.getMessage());
		}
		Assert.assertTrue(!lista.isEmpty());
	}

	@Test
	public void testConsultaMensagemEstados() {
		List<MensagemEstado> lista = new ArrayList<MensagemEstado>(0);
		try {
			lista = AS400Comm.getInstance().getComandosSF().consultarMensagemEstados();
			exibirInfo(lista);
		} catch (AS400Exception e) {
			Assert.fail(e.getMessage());
		} catch (AS400TimeOutException e) {
			Assert.fail(e.getMessage());
		} catch (AS400MensagemException e) {
			Assert.fail(e.getMessage());
		}
		Assert.assertTrue(!lista.isEmpty());
	}
	
	@Test
	public void testConsultaMovimentoFinanceiro() {
		List<MovimentoFinanceiro> lista = new ArrayList<MovimentoFinanceiro>(0);
		try {
			lista = AS400Comm.getInstance().getComandosSF().consultarMovimentacaoFinanceira();
			exibirInfo(lista);
		} catch (AS400Exception e) {
			Assert.fail(e.getMessage());
		} catch (AS400TimeOutException e) {
			Assert.fail(e.getMessage());
		} catch (AS400MensagemException e) {
			Assert.fail(e.getMessage());
		}
		Assert.assertTrue(!lista.isEmpty());
	}

	@Test
	public void testGerarAtoCotepe() {
		// This company code goes unchanged to gerarAtoCotepeIcms.
		String codEmpresa = "N";
		List<FiscalProdutos> lista = new ArrayList<FiscalProdutos>(0);
		try {
			// Kept in a local so that generation and transmission go through the same command
			// object.
			AS400ComandosSF comandosSF = AS400Comm.getInstance().getComandosSF();
			GeracaoAtoCotepe gerarAtoCotepeIcms = comandosSF.gerarAtoCotepeIcms(codEmpresa);
			// Only checks that generation returned an object; its fields are not inspected.
			Assert.assertNotNull(gerarAtoCotepeIcms);
			// Waits 3000 ms between generating and transmitting; an interrupt during the wait
			// fails the test through the InterruptedException handler.
			Thread.sleep(3000);
			// transmiteAtoCotepeIcms takes no argument, so it is called only after
			// gerarAtoCotepeIcms on the same object; the test needs at least one FiscalProdutos
			// entry back.
			lista = comandosSF.transmiteAtoCotepeIcms();
			Assert.assertTrue(!lista.isEmpty());
			
		} catch (AS400MensagemException e) {
			Assert.fail(e.getMessage());
		} catch (AS400Exception e) {
			Assert.fail(e.getMessage());
		} catch (InterruptedException e) {
			Assert.fail(e.getMessage());
		} catch (AS400TimeOutException e) {
			Assert.fail(e.getMessage());
		}
	}
	
	@Test
	public void testConsultaMovimentoFinanceiroAgencia() {
		List<MovimentoFinanceiroAgencia> lista = new ArrayList<MovimentoFinanceiroAgencia>(0);
		try {
			// Follows the same print-then-assert pattern as the other list tests, using the agency
			// variant of the financial movement query.
			lista = AS400Comm.getInstance().getComandosSF().consultarMovimentacaoFinanceiraAgencia();
			exibirInfo(lista);
		} catch (AS400Exception e) {
			Assert.fail(e.getMessage());
		} catch (AS400TimeOutException e) {
			Assert.fail(e.getMessage());
		} catch (AS400MensagemException e) {
			Assert.fail(e.getMessage());
		}
		Assert.assertTrue(!lista.isEmpty());
	}

	@Test
	public void testConsultaRodapeMapaViagem() {
		List<RodapeMapaViagem> linhas = new ArrayList<RodapeMapaViagem>(0);
		try {
			// The footer lines returned here are shown through exibirInfo, capped at eleven like
			// the others.
			linhas = AS400Comm.getInstance().getComandosSF().consultarRodapeMapaViagem();
			exibirInfo(linhas);
		} catch (AS400Exception e) {
			Assert.fail(e.getMessage());
		} catch (AS400TimeOutException e) {
			Assert.fail(e.getMessage());
		} catch (AS400MensagemException e) {
			Assert.fail(e.getMessage());
		}
		Assert.assertTrue(!linhas.isEmpty());
	}
	
	
	/**
	 * Prints items with toString until the eleventh, then prints ... and stops. A list of 25 shows
	 * items 1 to 11 plus the marker, a list of exactly 11 still gets the marker, and an empty list
	 * prints [] only.
	 */
	private <T> void exibirInfo(List<T> lista) {
		int idx = 0;
		// The loop body never runs for an empty list, so [] is the only output in that case.
		if (lista.isEmpty()) System.out.println("[]");
		for(T item : lista) {
			idx++;
			System.out.println(item.toString());
			if (idx > 10) {
				System.out.println("...");
				break;
			}
		}
	}

}
