/*
 * Logs in through AS400Comm with the credential, point-of-sale and application version values
 * taken from Model.Login. The returned UsuarioSessao is kept in TestCommCache for tests that run
 * afterwards.
 */
package com.test.cases.junit.runs;

import com.lanbemex.srvp.comm.AS400Comm;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;
import com.lanbemex.srvp.comm.returns.transporte.UsuarioSessao;
import com.test.cases.junit.model.Model;
import com.test.cases.junit.model.TestCommCache;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class TestCommLogar extends TestComm {

	/**
	 * Only an open connection is required here, whereas the other test classes require isLogado.
	 */
	@Before
	public void setUp() throws Exception {
		Assert.assertTrue(AS400Comm.getInstance().isConectado());
	}

	@Test
	public void test() {
		UsuarioSessao usuariosessao = null;
		try {
			// Every login value comes from Model.Login; any of the three exception types ends the
			// test through Assert.fail, so the non-null check runs only after a normal return.
			usuariosessao = AS400Comm.getInstance().logar(
					Model.Login.Usuario.getValor()
					, Model.Login.Senha.getValor()
					, Model.Login.PontoVendaCodigo.getValor()
					, Model.Login.PontoVendaNBR.getValor()
					, Model.Login.AppMajor.getValor()
					, Model.Login.AppMinor.getValor()
					, Model.Login.AppRevision.getValor()
					, Model.Login.SpawnEmp.getValor()
					);
		} catch (AS400MensagemException e) {
			Assert.fail(e.getMessage());
		} catch (AS400Exception e) {
			Assert.fail(e.getMessage());
		} catch (AS400TimeOutException e) {
			Assert.fail(e.getMessage());
		}
		Assert.assertNotNull(usuariosessao);
		
		// Guarda para um outro uso
		TestCommCache.getInstance().setUsuarioSessao(usuariosessao);
	}
}
