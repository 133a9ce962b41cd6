/*
 * Checks login, logout, keep-alive and disconnection of AS400Comm sessions using the login values
 * in Model. Tests that log out the shared singleton log it back in before ending, so later tests
 * still find a session. outraSessao opens an independent connection for tests that must leave the
 * shared one alone.
 */
package com.lanbemex.srvp.comm;

import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.returns.transporte.UsuarioSessao;
import com.test.cases.junit.model.Model;

import org.junit.Assert;
import org.junit.Test;

/**
 * Log-in refused, keep-alive ping and the host's error reply; leaves DEMO logged in.
 */
public class SessaoTest {

	private final AS400Comm comm = AS400Comm.getInstance();

	private UsuarioSessao logar(String senha) throws Exception {
		// Each login in this file passes the same fixed flags 1, 0, 0, 1; only the password
		// varies.
		return comm.logar(Model.Login.Usuario.getValor(), senha, Model.Login.PontoVendaCodigo.getValor(),
				Model.Login.PontoVendaNBR.getValor(), "1", "0", "0", "1");
	}

	@Test
	public void testLogarSenhaErrada() throws Exception {
		try {
			logar("errada");
			Assert.fail();
		} catch (AS400MensagemException e) {
			Assert.assertTrue(e.getMessage().startsWith("ER"));
		}
		// A refused login leaves the session not logged in.
		Assert.assertFalse(comm.isLogado());
		UsuarioSessao usuario = logar(Model.Login.Senha.getValor());
		Assert.assertTrue(comm.isLogado());
		Assert.assertEquals("DEMON", usuario.getGrupo());
		Assert.assertEquals(Integer.valueOf(1), usuario.getAgencia());
		Assert.assertEquals("DEMO", usuario.getCodigo());
	}

	@Test
	public void testPingAntesDoDeslogar() throws Exception {
		// The ping uses the session's own socket and semaphore, and run() is called directly, so
		// it happens on the test thread before the logout.
		new AS400Ping(comm.socket, comm.semaforo, comm.getPontoVendaLogado()).run();
		Assert.assertTrue(comm.deslogar());
		Assert.assertFalse(comm.isLogado());
		// Logs in again so the shared session stays usable for later tests.
		logar(Model.Login.Senha.getValor());
	}

	/** A second session, connected and logged in as DEMO. */
	static AS400Comm outraSessao() throws Exception {
		AS400Comm outra = new AS400Comm();
		outra.conectar(Model.Servidor.Server.getValor(), Integer.parseInt(Model.Servidor.Port.getValor()));
		outra.logar(Model.Login.Usuario.getValor(), Model.Login.Senha.getValor(), Model.Login.PontoVendaCodigo.getValor(),
				Model.Login.PontoVendaNBR.getValor(), "1", "0", "0", "1");
		return outra;
	}

	@Test
	public void testDesconectarEncerraASessao() throws Exception {
		AS400Comm outra = outraSessao();
		// Disconnecting a logged-in session also ends its login.
		Assert.assertTrue(outra.desconectar());
		Assert.assertFalse(outra.isConectado() || outra.isLogado());
	}

	@Test(expected = AS400MensagemException.class)
	public void testComandoDesconhecido() throws Exception {
		// The command is ZZ, then the sale point, then the CHR13 terminator; enviarComando returns
		// the raw reply and validarRetornoMensagem turns its error into the exception.
		comm.validarRetornoMensagem(comm.enviarComando("ZZ" + comm.getPontoVendaLogado() + AS400Base.CHR13));
	}
}
