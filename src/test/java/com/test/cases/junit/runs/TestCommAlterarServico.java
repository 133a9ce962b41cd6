/*
 * Sends the same service-list command eight times in a row on the shared AS400Comm session and
 * checks each reply for the error code. It then asserts that the last reply is present and not
 * empty.
 */
package com.test.cases.junit.runs;

import com.lanbemex.srvp.comm.AS400Base;
import com.lanbemex.srvp.comm.AS400Comm;
import com.lanbemex.srvp.comm.enums.Comando;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;
import com.lanbemex.srvp.comm.utilerias.Utilerias;
import com.test.cases.junit.model.Model;

import java.io.IOException;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class TestCommAlterarServico extends TestComm {

	private final static String CHR13 = AS400Base.CHR13;

	@Before
	public void setUp() throws Exception {
	  Assert.assertTrue(AS400Comm.getInstance().isLogado());
	}

	@Test
	public void confirmaListarServico() {
		StringBuilder cmd = new StringBuilder(Comando.ListarServico.getCodigo());
		cmd.append(Model.Login.PontoVendaCodigo.getValor());

		cmd.append("9999150512DEMON");
		
		cmd.append(CHR13);
		String retornoAS400 = null;
		try {
			System.out.println(cmd.toString());
			
			// Each pass sends the identical command, and validaComando runs after every reply, so
			// an error reply on any of the eight passes ends the test at once.
			for(int i = 0; i < 8; i++) {  
				retornoAS400 = AS400Comm.getInstance().enviarComando(cmd.toString());
				System.out.println(retornoAS400);
				validaComando(retornoAS400);
			}

		} catch (IOException e) {
			Assert.fail(e.getMessage());
		} catch (AS400Exception e) {
			Assert.fail(e.getMessage());
		} catch (AS400TimeOutException e) {
			Assert.fail(e.getMessage());
		}
		// At this point retornoAS400 holds only the eighth reply.
		Assert.assertNotNull(retornoAS400);
		Assert.assertTrue(!retornoAS400.isEmpty());
		
	}

	private void validaComando(String retornoAS400) {
		// Compares what Utilerias.Mid(retornoAS400, 1, 2) returns with the MensagemErro code; on a
		// match the whole reply becomes the failure message.
		if (Utilerias.Mid(retornoAS400, 1, 2).equals(Comando.MensagemErro.getCodigo())) {
			Assert.fail(retornoAS400);
		}
	}

}
