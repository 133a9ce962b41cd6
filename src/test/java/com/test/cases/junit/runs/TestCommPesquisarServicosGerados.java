/*
 * Builds a PesquisarServicoGerados request from a fixed reply string and checks that
 * AS400Comm.pesquisaServicoGerados returns a non-null result for it.
 */
package com.test.cases.junit.runs;

import com.lanbemex.srvp.comm.AS400Comm;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;
import com.lanbemex.srvp.comm.returns.RetornoCONSER80;
import com.lanbemex.srvp.comm.returns.transporte.PesquisarServicoGerados;
import com.lanbemex.srvp.comm.utilerias.Utilerias;
import com.test.cases.junit.model.TestCommCache;

import java.io.IOException;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class TestCommPesquisarServicosGerados extends TestComm {

	/**
	 * Sets the cached ServicoEsquema to null before requiring a logged-in session.
	 */
	@Before
	public void setUp() throws Exception {
		// Reset
		TestCommCache.getInstance().setServicoEsquema(null);
		Assert.assertTrue(AS400Comm.getInstance().isLogado());
	}
	
	@Test
	public void testPesquisaServicoGeradosList()
			throws AS400MensagemException
			, AS400TimeOutException
			, IOException
			, AS400Exception {
		
        // Construir objeto
        String conteudo = "SFCONSER80  N1507061956000";
        PesquisarServicoGerados obj = new PesquisarServicoGerados();
		// Utilerias.popularObjeto fills the new instance from the fixed text, given
		// RetornoCONSER80 and the target class.
		Utilerias.popularObjeto(RetornoCONSER80.class, PesquisarServicoGerados.class, obj, conteudo);
		
		// The exceptions are declared rather than caught, so any of them makes JUnit report an
		// error instead of an assertion failure.
		Assert.assertNotNull(
				AS400Comm
					.getInstance()
					.pesquisaServicoGerados(obj)
				);
	}
}
