/*
 * Drives sales and reservations on service 3001 from place 1 to 3, on the date in Model, through
 * the Transacao held by the shared AS400Comm. The static helpers are shared with PassagensTest.
 * transacao fills the transaction in a fixed order: start, seat, value composition, passenger,
 * finish. The next comm call then acts on it. Seats come from buscarPoltronaLivre on a freshly
 * read seat map, and livre reads the map again to check whether a seat is taken. Refusals made by
 * the client carry plain messages, while refusals from the host start with an ER code.
 */
package com.lanbemex.srvp.comm;

import com.lanbemex.srvp.comm.enums.Modalidade;
import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.returns.transporte.ConfirmacaoVendaReservaPassagem;
import com.lanbemex.srvp.comm.returns.transporte.ItemAlterarServico;
import com.lanbemex.srvp.comm.returns.transporte.Poltrona;
import com.lanbemex.srvp.comm.returns.transporte.ServicoDetalhado;
import com.lanbemex.srvp.comm.returns.transporte.Transacao;
import com.test.cases.junit.model.Model;
import com.test.cases.junit.runs.TestComm;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

/**
 * Sale (both layouts), seat occupation, reservations and their confirmation and search, seat
 * transfer, voucher, a listed passenger changed and their errors, on
 * service 3001 of the Model date.
 */
public class VendasTest extends TestComm {

	/**
	 * The group passed on every query and sale here, and also by PassagensTest.
	 */
	static final String GRUPO = "DEMON";

	private final AS400Comm comm = AS400Comm.getInstance();

	/** The Model date. */
	static Calendar data() throws Exception {
		// A new Calendar on each call, so a caller that changes it does not move the date for
		// other callers.
		Calendar data = Calendar.getInstance();
		// Model holds the date as dd/MM/yyyy, and parsing gives midnight of that day.
		data.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(Model.ConsultaServicos.Data.getValor()));
		return data;
	}

	/** Service 3001 (1 to 3) read again: its seat map, and the service in hand for the sale. */
	static ServicoDetalhado servico() throws Exception {
		return AS400Comm.getInstance().consultarServicoDetalhado(1, 3, 3001, data(), Modalidade.VendaNormal, GRUPO, "0");
	}

	/** Whether the seat is free in the service's seat map. */
	static boolean livre(String poltrona) throws Exception {
		ServicoDetalhado servico = servico();
		// The five seat lists are copied into one new list, so addAll leaves the service's own
		// lists unchanged.
		List<Poltrona> poltronas = new ArrayList<Poltrona>(servico.getFila1());
		for (List<Poltrona> fila : Arrays.asList(servico.getFila2(), servico.getCorredor(), servico.getFila3(), servico.getFila4())) {
			poltronas.addAll(fila);
		}
		for (Poltrona cada : poltronas) {
			if (poltrona.equals(cada.getDescricao())) {
				// The enabled flag is what counts as free.
				return cada.getHabilitado();
			}
		}
		// A seat found in none of the lists is a test error, not a taken seat.
		throw new AssertionError(poltrona);
	}

	/** A finished transaction of service 3001 for that seat and passenger. */
	static Transacao transacao(Modalidade modalidade, String poltrona, String nome, String documento, boolean seguroOpcional) {
		Transacao transacao = AS400Comm.getInstance().getTransacao();
		transacao.iniciarProcesso(modalidade, "3001", 1);
		transacao.atribuirPoltrona("N", poltrona);
		// The first argument turns optional insurance on or off; 100.40 is the value that payments
		// elsewhere are set against, such as 100.0 paid toward 100.40.
		transacao.atribuirComposicaoValorProxyObrigatorio(seguroOpcional, true, true, 1, 100.40);
		transacao.getPassageiro().setNome(nome);
		transacao.getPassageiro().setNumeroDocumento(documento);
		// Finishing must come last, because a sale on a transaction still open is refused, as
		// testRecusasDoCliente checks.
		transacao.finalizarProcesso();
		return transacao;
	}

	@Test
	public void testVendaEmbarcadaOcupacaoETransferencia() throws Exception {
		ServicoDetalhado servico = servico();
		String embarcada = buscarPoltronaLivre(servico).getDescricao(), ocupada = buscarPoltronaLivre(servico).getDescricao();
		String nova = buscarPoltronaLivre(servico).getDescricao();
		// Calling the value composition again on the finished transaction replaces the value with
		// 19.99, which the confirmation then reports.
		transacao(Modalidade.VendaEmbarcada, embarcada, "Joao Embarcado", "123.456.789-01", false).atribuirComposicaoValorProxyObrigatorio(false, true,
				true, 1, 19.99);
		ConfirmacaoVendaReservaPassagem venda = comm.confirmarVendaPassagem("");
		Assert.assertEquals(embarcada, venda.getPoltrona());
		Assert.assertEquals("V", venda.getSituacao());
		// compareTo is used because BigDecimal equals also compares scale, and 19.99 is not equal
		// to 19.990.
		Assert.assertEquals(0, venda.getValorPassagem().compareTo(new BigDecimal("19.99")));
		// LiberarOcuparPoltrona takes a seat with no passenger, so the name and document are
		// empty.
		transacao(Modalidade.LiberarOcuparPoltrona, ocupada, "", "", false);
		Assert.assertEquals(ocupada, comm.confirmarOcupacaoPoltrona().getPoltrona());
		Assert.assertFalse(livre(embarcada) || livre(ocupada));
		// A transfer that goes through returns false: the sold seat is freed and the new one is
		// taken; testErrosDoHost shows that refusals return true.
		Assert.assertFalse(comm.transferirPoltrona("T", venda.getNumeroPassagemGeradoSRVP(), 3001, data().getTime(), nova, embarcada, "01"));
		Assert.assertTrue(livre(embarcada));
		Assert.assertFalse(livre(nova));
	}

	@Test
	public void testReservaConfirmacaoEBusca() throws Exception {
		ServicoDetalhado servico = servico();
		String agencia = buscarPoltronaLivre(servico).getDescricao(), cesta = buscarPoltronaLivre(servico).getDescricao();
		String internet = buscarPoltronaLivre(servico).getDescricao(), web = buscarPoltronaLivre(servico).getDescricao();
		transacao(Modalidade.Reserva, agencia, "Maria Souza", "123.456.789-01", false);
		ConfirmacaoVendaReservaPassagem reserva = comm.reservarPassagem(false);
		// A reservation comes back with situation A, and the same ticket is V once confirmed.
		Assert.assertEquals("A", reserva.getSituacao());
		String numero = reserva.getNumeroPassagemGeradoSRVP();
		Assert.assertEquals(numero, comm.buscarReservaPassagens("maria", "", false, "I", GRUPO).get(0).getNumeroPassagem());
		// The document search with the flag set finds the reservation made with 123.456.789-01 by
		// its digits alone.
		Assert.assertEquals(agencia, comm.buscarReservaPassagens("", "12345678901", true, "I", GRUPO).get(0).getPoltrona());
		Assert.assertEquals(numero, comm.consultarInformacoesConfirmacaoReserva("3001", GRUPO, reserva.getChaveDocumento(),
				reserva.getChavePassageiro()).getNumeroPassagem());
		Transacao transacao = reserva.getTransacao();
		transacao.adicionarFormaPagamento("DI", 100.0, 100.40, 0.0, "", "", null, "", null);
		transacao.setPacoteCesta(comm.buscarPacote());
		ConfirmacaoVendaReservaPassagem confirmada = comm.confirmarReserva();
		Assert.assertEquals(numero, confirmada.getNumeroPassagemGeradoSRVP());
		Assert.assertEquals("V", confirmada.getSituacao());
		// Once confirmed, the reservation no longer appears in the search.
		Assert.assertTrue(comm.buscarReservaPassagens("maria", "", false, "I", GRUPO).isEmpty());

		transacao(Modalidade.Reserva, cesta, "", "", false);
		// The reply's passenger and document keys go into the name and document of a normal sale
		// on the same seat, and confirmarAberto turns that sale into the reserved number; the
		// document key is trimmed of its padding.
		reserva = comm.reservarPassagem(true);
		transacao(Modalidade.VendaNormal, cesta, reserva.getChavePassageiro(), reserva.getChaveDocumento().trim(), false);
		Assert.assertEquals(reserva.getNumeroPassagemGeradoSRVP(), comm.confirmarAberto().getNumeroPassagemGeradoSRVP());

		transacao(Modalidade.Reserva, internet, "Jose Web", "555", false);
		// An internet reservation takes the seat at once.
		Assert.assertEquals(internet, comm.reservarPassagemInternet(false).getPoltrona());
		Assert.assertFalse(livre(internet));

		// With VendaWeb data attached, the reservation can still be read back by its keys.
		transacao(Modalidade.Reserva, web, "Jose Web", "555", false).setVendaWeb(new Transacao.VendaWeb("WEB-7781", "987.654.321-00"));
		reserva = comm.reservarPassagem(false);
		Assert.assertEquals(web, comm.consultarInformacoesConfirmacaoReserva("3001", GRUPO, reserva.getChaveDocumento(), reserva.getChavePassageiro())
				.getPoltrona());
	}

	@Test
	public void testAlterarPassageiroListado() throws Exception {
		transacao(Modalidade.VendaNormal, buscarPoltronaLivre(servico()).getDescricao(), "Rita Alves", "222", false);
		String numero = comm.confirmarVendaPassagem(null).getNumeroPassagemGeradoSRVP();
		// Only the item whose number matches the sale is changed; the list is then read again to
		// check that the host stored the name upper-cased.
		for (ItemAlterarServico item : comm.consultaAlterarServico(3001, data().getTime(), GRUPO)) {
			if (item.getNtra().equals(numero)) {
				item.setNome("Rita Alves Reis");
				comm.alterarServico(item);
			}
		}
		boolean alterado = false;
		for (ItemAlterarServico item : comm.consultaAlterarServico(3001, data().getTime(), GRUPO)) {
			// The or-assignment keeps the flag true once any item has matched.
			alterado |= item.getNtra().equals(numero) && item.getNome().trim().equals("RITA ALVES REIS");
		}
		Assert.assertTrue(alterado);
	}

	@Test
	public void testVendaComDescontoNaFormaDePagamento() throws Exception {
		Transacao transacao = transacao(Modalidade.VendaNormal, buscarPoltronaLivre(servico()).getDescricao(), "Lia Desconto", "4242", false);
		transacao.getPassageiro().setDataNascimento(new SimpleDateFormat("yyMMdd").parse("850316"));
		// -10.0 is a discount: 90.36 is 100.40 less ten percent, that is 100.40 minus 10.04.
		transacao.adicionarFormaPagamento("DI", 100.0, 90.36, -10.0, "", "", null, "", null);
		String numero = comm.confirmarVendaPassagem(null).getNumeroPassagemGeradoSRVP();
		for (ItemAlterarServico item : comm.consultaAlterarServico(3001, data().getTime(), GRUPO)) {
			if (item.getNtra().equals(numero)) {
				// The birth date given to the passenger comes back as the item's FEN date.
				Assert.assertEquals("850316", new SimpleDateFormat("yyMMdd").format(item.getFenDate()));
				return;
			}
		}
		// Reached only if the sold ticket is missing from the list.
		Assert.fail(numero);
	}

	@Test
	public void testVoucher() throws Exception {
		// compareTo accepts 120 whatever its scale, such as 120.00.
		Assert.assertEquals(0, comm.validarVoucher("VC00000002").getValor().compareTo(new BigDecimal("120")));
		Assert.assertThrows(AS400MensagemException.class, () -> comm.validarVoucher("VC00000009"));
	}

	@Test
	public void testRecusasDoCliente() throws Exception {
		Transacao transacao = transacao(Modalidade.VendaNormal, "5", "", "", false);
		// Seat 5 is refused by the client with a plain message and no ER code.
		Assert.assertEquals("Poltrona inválida.", Assert.assertThrows(AS400MensagemException.class, () -> comm.confirmarVendaPassagem(null)).getMessage());
		for (int i = 0; i < 3; i++) {
			transacao.adicionarFormaPagamento("DI", 33.0, 10.0, 0.0, "", "", null, "", null);
		}
		// The transaction still has seat 5, so adding payments does not help; both the sale and
		// the reservation are still refused.
		Assert.assertThrows(AS400MensagemException.class, () -> comm.confirmarVendaPassagem(null));
		Assert.assertThrows(AS400MensagemException.class, () -> comm.reservarPassagem(false));
		transacao.iniciarProcesso(Modalidade.VendaNormal, "3001", 1);
		// Starting again without finishing leaves the transaction open, and the sale is refused
		// with that message.
		Assert.assertEquals("A transação está em aberto.", Assert.assertThrows(AS400MensagemException.class, () -> comm.confirmarVendaPassagem(null)).getMessage());
	}

	@Test
	public void testErrosDoHost() throws Exception {
		ServicoDetalhado servico = servico();
		String poltrona = buscarPoltronaLivre(servico).getDescricao(), livre = buscarPoltronaLivre(servico).getDescricao();
		transacao(Modalidade.VendaNormal, poltrona, "Ana", "1", false);
		comm.confirmarVendaPassagem(null);
		// Selling the same seat twice gets ER23, seat AB gets ER21, and confirming a reservation
		// that was never made gets ER22.
		Assert.assertTrue(Assert.assertThrows(AS400MensagemException.class, () -> comm.confirmarVendaPassagem(null)).getMessage().startsWith("ER23"));
		transacao(Modalidade.VendaNormal, "AB", "Ana", "1", false);
		Assert.assertTrue(Assert.assertThrows(AS400MensagemException.class, () -> comm.confirmarVendaPassagem(null)).getMessage().startsWith("ER21"));
		transacao(Modalidade.Reserva, livre, "Ana", "1", false);
		Assert.assertTrue(Assert.assertThrows(AS400MensagemException.class, () -> comm.confirmarReserva()).getMessage().startsWith("ER22"));
		Assert.assertThrows(AS400MensagemException.class, () -> comm.consultarInformacoesConfirmacaoReserva("3001", GRUPO, "0", "NINGUEM"));
		// These transfers are refused and return true: one with no ticket number, one moving a
		// seat onto itself.
		Assert.assertTrue(comm.transferirPoltrona("T", "", 3001, data().getTime(), poltrona, livre, "01"));
		Assert.assertTrue(comm.transferirPoltrona("T", "", 3001, data().getTime(), poltrona, poltrona, "01"));
	}

	@Test
	public void testSessaoSemServicoNemPassagemEscolhidos() throws Exception {
		AS400Comm outra = SessaoTest.outraSessao();
		// A new session has no service chosen, so liberarServico gets ER20; after service 3001 is
		// read in detail it goes through.
		Assert.assertTrue(Assert.assertThrows(AS400MensagemException.class, () -> outra.liberarServico()).getMessage().startsWith("ER20"));
		outra.consultarServicoDetalhado(1, 3, 3001, data(), Modalidade.VendaNormal, GRUPO, "0");
		Assert.assertTrue(outra.liberarServico());
		outra.getTransacao().iniciarProcesso(Modalidade.VendaNormal, "3001", 1);
		outra.getTransacao().atribuirPoltrona("N", "01");
		outra.getTransacao().finalizarProcesso();
		// Releasing the service drops it again, so the sale then gets ER20 and the refund gets
		// ER32.
		Assert.assertTrue(Assert.assertThrows(AS400MensagemException.class, () -> outra.confirmarVendaPassagem(null)).getMessage().startsWith("ER20"));
		Assert.assertTrue(Assert.assertThrows(AS400MensagemException.class, () -> outra.devolverPassagem("01")).getMessage().startsWith("ER32"));
		// This session is not the shared one, so it is logged out and closed here.
		outra.deslogar();
		outra.desconectar();
	}
}
