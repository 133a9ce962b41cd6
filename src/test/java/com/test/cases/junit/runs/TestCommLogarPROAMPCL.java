/*
 * Follows the same login flow as TestCommLogar but calls logarPROAMPCL with the same Model.Login
 * arguments, and stores the resulting UsuarioSessao in TestCommCache for later tests.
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

public class TestCommLogarPROAMPCL extends TestComm {

	@Before
	public void setUp() throws Exception {
		// Only an open connection is checked, not a login, because this test performs the login
		// itself.
		Assert.assertTrue(AS400Comm.getInstance().isConectado());
	}

	@Test
	public void test() {
		UsuarioSessao usuariosessao = null;
		try {
			usuariosessao = AS400Comm.getInstance().logarPROAMPCL(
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
		// A null session fails the test here, before anything is stored in the cache.
		Assert.assertNotNull(usuariosessao);
		
		// Guarda para um outro uso
		TestCommCache.getInstance().setUsuarioSessao(usuariosessao);
	}
}
