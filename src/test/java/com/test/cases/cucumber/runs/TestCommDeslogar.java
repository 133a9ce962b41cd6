/*
 * Steps that ask the AS400Comm singleton to log out, then assert that deslogar returned true; the
 * flag stays false, failing the check, if the When step never ran.
 */
package com.test.cases.cucumber.runs;

import com.lanbemex.srvp.comm.AS400Comm;

import cucumber.api.java.pt.Entao;
import cucumber.api.java.pt.Quando;

import org.junit.Assert;

public class TestCommDeslogar {

	private boolean deslogado = false;
	
	@Quando("^peco para deslogar$")
	public void peco_para_deslogar() throws Throwable {
		deslogado = AS400Comm.getInstance().deslogar();
	}

	@Entao("^verifico se o deslogar foi efetuado$")
	public void verifico_se_o_deslogar_foi_efetuado() throws Throwable {
		Assert.assertTrue(deslogado);
	}
}
