/*
 * Checks that a ModificadorServico2 filled from a literal record string gets a non-null reply from
 * the first service replication call on the AS400Comm singleton. setUp runs first: it clears the
 * cached schema in the TestCommCache singleton and requires an active login, so the test only runs
 * with a live connection.
 */
package com.test.cases.junit.runs;

import com.lanbemex.srvp.comm.AS400Comm;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;
import com.lanbemex.srvp.comm.returns.RetornoW2;
import com.lanbemex.srvp.comm.returns.transporte.ModificadorServico2;
import com.lanbemex.srvp.comm.utilerias.Utilerias;
import com.test.cases.junit.model.TestCommCache;

import java.io.IOException;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class TestCommReplicarModificacaoServico1 extends TestComm {
	@Before
	public void setUp() throws Exception {
		// TestCommCache is a shared singleton, so its schema is reset to null to avoid using a
		// value left by another test in the same run.
		TestCommCache.getInstance().setServicoEsquema(null);		
		// A failed assertion here stops the test method from running.
		Assert.assertTrue( AS400Comm.getInstance().isLogado() );
	} 
	
	@Test
	public void testServicoEsquemaList() throws AS400MensagemException,	AS400TimeOutException, IOException, AS400Exception {
						
		String conteudo = "W2160020002040211021402355022502550340051005180718074307500820090500000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000                                                            TESTE                         *";
		ModificadorServico2 obj = new ModificadorServico2();
		// popularObjeto fills obj from conteudo, with RetornoW2 and ModificadorServico2 passed as
		// the classes it works from.
		Utilerias.popularObjeto(RetornoW2.class, ModificadorServico2.class, obj, conteudo);		
		
		Assert.assertNotNull( AS400Comm.getInstance().replicaAlteracoesServico1(obj));
	}

	 
}
