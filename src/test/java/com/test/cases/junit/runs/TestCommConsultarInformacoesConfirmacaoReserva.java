/*
 * Queries consultarInformacoesConfirmacaoReserva for the sale confirmation cached by
 * TestCommConfirmarVendaPassagem.testVendaDinheiro. It uses the cached getServico1, the session
 * user's group, and that confirmation's document and passenger keys. A non-null result is written
 * into the cache slot for ConfirmacaoDevolucaoPassagem, which both devolução test classes also
 * write.
 */
package com.test.cases.junit.runs;

import com.lanbemex.srvp.comm.AS400Comm;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;
import com.lanbemex.srvp.comm.returns.transporte.ConfirmacaoDevolucaoPassagem;
import com.lanbemex.srvp.comm.returns.transporte.ConfirmacaoVendaReservaPassagem;
import com.lanbemex.srvp.comm.returns.transporte.Servico;
import com.test.cases.junit.model.TestCommCache;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Classe de teste do AS400.
 *
 */
public class TestCommConsultarInformacoesConfirmacaoReserva extends TestComm 
{
	/**
	 * Stops the test before any query unless a login is active and both getServico1 and the sale
	 * confirmation are cached, since the call reads fields of each.
	 */
	@Before
	public void setUp() throws Exception 
	{
		//Valida se logou
		Assert.assertTrue(AS400Comm.getInstance().isLogado());
		//Valida se o servico1 foi preenchido.
		Assert.assertNotNull(TestCommCache.getInstance().getServico1());
		//Valida se a confirmação de venda de passagem foi preenchida
		Assert.assertNotNull(TestCommCache.getInstance().getConfirmacaoVendaReservaPassagem());
	}
	
	@Test
	public void test() 
	{
		ConfirmacaoDevolucaoPassagem confirmacaoReserva = null;
		Servico servicoEscolhido = TestCommCache.getInstance().getServico1();
		ConfirmacaoVendaReservaPassagem confirmacaoVendaPassagem = TestCommCache.getInstance().getConfirmacaoVendaReservaPassagem();
		try
		{
			// The service number is sent as text through toString, while the devolução queries
			// pass getServico() unconverted.
			confirmacaoReserva = 
					AS400Comm
						.getInstance()
						.consultarInformacoesConfirmacaoReserva(
								servicoEscolhido.getServico().toString(), 
								TestCommCache.getInstance().getUsuarioSessao().getGrupo(), 
								confirmacaoVendaPassagem.getChaveDocumento(), 
								confirmacaoVendaPassagem.getChavePassageiro());
			
						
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
		
		Assert.assertNotNull(confirmacaoReserva);
		
		// Overwrites whatever ConfirmacaoDevolucaoPassagem was cached before.
		TestCommCache.getInstance().setConfirmacaoDevolucaoPassagem(confirmacaoReserva);
	}
}
