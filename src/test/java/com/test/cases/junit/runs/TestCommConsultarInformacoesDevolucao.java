/*
 * Calls consultarInformacoesDevolucao for the ticket sold earlier, with TipoDevolucao.Devolucao
 * and Modalidade.VendaNormal fixed. Origin and destination come from the cached detailed service,
 * and service and date from getServico1. The seat and generated ticket number come from the cached
 * sale confirmation, and agency and group from the session user. A non-null result replaces the
 * cached ConfirmacaoDevolucaoPassagem.
 */
package com.test.cases.junit.runs;

import com.lanbemex.srvp.comm.AS400Comm;
import com.lanbemex.srvp.comm.enums.Modalidade;
import com.lanbemex.srvp.comm.enums.TipoDevolucao;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;
import com.lanbemex.srvp.comm.returns.transporte.ConfirmacaoDevolucaoPassagem;
import com.lanbemex.srvp.comm.returns.transporte.ConfirmacaoVendaReservaPassagem;
import com.lanbemex.srvp.comm.returns.transporte.Servico;
import com.lanbemex.srvp.comm.returns.transporte.ServicoDetalhado;
import com.test.cases.junit.model.TestCommCache;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Classe de teste do AS400.
 *
 */
public class TestCommConsultarInformacoesDevolucao extends TestComm 
{
	/**
	 * Asserts the login and the three cached inputs the query reads, so a missing earlier step
	 * shows up as a setUp failure rather than a NullPointerException inside the call.
	 */
	@Before
	public void setUp() throws Exception 
	{
		//Valida se logou
		Assert.assertTrue(AS400Comm.getInstance().isLogado());
		//Valida se o servico1 foi preenchido.
		Assert.assertNotNull(TestCommCache.getInstance().getServico1());
		//Valida se o servico detalhado foi informado
		Assert.assertNotNull(TestCommCache.getInstance().getServicoDetalhado());
		//Valida se a confirmação de venda de passagem foi preenchida
		Assert.assertNotNull(TestCommCache.getInstance().getConfirmacaoVendaReservaPassagem());
	}
	
	@Test
	public void test() 
	{
		ConfirmacaoDevolucaoPassagem devolucaoPassagem = null;
		// Uses getServico1, the same service TestCommConsultarInformacoesConfirmacaoReserva uses,
		// while TestCommConsultarInformacoesDevolucaoReserva reads getServico2.
		Servico servicoEscolhido = TestCommCache.getInstance().getServico1();
		ServicoDetalhado servicoDetalhado = TestCommCache.getInstance().getServicoDetalhado();
		ConfirmacaoVendaReservaPassagem confirmacaoVendaPassagem = TestCommCache.getInstance().getConfirmacaoVendaReservaPassagem();
		try
		{
			// Argument order is origin, destination, service, date, seat, ticket number, agency,
			// TipoDevolucao, Modalidade, group.
			devolucaoPassagem = 
					AS400Comm
						.getInstance()
						.consultarInformacoesDevolucao(
								servicoDetalhado.getBuscaOrigem(),
								servicoDetalhado.getBuscaDestino(),
								servicoEscolhido.getServico(),
								servicoEscolhido.getData(),
								confirmacaoVendaPassagem.getPoltrona(),
								confirmacaoVendaPassagem.getNumeroPassagemGeradoSRVP(),
								TestCommCache.getInstance().getUsuarioSessao().getAgencia(),
								TipoDevolucao.Devolucao,
								Modalidade.VendaNormal,
								TestCommCache.getInstance().getUsuarioSessao().getGrupo());
			
						
		} 
		catch (AS400MensagemException e) 
		{
			Assert.fail(e.getMessage());
		} 
		catch (AS400Exception e) 
		{
			Assert.fail(e.getMessage());
		} 
		catch (AS400TimeOutException e) 
		{
			Assert.fail(e.getMessage());
		}
		
		Assert.assertNotNull(devolucaoPassagem);
		
		// Unlike TestCommConsultarInformacoesDevolucaoReserva, nothing is cleared first, so if the
		// query throws, any earlier cached confirmation stays in place.
		TestCommCache.getInstance().setConfirmacaoDevolucaoPassagem(devolucaoPassagem);
	}
}
