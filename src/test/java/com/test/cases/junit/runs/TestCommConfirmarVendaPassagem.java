/*
 * Runs a full ticket sale through the AS400 connection twice and checks that each sale returns a
 * confirmation: once with no payment method added, and once with a cheque payment. Both tests read
 * the logged-in session user and the detailed service that earlier tests left in TestCommCache,
 * and pick a free seat. They then call iniciarProcesso, atribuirPoltrona,
 * atribuirComposicaoValorProxyObrigatorio, adicionarFormaPagamento (cheque test only),
 * finalizarProcesso and confirmarVendaPassagem, in that order. Only testVendaDinheiro writes its
 * confirmation back to the cache, where the consultation and devolução test classes read it.
 */
package com.test.cases.junit.runs;

import com.lanbemex.srvp.comm.AS400Comm;
import com.lanbemex.srvp.comm.enums.Modalidade;
import com.lanbemex.srvp.comm.enums.TipoPessoa;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;
import com.lanbemex.srvp.comm.returns.transporte.ConfirmacaoVendaReservaPassagem;
import com.lanbemex.srvp.comm.returns.transporte.Poltrona;
import com.lanbemex.srvp.comm.returns.transporte.ServicoDetalhado;
import com.lanbemex.srvp.comm.returns.transporte.UsuarioSessao;
import com.test.cases.junit.model.Model;
import com.test.cases.junit.model.TestCommCache;

import java.math.BigDecimal;
import java.util.Calendar;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Classe de teste do AS400.
 *
 */
public class TestCommConfirmarVendaPassagem extends TestComm 
{
	/**
	 * Session user whose agency is passed to iniciarProcesso; JUnit builds a new instance for each
	 * test, so setUp copies it from the cache every time.
	 */
	private UsuarioSessao usuario = null;
	/**
	 * Service being sold: its getServico code opens the sale, and its five price values make up
	 * totalPassagem.
	 */
	private ServicoDetalhado servicoDetalhado = null;
	/**
	 * Ticket total sent both in the value composition and as the cheque amount; it stays null
	 * until setUp has run.
	 */
	private BigDecimal totalPassagem = null;
	
	/**
	 * Fails every test of this class before any sale step unless a login is active and an earlier
	 * test has cached a detailed service.
	 */
	@Before
	public void setUp() throws Exception 
	{
		//Valida se logou
		Assert.assertTrue(AS400Comm.getInstance().isLogado());
		//Valida se o servico detalhado foi informado
		Assert.assertNotNull(TestCommCache.getInstance().getServicoDetalhado());
		
		this.usuario = TestCommCache.getInstance().getUsuarioSessao();
		this.servicoDetalhado = TestCommCache.getInstance().getServicoDetalhado();
		
		// Plain sum of getValorTarifa, getValorTaxa, getValorPedagio, getValorSeguro and
		// getValorOutros. For example, 50.00 + 5.00 + 2.50 + 1.20 + 0.00 gives 58.70, later sent
		// as the double 58.7.
		this.totalPassagem = BigDecimal.ZERO;
		this.totalPassagem = this.totalPassagem.add(servicoDetalhado.getValorTarifa());
		this.totalPassagem = this.totalPassagem.add(servicoDetalhado.getValorTaxa());
		this.totalPassagem = this.totalPassagem.add(servicoDetalhado.getValorPedagio());
		this.totalPassagem = this.totalPassagem.add(servicoDetalhado.getValorSeguro());
		this.totalPassagem = this.totalPassagem.add(servicoDetalhado.getValorOutros());
	}
	
	@Test
	public void testVendaDinheiro() 
	{
		// Boolean.valueOf returns true only for the text "true" in any letter case, so the sale
		// runs unless IgnoreTest says true; a skipped test still passes and prints its end
		// markers.
		if (!Boolean.valueOf(Model.CompraPassagemDinheiro.IgnoreTest.getValor()))
		{
			// buscarPoltronaLivre is inherited from TestComm; a null result is treated as no free
			// seat and fails the test instead of attempting the sale.
			Poltrona poltrona = this.buscarPoltronaLivre(servicoDetalhado);
			
			if (poltrona == null)
			{
				Assert.fail("Não há poltrona disponível para testes.");
			}
			else
			{
				System.out.println("Poltrona escolhida: " + poltrona.getDescricao());
				
				// Stays null if a step throws, but Assert.fail already ends the test in that case,
				// so the assertNotNull below only catches a call that returned null.
				ConfirmacaoVendaReservaPassagem confirmacaoVendaPassagem = null;
				// All steps go through the same AS400Comm singleton transaction. Only
				// iniciarProcesso receives the service and agency; the later calls pass only the
				// seat and the values, so this order is kept.
				try 
				{
					//Inicia o processo de venda
					AS400Comm
						.getInstance()
						.getTransacao()
						.iniciarProcesso(
								Modalidade.getByVal(Model.CompraPassagem.Modalidade.getValor()), 
								this.servicoDetalhado.getServico(), 
								this.usuario.getAgencia());
					//Atribui a poltrona a um passageiro
					AS400Comm
						.getInstance()
						.getTransacao()
						.atribuirPoltrona(
								Model.CompraPassagem.Categoria.getValor(),
								poltrona.getDescricao());
					//Atribui os tipos de seguro e taxa ao passageiro
					AS400Comm
						.getInstance()
						.getTransacao()
						.atribuirComposicaoValorProxyObrigatorio(
								Boolean.valueOf(Model.CompraPassagem.PossuiSeguroOpcional.getValor()), 
								Boolean.valueOf(Model.CompraPassagem.PossuiSeguro.getValor()),
								Boolean.valueOf(Model.CompraPassagem.PossuiTaxa.getValor()), 
								Integer.valueOf(Model.CompraPassagem.QuantidadeIda.getValor()), 
								totalPassagem.doubleValue());
					
					//Finaliza o processo de venda
					AS400Comm
						.getInstance()
						.getTransacao()
						.finalizarProcesso();
					
					// Both tests confirm by passing null to confirmarVendaPassagem; this test adds
					// no payment method before finalizarProcesso.
					confirmacaoVendaPassagem =
							AS400Comm
								.getInstance()
								.confirmarVendaPassagem(null);
				} 
				catch (AS400MensagemException e) 
				{
					// Each checked AS400 failure is turned into a test failure that carries the
					// exception message. So is a NumberFormatException from parsing a model value
					// such as QuantidadeIda.
					Assert.fail(e.getMessage());
				}
				catch (AS400Exception e) 
				{
					Assert.fail(e.getMessage());
				} 
				catch (NumberFormatException e) 
				{
					Assert.fail(e.getMessage());
				} 
				catch (AS400TimeOutException e) 
				{
					Assert.fail(e.getMessage());
				}
				
				Assert.assertNotNull(confirmacaoVendaPassagem);
				
				// Stores the confirmation whose presence the setUp of
				// TestCommConsultarInformacoesConfirmacaoReserva,
				// TestCommConsultarInformacoesDevolucao and
				// TestCommConsultarInformacoesDevolucaoReserva asserts.
				TestCommCache.getInstance().setConfirmacaoVendaReservaPassagem(confirmacaoVendaPassagem);
			}
		}
		
		System.out.println("-- testVendaDinheiro");
		System.out.println("***");
	}
	
	@Test
	public void testVendaCheque() 
	{
		// Same skip rule as testVendaDinheiro, but read from
		// Model.CompraPassagemCheque.IgnoreTest.
		if (!Boolean.valueOf(Model.CompraPassagemCheque.IgnoreTest.getValor()))
		{
			Poltrona poltrona = this.buscarPoltronaLivre(servicoDetalhado);
			
			if (poltrona == null)
			{
				Assert.fail("Não há poltrona disponível para testes.");
			}
			else
			{
				System.out.println("Poltrona escolhida: " + poltrona.getDescricao());
				
				ConfirmacaoVendaReservaPassagem confirmacaoVendaPassagem = null;
				// Opening, seat and value composition reuse the Model.CompraPassagem settings;
				// only the payment step reads Model.CompraPassagemCheque. That payment carries the
				// full totalPassagem as its amount, percentages parsed with Double.valueOf, a
				// TipoPessoa looked up from the model, and the current time from
				// Calendar.getInstance().
				try 
				{
					//Inicia o processo de venda
					AS400Comm
						.getInstance()
						.getTransacao()
						.iniciarProcesso(
								Modalidade.getByVal(Model.CompraPassagem.Modalidade.getValor()), 
								this.servicoDetalhado.getServico(), 
								this.usuario.getAgencia());
					//Atribui a poltrona a um passageiro
					AS400Comm
						.getInstance()
						.getTransacao()
						.atribuirPoltrona(
								Model.CompraPassagem.Categoria.getValor(),
								poltrona.getDescricao());
					//Atribui os tipos de seguro e taxa ao passageiro
					AS400Comm
						.getInstance()
						.getTransacao()
						.atribuirComposicaoValorProxyObrigatorio(
								Boolean.valueOf(Model.CompraPassagem.PossuiSeguroOpcional.getValor()), 
								Boolean.valueOf(Model.CompraPassagem.PossuiSeguro.getValor()),
								Boolean.valueOf(Model.CompraPassagem.PossuiTaxa.getValor()), 
								Integer.valueOf(Model.CompraPassagem.QuantidadeIda.getValor()), 
								totalPassagem.doubleValue());
					//Adiciona a forma de pagamento [Cheque]
					AS400Comm
						.getInstance()
						.getTransacao()
						.adicionarFormaPagamento(
								Model.CompraPassagemCheque.Codigo.getValor(),
								Double.valueOf(Model.CompraPassagemCheque.Porcentagem.getValor()),
								totalPassagem.doubleValue(), 
								Double.valueOf(Model.CompraPassagemCheque.PercentualAumentoDesconto.getValor()), 
								Model.CompraPassagemCheque.Entidade.getValor(), 
								Model.CompraPassagemCheque.Agencia.getValor(), 
								TipoPessoa.getByVal(Model.CompraPassagemCheque.Pessoa.getValor()), 
								Model.CompraPassagemCheque.NumeroDocumento.getValor(), 
								Calendar.getInstance().getTime());
					
					//Finaliza o processo de venda
					AS400Comm
						.getInstance()
						.getTransacao()
						.finalizarProcesso();
					
					confirmacaoVendaPassagem =
							AS400Comm
								.getInstance()
								.confirmarVendaPassagem(null);
				} 
				catch (AS400MensagemException e) 
				{
					Assert.fail(e.getMessage());
				}
				catch (AS400Exception e) 
				{
					Assert.fail(e.getMessage());
				} 
				catch (NumberFormatException e) 
				{
					Assert.fail(e.getMessage());
				} 
				catch (AS400TimeOutException e) 
				{
					Assert.fail(e.getMessage());
				}
				
				// Unlike testVendaDinheiro, this confirmation is checked but not stored in the
				// cache.
				Assert.assertNotNull(confirmacaoVendaPassagem);
			}
		}
		
		System.out.println("-- testVendaCheque");
		System.out.println("***");
	}
}
