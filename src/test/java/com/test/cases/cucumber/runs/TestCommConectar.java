/*
 * Cucumber step definitions that store a server and port from the Given step, call the AS400Comm
 * singleton's conectar with them in the When step, and assert in the Then step that the call
 * returned true.
 */
package com.test.cases.cucumber.runs;

import com.lanbemex.srvp.comm.AS400Comm;

import cucumber.api.java.pt.Dado;
import cucumber.api.java.pt.Entao;
import cucumber.api.java.pt.Quando;

import org.junit.Assert;

public class TestCommConectar extends TestComm {

	private String aServidor;
	private int aPorta;
	/**
	 * Stays false until the When step runs, so the Then step fails if conectar was never called.
	 */
	private boolean conectado = false;
	
	@Dado("^o servidor \"(.*?)\" e a porta (\\d+)$")
	public void o_servidor_e_a_porta(String servidor, int porta) throws Throwable {
		aServidor = servidor;
		aPorta = porta;
	}

	@Quando("^chamar o conectar$")
	public void chamar_o_conectar() throws Throwable {
		conectado = AS400Comm.getInstance().conectar(aServidor, aPorta);
	}

	@Entao("^verifico se a conexao realmente foi efetuada$")
	public void verifico_se_a_conex_o_realmente_foi_efetuada() throws Throwable {
		Assert.assertTrue(conectado);
	}
}
