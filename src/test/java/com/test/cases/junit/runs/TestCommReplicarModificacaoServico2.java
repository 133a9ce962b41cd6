/*
 * Checks that a ModificadorServico3 filled from a literal record string gets a non-null reply from
 * the second service replication call on the AS400Comm singleton. setUp first resets the cached
 * schema in TestCommCache and requires an active login, so a setup failure skips the test body.
 */
package com.test.cases.junit.runs;

import com.lanbemex.srvp.comm.AS400Comm;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;
import com.lanbemex.srvp.comm.returns.RetornoW3;
import com.lanbemex.srvp.comm.returns.transporte.ModificadorServico3;
import com.lanbemex.srvp.comm.utilerias.Utilerias;
import com.test.cases.junit.model.TestCommCache;

import java.io.IOException;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class TestCommReplicarModificacaoServico2 extends TestComm {
	@Before
	public void setUp() throws Exception {
		// The cache is a shared singleton, so the schema is cleared to avoid reusing a value from
		// another test.
		TestCommCache.getInstance().setServicoEsquema(null);		
		Assert.assertTrue( AS400Comm.getInstance().isLogado() );
	} 
	
 
	@Test
	public void testServicoEsquemaList() throws AS400MensagemException,	AS400TimeOutException, IOException, AS400Exception {
		
		String conteudo = "W30000000000000000000000000000000000000000100000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000*";
		ModificadorServico3 obj = new ModificadorServico3();
		// Fills obj from conteudo, with RetornoW3 and ModificadorServico3 given as the classes it
		// works from.
		Utilerias.popularObjeto(RetornoW3.class, ModificadorServico3.class, obj, conteudo);
		
		
		Assert.assertNotNull( AS400Comm.getInstance().replicaAlteracoesServico2(obj) );
	}

	 
}
