/*
 * Runs against the shared AS400Comm singleton and the Model login data, so results depend on the
 * host's data and on state left by other tests. The password test changes the password and the
 * agency and then changes both back. The other tests read clients and printers, change one
 * printer's pre-printed number, and check the exception type and message of each refused call.
 */
package com.lanbemex.srvp.comm;

import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.returns.transporte.CategoriaVO;
import com.lanbemex.srvp.comm.returns.transporte.ClienteDetalhado;
import com.lanbemex.srvp.comm.returns.transporte.Clientes;
import com.lanbemex.srvp.comm.returns.transporte.ImpressorasItem;
import com.lanbemex.srvp.comm.returns.transporte.RelatorioItemPadrao;
import com.test.cases.junit.model.Model;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

/**
 * User's password and agency, clients, printers and their errors; leaves
 * DEMO logged in with its password and agency.
 */
public class AgenciaTest {

	/**
	 * Group code passed to every query here that takes one.
	 */
	private static final String GRUPO = "DEMON";

	/**
	 * One instance for all tests, so a login or a printer number set in one test is still there in
	 * the next.
	 */
	private final AS400Comm comm = AS400Comm.getInstance();

	private void logar(String senha) throws Exception {
		// Only the password varies; user, sale point code, number and the four trailing flags are
		// fixed.
		comm.logar(Model.Login.Usuario.getValor(), senha, Model.Login.PontoVendaCodigo.getValor(), Model.Login.PontoVendaNBR.getValor(),
				"1", "0", "0", "1");
	}

	@Test
	public void testSenhaEAgenciaDoUsuario() throws Exception {
		// A null user changes the Model password to "nova12", after which logging in with the old
		// password must be refused.
		Assert.assertTrue(comm.alterarSenha(null, Model.Login.Senha.getValor(), "nova12"));
		Assert.assertThrows(AS400MensagemException.class, () -> logar(Model.Login.Senha.getValor()));
		logar("nova12");
		// Changing back names "DEMO" explicitly, and the original password then logs in again.
		Assert.assertTrue(comm.alterarSenha("DEMO", "nova12", Model.Login.Senha.getValor()));
		logar(Model.Login.Senha.getValor());
		// Moves the user from agency 1 to 2, checks that agency 2's first entry then lists one
		// clerk, and moves back so agency 1 holds again.
		Assert.assertTrue(comm.alterarAgenciaUsuario(1, 2));
		Assert.assertEquals(1, comm.listaBilheteirosAgencia("2", GRUPO).values().iterator().next().size());
		Assert.assertTrue(comm.alterarAgenciaUsuario(2, 1));
	}

	@Test
	public void testClientes() throws Exception {
		List<Clientes> clientes = comm.consultarClientes("silva");
		Assert.assertEquals(2, clientes.size());
		Clientes cliente = clientes.get(0);
		// The category object is built from the first character of the client's category code.
		ClienteDetalhado detalhe = comm.carregarClienteDetalhado(cliente.getCodigo().trim(), new CategoriaVO(cliente.getCategoria().charAt(0), ""));
		Assert.assertEquals(cliente.getNome(), detalhe.getNome());
		// compareTo ignores scale, so 12.5 and 12.50 compare equal where BigDecimal.equals would
		// not.
		Assert.assertEquals(0, new BigDecimal("12.50").compareTo(detalhe.getDtoDouble()));
		detalhe = comm.carregarClienteDetalhadoVendaInternet(clientes.get(1).getCodigo().trim(), clientes.get(1).getCategoria(), 1, 2, 1000,
				Calendar.getInstance(), GRUPO);
		Assert.assertEquals(0, new BigDecimal("50").compareTo(detalhe.getDtoDouble()));
	}

	@Test
	public void testImpressoras() throws Exception {
		ImpressorasItem impressora = comm.consultarImpressoras().get(1);
		impressora.setNumPassagem("200120");
		// Setting "200120" yields the integer 200120, and the next query shows it zero-padded to
		// nine digits, "000200120".
		Assert.assertEquals(200120, comm.trocaNumeroPreImpresso(impressora).getNumeroPassagem());
		Assert.assertEquals("000200120", comm.consultarImpressoras().get(1).getNumPassagem());
	}

	@Test
	public void testErrosContaCorrenteESenha() throws Exception {
		Assert.assertThrows(AS400MensagemException.class, () -> comm.listarContaCorrente("9", null, null, null, GRUPO));
		// The host's refusal message begins with "ER".
		Assert.assertTrue(Assert.assertThrows(AS400MensagemException.class, () -> comm.consultarSaldoBilheteiro("ZZZZ", GRUPO)).getMessage().startsWith("ER"));
		Assert.assertTrue(comm.abrirRelatorioLoop(new RelatorioItemPadrao("", "LINHA"), GRUPO).isEmpty());
		// An empty current password or a null new one raises AS400Exception, while a wrong current
		// password raises AS400MensagemException.
		Assert.assertThrows(AS400Exception.class, () -> comm.alterarSenha(null, "", "nova12"));
		Assert.assertThrows(AS400Exception.class, () -> comm.alterarSenha(null, "senha1", null));
		Assert.assertThrows(AS400MensagemException.class, () -> comm.alterarSenha(null, "errada", "nova12"));
		// With the user back in agency 1, a move that claims agency 2 as the source is refused.
		Assert.assertThrows(AS400MensagemException.class, () -> comm.alterarAgenciaUsuario(2, 1));
	}

	@Test
	public void testErrosClientesEImpressoras() throws Exception {
		Assert.assertThrows(AS400MensagemException.class, () -> comm.consultarClientes(""));
		AS400MensagemException e = Assert.assertThrows(AS400MensagemException.class,
				() -> comm.carregarClienteDetalhado("00101", new CategoriaVO('E', "")));
		Assert.assertEquals("Cliente não cadastrado.", e.getMessage());
		Assert.assertThrows(AS400MensagemException.class,
				() -> comm.carregarClienteDetalhadoVendaInternet("00101", "N", 2, 3, 1000, Calendar.getInstance(), GRUPO));
		ImpressorasItem impressora = comm.consultarImpressoras().get(0);
		impressora.setNumPassagem("X");
		// The non-numeric number "X" fails with a NumberFormatException as cause; after that, an
		// unknown printer name with a valid number fails with an "ER" message.
		Assert.assertTrue(Assert.assertThrows(AS400Exception.class, () -> comm.trocaNumeroPreImpresso(impressora)).getCause() instanceof NumberFormatException);
		impressora.setImpressora("NENHUMA");
		impressora.setNumPassagem("1");
		Assert.assertTrue(Assert.assertThrows(AS400Exception.class, () -> comm.trocaNumeroPreImpresso(impressora)).getMessage().startsWith("ER"));
	}
}
