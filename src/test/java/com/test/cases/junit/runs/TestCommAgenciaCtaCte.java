/*
 * Sends one list command to the host through the shared AS400Comm session, built from the command
 * code, the point-of-sale code and a fixed parameter string. It then keeps sending the shorter SP
 * command until a reply reads @@@. Each reply is printed, and an empty first reply or any
 * communication exception fails the test.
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

public class TestCommAgenciaCtaCte extends TestComm {

	private final static String CHR13 = AS400Base.CHR13;
	
	@Before
	public void setUp() throws Exception {
	  // Only checks that the shared instance already reports a logged-in session; it does not log
	  // in, so each test here needs an existing session.
	  Assert.assertTrue(AS400Comm.getInstance().isLogado());
	}

	@Test
	public void confirmaListarServico() {
		StringBuilder cmd = new StringBuilder(Comando.ListarContas.getCodigo());
		cmd.append(Model.Login.PontoVendaCodigo.getValor()); 
		
		cmd.append("00000150501150528 DEMON");
		// CHR13 ends every command string here, including each follow-up SP request.
		cmd.append(CHR13);
		try {
			String retornoAS400 = AS400Comm.getInstance().enviarComando(cmd.toString());
			System.out.println(cmd.toString());
			System.out.println(retornoAS400);
			Assert.assertTrue(!retornoAS400.isEmpty());
			// keep requesting the next page until the end marker arrives
			while (!retornoAS400.trim().equalsIgnoreCase("@@@")) {
				
				// The first reply is checked by the loop condition too, so an @@@ first answer
				// (whitespace and case ignored) ends the test without any SP request.
				retornoAS400 = AS400Comm.getInstance().enviarComando("SP" + Model.Login.PontoVendaCodigo.getValor() + CHR13);
				System.out.println(retornoAS400);
			}

		} catch (IOException e) {
			Assert.fail(e.getMessage());
		} catch (AS400Exception e) {
			Assert.fail(e.getMessage());
		} catch (AS400TimeOutException e) {
			Assert.fail(e.getMessage());
		}
	}

	private void validaComando(String retornoAS400) {
		if (Utilerias.Mid(retornoAS400, 1, 2).equals(Comando.MensagemErro.getCodigo())) {
			Assert.fail(retornoAS400);
		}
	}

}
