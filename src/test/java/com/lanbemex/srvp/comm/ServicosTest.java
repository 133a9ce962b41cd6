/*
 * Checks service queries and service-change commands on the shared AS400Comm, mostly for 1 August
 * 2027, the date set in the instance initializer. The queries check what is parsed from each
 * reply: connection legs of internet trips, a schedule and its free seats, itinerary rows, the
 * occupancy chart and prices. In the error tests a bad input must end in an exception or, for the
 * replica commands, in false or an ER string.
 */
package com.lanbemex.srvp.comm;

import com.lanbemex.srvp.comm.enums.Modalidade;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.returns.transporte.AproveitamentoServico;
import com.lanbemex.srvp.comm.returns.transporte.ItemAlterarServico;
import com.lanbemex.srvp.comm.returns.transporte.ModificadorServico1;
import com.lanbemex.srvp.comm.returns.transporte.ModificadorServico2;
import com.lanbemex.srvp.comm.returns.transporte.ModificadorServico3;
import com.lanbemex.srvp.comm.returns.transporte.ServicoEsquema;
import com.lanbemex.srvp.comm.returns.transporte.ServicoInternet;
import com.lanbemex.srvp.comm.returns.transporte.ServicosInternet;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Assert;
import org.junit.Test;

/**
 * Services: the calls that no harness test case runs, and the error paths. Uses a
 * date on which nothing is sold (2027-08-01).
 */
public class ServicosTest {

	private static final String GRUPO = "DEMON";

	private final AS400Comm comm = AS400Comm.getInstance();

	private final Calendar data = Calendar.getInstance();

	{
		// clear() zeroes every field first, so after set the date has no time of day;
		// Calendar.AUGUST is month 7 counted from zero.
		data.clear();
		data.set(2027, Calendar.AUGUST, 1);
	}

	@Test
	public void testServicosInternet() throws Exception {
		ServicosInternet viagens = comm.consultarServicosInternet(2, 5, data, null, Modalidade.VendaNormal, GRUPO, "CSINT1");
		Assert.assertEquals(2, viagens.getResumoViagem().size());
		ServicoInternet ultima = viagens.getResumoViagem().get(1);
		Assert.assertEquals("4001", ultima.getConexao().getServicoConexao());
		Assert.assertEquals("1", ultima.getConexao().getDia());
		Assert.assertEquals("001", ultima.getConexao().getVia());
		// The set catches a service listed twice, since add returns false for a duplicate and
		// fails the assertion; 72 distinct services are expected from 1 to 2, all with the same
		// route message.
		Set<Integer> servicos = new HashSet<Integer>();
		for (ServicoInternet servico : comm.consultarServicosInternet(1, 2, data, null, Modalidade.VendaNormal, GRUPO, "CSINT1").getResumoViagem()) {
			Assert.assertTrue(servicos.add(servico.getServico()));
			Assert.assertEquals("SAO PAULO - CAMP", servico.getMensagemServico());
		}
		Assert.assertEquals(72, servicos.size());
	}

	@Test
	public void testEsquema() throws Exception {
		// 270801 is the test date in yyMMdd form; mode G returns the 05:00 schedule with all 42
		// seats free.
		ServicoEsquema esquema = comm.carregaServico("G", "1000", "270801");
		Assert.assertEquals("0500", esquema.getHora());
		Assert.assertEquals(Integer.valueOf(42), esquema.getPoltronasLivres());
		// toString is compared as a whole, so any change in field order or padding breaks this
		// check.
		Assert.assertEquals("[1000 0500-0630 001-002 linha 011]", comm.buscaServicos("D", "1000", "000000").toString());
		Assert.assertEquals("3001", comm.carregaServico("D", "3001", "000000").getServico());
	}

	@Test
	public void testItinerarioAproveitamentoEPrecos() throws Exception {
		Map<Integer, List<String>> itinerario = comm.consultarItinerario(3002, data, 0, GRUPO);
		// Entry 1 carries a date one day after the query date, so the day rollover is part of what
		// is checked.
		Assert.assertEquals("[003, RIBEIRAO PRETO, 03:30, 02/08/27]", itinerario.get(1).toString());
		AproveitamentoServico aproveitamento = comm.consultarGraficoAproveitamento("1000", "270801");
		Assert.assertEquals("[001, 002]", aproveitamento.getLocalidades().toString());
		// 42 seats with none occupied, matching the free-seat count from the schedule of service
		// 1000.
		Assert.assertEquals(42, aproveitamento.getPoltronas().size());
		Assert.assertEquals(Integer.valueOf(0), aproveitamento.getPoltronasOcupadas());
		// The first leg from 1 to 3 is priced at 92.40, and an open sale from 1 to 5 at 29.70.
		Assert.assertEquals("[012001003, SAO PAULO, RIBEIRAO PRETO, 92.40]", comm.consultarTrechosComPreco("GM1001", 1, 3, "").get(0).toString());
		Assert.assertEquals(new BigDecimal("29.70"), comm.buscarPrecoVendaAberto("GM1001", 1, 5, 0, "N", GRUPO, "C").getValorTarifa());
	}

	@Test
	public void testErrosConsultas() throws Exception {
		// Each failing call differs from a working one in a single argument: destination 4,
		// service 9999, index 5, chart for 9999, an instance never connected, origin 2, and 11 in
		// place of 0.
		Assert.assertTrue(Assert.assertThrows(AS400MensagemException.class,
				() -> comm.consultarServicos(1, 4, data, null, Modalidade.VendaNormal, GRUPO)).getMessage().startsWith("ER07"));
		Assert.assertThrows(AS400MensagemException.class, () -> comm.consultarServicoDetalhado(1, 2, 9999, data, Modalidade.VendaNormal, GRUPO, "0"));
		Assert.assertThrows(AS400MensagemException.class, () -> comm.consultarItinerario(3002, data, 5, GRUPO));
		Assert.assertThrows(AS400Exception.class, () -> comm.consultarGraficoAproveitamento("9999", "270801"));
		// A new AS400Comm has never been connected, so the call must raise AS400Exception.
		Assert.assertThrows(AS400Exception.class, () -> new AS400Comm().carregaServico("G", "1000", "270801"));
		Assert.assertThrows(AS400MensagemException.class, () -> comm.consultarTrechosComPreco("GM1001", 2, 3, ""));
		Assert.assertThrows(AS400MensagemException.class, () -> comm.buscarPrecoVendaAberto("GM1001", 1, 5, 11, "N", GRUPO, "C"));
	}

	@Test
	public void testErrosAlteracao() throws Exception {
		// The empty list shows that nothing was sold for service 1000 on this date, so the
		// hand-built item below matches no ticket.
		Assert.assertTrue(comm.consultaAlterarServico(1000, data.getTime(), GRUPO).isEmpty());
		ItemAlterarServico item = new ItemAlterarServico();
		item.setNtra("000000001");
		item.setServico("1000");
		item.setPoltrona("01");
		item.setFenDate(data.getTime());
		item.setDataViagemDate(data.getTime());
		// An item for ticket 000000001, which does not exist on this date, is refused.
		Assert.assertThrows(AS400MensagemException.class, () -> comm.alterarServico(item));
		ModificadorServico1 w1 = new ModificadorServico1();
		w1.setServico("22A1");
		// These replica commands report a refusal as false instead of throwing; service 22A1 is
		// refused.
		Assert.assertFalse(comm.replicaAlteracoesServico(w1));
		ModificadorServico2 w2 = new ModificadorServico2();
		// A time of 2500 with control character * is refused in the same way.
		w2.setHorarios("2500");
		w2.setCaracterControle("*");
		Assert.assertFalse(comm.replicaAlteracoesServico1(w2));
		// An empty ModificadorServico3 gets the host's ER reply back as a string.
		Assert.assertTrue(comm.replicaAlteracoesServico2(new ModificadorServico3()).startsWith("ER"));
	}
}
