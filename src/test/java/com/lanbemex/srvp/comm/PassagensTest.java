/*
 * Exercises ticket-level host commands on seats sold on service 3001 from place 1 to 3, on the
 * date given by VendasTest.data(), and reuses VendasTest's helpers to build each transaction. Each
 * test picks free seats with buscarPoltronaLivre and sells through the shared AS400Comm. It then
 * runs search, data, print lock, printing, insurance retrieval and refund against the ticket
 * number that comes back. Some calls rely on an earlier call in the same session: devolverPassagem
 * refunds the ticket that consultarInformacoesDevolucao looked up, and imprimirBoleto is refused
 * until the print lock is released.
 */
package com.lanbemex.srvp.comm;

import static com.lanbemex.srvp.comm.VendasTest.GRUPO;
import static com.lanbemex.srvp.comm.VendasTest.data;
import static com.lanbemex.srvp.comm.VendasTest.livre;
import static com.lanbemex.srvp.comm.VendasTest.servico;
import static com.lanbemex.srvp.comm.VendasTest.transacao;

import com.lanbemex.srvp.comm.enums.Modalidade;
import com.lanbemex.srvp.comm.enums.TipoConsultaPassagem;
import com.lanbemex.srvp.comm.enums.TipoDevolucao;
import com.lanbemex.srvp.comm.enums.TipoDevolucaoSeguroOpcional;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.returns.transporte.ConfirmacaoDevolucaoPassagem;
import com.lanbemex.srvp.comm.returns.transporte.ConsultaPassagemVO;
import com.lanbemex.srvp.comm.returns.transporte.DadosPassagem;
import com.lanbemex.srvp.comm.returns.transporte.InformacaoDevolucaoPassagem;
import com.lanbemex.srvp.comm.returns.transporte.SeguroOpcionalImprimir;
import com.lanbemex.srvp.comm.returns.transporte.ServicoDetalhado;
import com.test.cases.junit.runs.TestComm;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

/**
 * Ticket search, data, print block, printing and insurance data, refunds and
 * their errors, on tickets of service 3001 sold here.
 */
public class PassagensTest extends TestComm {

	private final AS400Comm comm = AS400Comm.getInstance();

	/** Sells the seat with optional insurance; gives the ticket number. */
	private String vender(String poltrona, String nome, String documento) throws Exception {
		// The sale carries optional insurance and a birth date of 31 January 1980 (800131 in
		// yyMMdd), which testDadosEImpressao later reads back from the insurance data.
		transacao(Modalidade.VendaNormal, poltrona, nome, documento, true).getPassageiro().setDataNascimento(new SimpleDateFormat("yyMMdd").parse("800131"));
		return comm.confirmarVendaPassagem(null).getNumeroPassagemGeradoSRVP();
	}

	@Test
	public void testDadosEImpressao() throws Exception {
		ServicoDetalhado servico = servico();
		// One seat is sold now; the other is kept for the reservation in the second half of the
		// test.
		String poltrona = buscarPoltronaLivre(servico).getDescricao(), reservada = buscarPoltronaLivre(servico).getDescricao();
		String numero = vender(poltrona, "Carlos Lima", "22233344455");
		// Searches by name with mode N over the one travel date; the lower-case partial name is
		// expected to find exactly this sale.
		List<ConsultaPassagemVO> passagens = comm.fazerConsultaPassagem(data().getTime(), data().getTime(), "N", "carlos l");
		Assert.assertEquals(1, passagens.size());
		DadosPassagem dados = comm.consultaDadosPassagem(passagens.get(0), GRUPO);
		Assert.assertEquals(numero, dados.getFxNumero());
		Assert.assertEquals(poltrona, comm.consultaDadosPassagemImpressao(passagens.get(0), "1", Modalidade.VendaNormal, GRUPO).getFxPoltrona());
		// Locking printing for the sold seat returns BI, then the ticket number, then B; for
		// ticket 0001234 that is BI0001234B.
		Assert.assertEquals("BI" + numero + "B", comm.bloqueioImpressao(1, 3, 3001, data(), poltrona, numero, 1, GRUPO, true));
		// While the lock is held, printing is refused with ER36.
		Assert.assertTrue(Assert.assertThrows(AS400MensagemException.class, () -> comm.imprimirBoleto(dados, Modalidade.VendaNormal, "0", "0"))
				.getMessage().startsWith("ER36"));
		// Calling with false and ticket 0 releases the lock, after which the same print succeeds.
		comm.bloqueioImpressao(1, 3, 3001, data(), poltrona, "0", 1, GRUPO, false);
		Assert.assertEquals(numero, comm.imprimirBoleto(dados, Modalidade.VendaNormal, "0", "0").getNumeroPassagemGeradoSRVP());
		SeguroOpcionalImprimir seguro = comm.recuperarDadosSeguro("1", numero, data().getTime());
		// The insurance data holds the name upper-cased and padded, hence the trim.
		Assert.assertEquals("CARLOS LIMA", seguro.getNomePassageiro().trim());
		Assert.assertEquals(1980, seguro.getDataNascimento().get(Calendar.YEAR));

		// The reservation with document 777 is found by search mode D on the document, then read
		// back both from the search result and by seat with TipoConsultaPassagem.Poltrona.
		transacao(Modalidade.Reserva, reservada, "Rosa Reis", "777", false);
		String reserva = comm.reservarPassagem(false).getNumeroPassagemGeradoSRVP();
		passagens = comm.fazerConsultaPassagem(data().getTime(), data().getTime(), "D", "777");
		Assert.assertEquals(reserva, comm.consultaDadosPassagemReserva(passagens.get(0), GRUPO).getFxNumero());
		Assert.assertEquals(reserva, comm.consultarDadosPassagem(1, 3, 3001, data(), reservada, "", 1,
				TipoConsultaPassagem.Poltrona, null, null, GRUPO, null).getFxNumero());
	}

	@Test
	public void testDevolucao() throws Exception {
		String poltrona = buscarPoltronaLivre(servico()).getDescricao();
		String numero = vender(poltrona, "Paula Dias", "888");
		// With ticket 0, the lookup by seat finds the ticket just sold; devolverPassagem then
		// refunds that looked-up ticket for the same 95.38.
		ConfirmacaoDevolucaoPassagem informacao = comm.consultarInformacoesDevolucao(1, 3, 3001, data(), poltrona, "0", 1, TipoDevolucao.Devolucao,
				Modalidade.VendaNormal, GRUPO, "DEMO");
		Assert.assertEquals(numero, informacao.getNumeroPassagem());
		Assert.assertEquals(new BigDecimal("95.38"), informacao.getValorDevolucao());
		InformacaoDevolucaoPassagem devolucao = comm.devolverPassagem("01", "N");
		Assert.assertEquals(new BigDecimal("95.38"), devolucao.getValorDevolvido());
		// After the refund the seat shows as free again in the seat map.
		Assert.assertTrue(livre(poltrona));
		// The optional insurance is refunded using the certificate and ticket number returned by
		// the ticket refund.
		Assert.assertEquals(numero, comm.devolverSeguroOpcional(false, devolucao.getCertificadoSeguroOpcional(), devolucao.getNumeroPassagem(),
				TipoDevolucaoSeguroOpcional.Normal, 1).getNumeroPassagem());
	}

	@Test
	public void testErros() throws Exception {
		String poltrona = buscarPoltronaLivre(servico()).getDescricao();
		String numero = vender(poltrona, "Erro", "9");
		// The same lookup with DEMO12 in place of DEMO must fail.
		Assert.assertThrows(AS400MensagemException.class, () -> comm.consultarInformacoesDevolucao(1, 3, 3001, data(), poltrona, numero, 1,
				TipoDevolucao.Devolucao, Modalidade.VendaNormal, GRUPO, "DEMO12"));
		// For an unknown ticket, bloqueioImpressao returns the ER31 reply as its result instead of
		// throwing.
		Assert.assertTrue(comm.bloqueioImpressao(1, 3, 3001, data(), "01", "9999999", 1, GRUPO, true).startsWith("ER31"));
		// Search mode X only needs to raise the general AS400Exception.
		Assert.assertThrows(AS400Exception.class, () -> comm.fazerConsultaPassagem(data().getTime(), data().getTime(), "X", ""));
		// The overload without an operator code prepares an annulment; the first devolverPassagem
		// then goes through, and a second one on the same ticket gets ER33.
		comm.consultarInformacoesDevolucao(1, 3, 3001, data(), poltrona, numero, 1, TipoDevolucao.Anulada, Modalidade.VendaNormal, GRUPO);
		comm.devolverPassagem("01");
		Assert.assertTrue(Assert.assertThrows(AS400MensagemException.class, () -> comm.devolverPassagem("01")).getMessage().startsWith("ER33"));
		// Annulling the insurance with certificate 1 gets ER34.
		Assert.assertTrue(Assert.assertThrows(AS400MensagemException.class, () -> comm.devolverSeguroOpcional(true, "1", numero,
				TipoDevolucaoSeguroOpcional.Anulada, 1)).getMessage().startsWith("ER34"));
		// Insurance data asked for with 2 as the first argument fails for this ticket.
		Assert.assertThrows(AS400MensagemException.class, () -> comm.recuperarDadosSeguro("2", numero, data().getTime()));
	}
}
