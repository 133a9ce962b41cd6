package com.test.cases.junit.runs;

import com.lanbemex.srvp.comm.AS400Comm;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;
import com.test.cases.junit.model.TestCommCache;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Map;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Classe de teste do AS400.
 *
 */
public class TestCommConsultarCaixaFechado extends TestComm 
{
	/**
	 * Clerk, date and session of a till must already be in the cache, so whatever fills them has
	 * to run first.
	 */
	@Before
	public void setUp() throws Exception 
	{
		//Valida se logou
		Assert.assertTrue(AS400Comm.getInstance().isLogado());
		
		//Valida se o caixa bilheteiro foi preenchido.
		Assert.assertNotNull(TestCommCache.getInstance().getCaixaBilheteiro());
		
		//Valida se o caixa data foi preenchido.
		Assert.assertNotNull(TestCommCache.getInstance().getCaixaData());
		
		//Valida se o caixa sessao foi preenchido.
		Assert.assertNotNull(TestCommCache.getInstance().getCaixaSessao());
	}
	
	/**
	 * The cached date must be in dd/MM/yy form and the session must be an integer, otherwise the
	 * matching catch fails the test.
	 */
	@Test
	public void testCaixaFechado() 
	{
		//Formato usado para ler a data do caixa
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
		
		Map<Integer, String> relatorio = null;
		
		try
		{
			// The report has to be non-null and non-empty for the closed till to count as found.
			relatorio = 
					AS400Comm
						.getInstance()
						.consultarCaixaFechado(
								TestCommCache.getInstance().getCaixaBilheteiro(), 
								sdf.parse(TestCommCache.getInstance().getCaixaData()), 
								Integer.parseInt(TestCommCache.getInstance().getCaixaSessao()));
			
						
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
		catch (ParseException e) 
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
