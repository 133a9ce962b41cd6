/*
 * Sends a single reservation query to the host and passes if the reply is not empty. The query is
 * made of the command code, the point-of-sale code and a fixed parameter block ending in CHR13.
 * Exceptions from the exchange fail the test with their message.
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

public class TestCommBuscaReserva extends TestComm {

	private final static String CHR13 = AS400Base.CHR13;
	
	@Before
	public void setUp() throws Exception {
	  Assert.assertTrue(AS400Comm.getInstance().isLogado());
	}

	@Test
	public void confirmaListarServico() {
		StringBuilder cmd = new StringBuilder(Comando.ConsultarReservasFecha.getCodigo());
		cmd.append(Model.Login.PontoVendaCodigo.getValor()); 
		
		cmd.append("GM1001000000wal                           PC1000 DEMONI");
		cmd.append(CHR13);
		try {
			String retornoAS400 = AS400Comm.getInstance().enviarComando(cmd.toString());
			System.out.println(cmd.toString());
			System.out.println(retornoAS400);
			// The reply is printed, but its content is not checked, only that it is not empty.
			Assert.assertTrue(!retornoAS400.isEmpty());

		} catch (IOException e) {
			Assert.fail(e.getMessage());
		} catch (AS400Exception e) {
			Assert.fail(e.getMessage());
		} catch (AS400TimeOutException e) {
			Assert.fail(e.getMessage());
		}
	}

	private void validaComando(String retornoAS400) {
		// On a match between the Utilerias.Mid slice and the MensagemErro code, the full reply
		// becomes the failure message.
		if (Utilerias.Mid(retornoAS400, 1, 2).equals(Comando.MensagemErro.getCodigo())) {
			Assert.fail(retornoAS400);
		}
	}

}
