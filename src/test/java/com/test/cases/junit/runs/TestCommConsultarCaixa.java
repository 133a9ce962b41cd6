/*
 * Checks both overloads of consultarCaixa on the logged-in AS400 session: one with no argument,
 * and one with a bilheteiro value taken from Model.ConsultaCaixaBilheteiro. Each test requires a
 * non-null, non-empty Map from Integer keys to String values.
 */
package com.test.cases.junit.runs;

import com.lanbemex.srvp.comm.AS400Comm;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;
import com.test.cases.junit.model.Model;

import java.util.Map;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Classe de teste do AS400.
 *
 */
public class TestCommConsultarCaixa extends TestComm 
{
	@Before
	public void setUp() throws Exception 
	{
		//Valida se logou
		Assert.assertTrue(AS400Comm.getInstance().isLogado());
	}
	
	@Test
	public void testBilheteiroLogado() 
	{
		// Assert.fail throws, so the assertions after the catches run only when consultarCaixa
		// returned normally; an empty map fails just as a null one does.
		Map<Integer, String> relatorio = null;
		try
		{
			relatorio = 
					AS400Comm
						.getInstance()
						.consultarCaixa();
			
						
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
		
		Assert.assertNotNull(relatorio);
		Assert.assertTrue(!relatorio.isEmpty());
	}
	
	@Test
	public void testBilheteiroInformado() 
	{
		Map<Integer, String> relatorio = null;
		try
		{
			relatorio = 
					AS400Comm
						.getInstance()
						.consultarCaixa(Model.ConsultaCaixaBilheteiro.Bilheteiro.getValor());
			
						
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
		
		Assert.assertNotNull(relatorio);
		Assert.assertTrue(!relatorio.isEmpty());
	}
}
