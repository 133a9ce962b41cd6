/*
 * Calls consultarDatasTabelasSF with the cached session user's group and checks the exact number
 * of entries returned. It does this first with the user's own getCodigoTipoUsuario, then with the
 * code "A". Each entry is printed as key :: value before the count is asserted.
 */
package com.test.cases.junit.runs;

import com.lanbemex.srvp.comm.AS400Comm;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;
import com.test.cases.junit.model.TestCommCache;

import java.util.Map;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Classe de teste do AS400.
 *
 */
public class TestCommConsultarDataTabelasSF extends TestComm 
{
	/**
	 * Only the login is asserted here, but both tests still read getUsuarioSessao from
	 * TestCommCache.
	 */
	@Before
	public void setUp() throws Exception 
	{
		//Valida se logou
		Assert.assertTrue(AS400Comm.getInstance().isLogado());
	}
	
	@Test
	public void testPadrao() 
	{
		Map<String, String> lista = null;
		// This catch order compiles only because AS400MensagemException is not a subtype of
		// AS400Exception, so each clause handles its own type.
		try
		{
			lista = 
					AS400Comm
						.getInstance()
						.consultarDatasTabelasSF(
								TestCommCache.getInstance().getUsuarioSessao().getGrupo(), 
								TestCommCache.getInstance().getUsuarioSessao().getCodigoTipoUsuario());
			
			for (Map.Entry<String, String> entry : lista.entrySet())
			{
				System.out.println(entry.getKey() + " :: " + entry.getValue());
			}
			System.out.println("***");
			
			
		} 
		catch (AS400Exception e) 
		{
			Assert.fail(e.getMessage());
		} 
		catch (AS400MensagemException e) 
		{
			Assert.fail(e.getMessage());
		} 
		catch (AS400TimeOutException e) 
		{
			Assert.fail(e.getMessage());
		}
		
		Assert.assertNotNull(lista);
		// With the user's own tipo code, the map must hold exactly 22 entries; any other count
		// fails.
		Assert.assertTrue(lista.size() == 22);
	}
	
	@Test
	public void testCodigoTipoUsuario() 
	{
		Map<String, String> lista = null;
		try
		{
			// The same group with tipo code "A" must yield exactly 6 entries, so the code passed
			// changes the result.
			lista = 
					AS400Comm
						.getInstance()
						.consultarDatasTabelasSF(
								TestCommCache.getInstance().getUsuarioSessao().getGrupo(), 
								"A");
			
			for (Map.Entry<String, String> entry : lista.entrySet())
			{
				System.out.println(entry.getKey() + " :: " + entry.getValue());
			}
			System.out.println("***");
			
			
		} 
		catch (AS400Exception e) 
		{
			Assert.fail(e.getMessage());
		} 
		catch (AS400MensagemException e) 
		{
			Assert.fail(e.getMessage());
		} 
		catch (AS400TimeOutException e) 
		{
			Assert.fail(e.getMessage());
		}
		
		Assert.assertNotNull(lista);
		Assert.assertTrue(lista.size() == 6);
	}
}
