/*
 * Runs the same consultarInformacoesDevolucao query as TestCommConsultarInformacoesDevolucao, but
 * with TipoDevolucao.Anulada and the service and date of getServico2. It still pairs them with the
 * seat and ticket number of the cached sale confirmation. It first empties the cached
 * ConfirmacaoDevolucaoPassagem, then stores the new result only once it is known to be non-null.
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
public class TestCommConsultarInformacoesDevolucaoReserva extends TestComm 
{
	/**
	 * Checks getServico2 instead of getServico1, together with the login, detailed service and
	 * sale confirmation that the query reads.
	 */
	@Before
	public void setUp() throws Exception 
	{
		//Valida se logou
		Assert.assertTrue(AS400Comm.getInstance().isLogado());
		//Valida se o servico2 foi preenchido.
		Assert.assertNotNull(TestCommCache.getInstance().getServico2());
		//Valida se o servico detalhado foi informado
		Assert.assertNotNull(TestCommCache.getInstance().getServicoDetalhado());
		//Valida se a confirmação de venda de passagem foi preenchida
		Assert.assertNotNull(TestCommCache.getInstance().getConfirmacaoVendaReservaPassagem());
	}
	
	@Test
	public void test() 
	{
		ConfirmacaoDevolucaoPassagem devolucaoReserva = null;
		// Origin and destination still come from the single cached detailed service; only the
		// service number and date change relative to the Devolucao variant.
		Servico servicoEscolhido = TestCommCache.getInstance().getServico2();
		ServicoDetalhado servicoDetalhado = TestCommCache.getInstance().getServicoDetalhado();
		ConfirmacaoVendaReservaPassagem confirmacaoVendaPassagem = TestCommCache.getInstance().getConfirmacaoVendaReservaPassagem();
		
		// Clearing the slot before the query means a failed call leaves null in the cache rather
		// than a result stored by an earlier test class.
		TestCommCache
			.getInstance()
			.setConfirmacaoDevolucaoPassagem(null);
		
		try
		{
			// Apart from service and date, TipoDevolucao.Anulada is the only argument that differs
			// from the Devolucao variant; Modalidade.VendaNormal stays fixed.
			devolucaoReserva = 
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
								TipoDevolucao.Anulada,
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
		
		Assert.assertNotNull(devolucaoReserva);
		
		// Reached only when the query returned a non-null result, because both Assert.fail and
		// assertNotNull throw on failure.
		TestCommCache.getInstance().setConfirmacaoDevolucaoPassagem(devolucaoReserva);
	}
}
