/*
 * Checks the SF-table commands against the host through the shared AS400Comm singleton, which
 * these tests assume is already connected and logged in. The dates a type-A user sees are matched
 * one by one against the type-B map read first. A table spread over several pages must come back
 * whole, and the fiscal file is generated and then sent once. A raw typed command's reply is
 * caught from standard output.
 */
package com.lanbemex.srvp.comm;

import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.returns.transporte.FiscalProdutos;
import com.lanbemex.srvp.comm.returns.transporte.MensagemEstado;
import com.test.cases.junit.model.Model;
import com.test.cases.junit.model.TestCommCache;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;

/**
 * SF table dates for user type A, a table of several pages, the fiscal file through AS400Comm, a
 * typed raw command, and the host's error replies for these commands; leaves DEMO logged in.
 */
public class ComandosSFTest {

	private final AS400Comm comm = AS400Comm.getInstance();

	@Test
	public void testDatasTabelasSFUsuarioTipoA() throws Exception {
		// The type-B map from the shared session is the reference that each type-A date is
		// compared against.
		Map<String, String> todas = comm.consultarDatasTabelasSF("DEMON", "B");
		// A separate connection, so that logging in as ADMIN leaves the shared session's login
		// untouched.
		AS400Comm admin = new AS400Comm();
		admin.conectar(Model.Servidor.Server.getValor(), Integer.parseInt(Model.Servidor.Port.getValor()));
		try {
			Assert.assertEquals("A", admin.logar("ADMIN", "ADMIN1", Model.Login.PontoVendaCodigo.getValor(), "1", "1", "0", "0", "1")
					.getCodigoTipoUsuario());
			Map<String, String> tipoA = admin.consultarDatasTabelasSF("DEMON", "A");
			// Type A must see exactly six tables, each with the same date as in the type-B map; a
			// table missing from that map gives null and fails.
			Assert.assertEquals(6, tipoA.size());
			for (Map.Entry<String, String> tabela : tipoA.entrySet()) {
				Assert.assertEquals(todas.get(tabela.getKey()), tabela.getValue());
			}
			admin.deslogar();
		} finally {
			// Runs even when an assertion fails, so the extra connection is always closed.
			admin.desconectar();
		}
		try {
			// An unknown group is answered with ER81, which reaches the test as
			// AS400MensagemException.
			comm.consultarDatasTabelasSF("OUTRO", "B");
			Assert.fail();
		} catch (AS400MensagemException e) {
			Assert.assertTrue(e.getMessage().startsWith("ER81"));
		}
	}

	@Test
	public void testTabelaEmVariasPaginas() throws Exception {
		List<MensagemEstado> estados = comm.getComandosSF().consultarMensagemEstados();
		// Twenty-seven entries with TO last show that every page was read and joined.
		Assert.assertEquals(27, estados.size());
		Assert.assertEquals("TO", estados.get(26).getEstado());
	}

	@Test
	public void testAtoCotepePeloAS400Comm() throws Exception {
		// Generating with N reports three products, and the transmission then returns them; the
		// first has code 11.
		Assert.assertEquals(Integer.valueOf(3), comm.gerarAtoCotepeIcms("N").getQuantidadeProdutos());
		List<FiscalProdutos> produtos = comm.transmiteAtoCotepeIcms();
		Assert.assertEquals(Integer.valueOf(11), produtos.get(0).getCodigo());
		try {
			// A second transmission straight after the first is refused with ER83, and a
			// generation with X is refused with ER82.
			comm.transmiteAtoCotepeIcms();
			Assert.fail();
		} catch (AS400MensagemException e) {
			Assert.assertTrue(e.getMessage().startsWith("ER83"));
		}
		try {
			comm.gerarAtoCotepeIcms("X");
			Assert.fail();
		} catch (AS400MensagemException e) {
			Assert.assertTrue(e.getMessage().startsWith("ER82"));
		}
	}

	@Test
	public void testComandoDigitado() {
		// getTesteComandoString prints the host's reply, so System.out is swapped for a buffer;
		// the finally block puts it back so later output still prints.
		PrintStream saida = System.out;
		ByteArrayOutputStream impresso = new ByteArrayOutputStream();
		System.setOut(new PrintStream(impresso, true));
		try {
			TestCommCache.getInstance().getTesteComandoString("SFLO" + Model.Login.PontoVendaCodigo.getValor());
			TestCommCache.getInstance().getTesteComandoString("SFZZ" + Model.Login.PontoVendaCodigo.getValor());
		} finally {
			System.setOut(saida);
		}
		// SFLO for the login's sale point gets a normal reply, and the unknown SFZZ comes back as
		// ER01.
		Assert.assertTrue(impresso.toString().contains("retorno: SFLO0034001 SAO PAULO"));
		Assert.assertTrue(impresso.toString().contains("retorno: ER01"));
	}
}
