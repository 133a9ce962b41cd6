/*
 * Builds a ModificadorServico1 from a fixed W1 reply string and checks that
 * AS400Comm.replicaAlteracoesServico returns a non-null result for it. The exceptions are declared
 * rather than caught, so JUnit reports them as errors, not failures.
 */
package com.test.cases.junit.runs;

import com.lanbemex.srvp.comm.AS400Comm;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;
import com.lanbemex.srvp.comm.returns.RetornoW1;
import com.lanbemex.srvp.comm.returns.transporte.ModificadorServico1;
import com.lanbemex.srvp.comm.utilerias.Utilerias;
import com.test.cases.junit.model.TestCommCache;

import java.io.IOException;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class TestCommReplicarModificacaoServico extends TestComm {

	/**
	 * Sets the cached ServicoEsquema to null, then requires a logged-in session.
	 */
	@Before
	public void setUp() throws Exception {
		// Reset
		TestCommCache.getInstance().setServicoEsquema(null);
		Assert.assertTrue(AS400Comm.getInstance().isLogado());
	}
	
	@Test
	public void testServicoEsquemaList()
			throws AS400MensagemException
			, AS400TimeOutException
			, IOException
			, AS400Exception {
		
        // Construir objeto
        String conteudo = 
        			"W1DM22012000000000NNVN210C4700300A0000100000000000001303042003041111111NS9569759749739729679649639629709619719699689761000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000001111111111000000000000000000000000000000000000000000000000*"
        		;

        ModificadorServico1 obj = new ModificadorServico1();
		// popularObjeto fills obj from the text, with RetornoW1 and ModificadorServico1 as the
		// class arguments; the string is passed unchanged, including its trailing "*".
		Utilerias.popularObjeto(RetornoW1.class, ModificadorServico1.class, obj, conteudo);
		
		Assert.assertNotNull(
			AS400Comm
			.getInstance()
			.replicaAlteracoesServico(obj)
			);
	}
}
