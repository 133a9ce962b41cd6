/*
 * Exercises the trip map, the boarding-tax and operational-schema reports, and the refusals of
 * cash, trip map, report and expense calls on the AS400Comm singleton. Small builders create the
 * request objects dated today. erro runs a call and returns the message of the exception it
 * throws, so each refusal is checked by its exact text or by its numbered "ER" prefix.
 */
package com.lanbemex.srvp.comm;

import com.lanbemex.srvp.comm.returns.transporte.Carro;
import com.lanbemex.srvp.comm.returns.transporte.DespesaReceita;
import com.lanbemex.srvp.comm.returns.transporte.Empresa;
import com.lanbemex.srvp.comm.returns.transporte.Localidade;
import com.lanbemex.srvp.comm.returns.transporte.MapaDeViagemVO;
import com.lanbemex.srvp.comm.returns.transporte.RelatorioTaxaEmbarque;
import com.lanbemex.srvp.comm.returns.transporte.TransacaoFormaPagamento;
import com.lanbemex.srvp.comm.returns.transporte.Tripulante;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;

/**
 * Trip map with the host's cars and crew, the boarding-tax and operational-schema reports, and the
 * refusals (client's and host's) of the cash register, trip map, reports and expenses/revenues.
 */
public class CaixaTest {

	/**
	 * Like Runnable but allowed to throw checked exceptions, so a lambda over any comm call fits.
	 */
	private interface Chamada {
		void executar() throws Exception;
	}

	private final AS400Comm comm = AS400Comm.getInstance();

	/** The message of the exception the call ends in. */
	private static String erro(Chamada chamada) {
		try {
			chamada.executar();
		} catch (Exception e) {
			// Only Exception is caught; an Error raised inside the call propagates to the test.
			return e.getMessage();
		}
		// Reached only when the call returns normally, so a call that should have failed fails the
		// test instead of yielding null.
		throw new AssertionError("sem erro");
	}

	/**
	 * Only the code is set; every other Localidade field keeps its default.
	 */
	private static Localidade localidade(int codigo) {
		Localidade localidade = new Localidade();
		localidade.setCodigo(codigo);
		return localidade;
	}

	private static MapaDeViagemVO mapa(int servico) {
		MapaDeViagemVO mapa = new MapaDeViagemVO();
		mapa.setTfServico(servico);
		// The map date is always the current moment.
		mapa.setDpData(Calendar.getInstance());
		return mapa;
	}

	/**
	 * diasAte moves the end date away from today: 400 gives a range of 400 days, 0 a single day,
	 * -1 an end before the start.
	 */
	private static RelatorioTaxaEmbarque taxa(String tipoData, Localidade localidade, int diasAte) {
		RelatorioTaxaEmbarque relatorio = new RelatorioTaxaEmbarque();
		relatorio.setTgTipoData(tipoData);
		relatorio.setCmbLocalidade(localidade);
		relatorio.setDpDataDe(Calendar.getInstance());
		relatorio.setDpDataAte(Calendar.getInstance());
		relatorio.getDpDataAte().add(Calendar.DATE, diasAte);
		return relatorio;
	}

	@Test
	public void testMapaDeViagemComCarroETripulantes() throws Exception {
		List<Carro> carros = comm.carregarCarros();
		List<Tripulante> tripulantes = comm.carregarTripulantes();
		MapaDeViagemVO mapa = mapa(1001);
		mapa.setCombCarro(carros.get(1));
		mapa.setCombMotorista1(tripulantes.get(0));
		// The first line must name service 1001, and some line must hold the car and first driver
		// as their toCommand text.
		Map<Integer, String> relatorio = comm.confirmarMapaDeViagem(mapa, "N", "S");
		Assert.assertTrue(relatorio.get(0).contains("Servico: 1001"));
		Assert.assertTrue(relatorio.containsValue("Carro: " + carros.get(1).toCommand()));
		// Tripulante.toCommand joins the trimmed name and complement with one space.
		Assert.assertTrue(relatorio.containsValue("Motorista 1: " + tripulantes.get(0).toCommand()));
	}

	@Test
	public void testRelatorios() throws Exception {
		Assert.assertTrue(comm.relatorioTaxaEmbarque(taxa("1", localidade(1), 400)).get(0).contains("SAO PAULO"));
		// With null and "2" the report has exactly one line; with "N" and "0", its second line
		// starts with a service number and a time.
		Map<Integer, String> linhas = comm.relatorioEsquemaOperacionalTrechoPrecoFaixa(localidade(1), localidade(3), null, "2");
		Assert.assertEquals(1, linhas.size());
		Assert.assertTrue(linhas.get(0).startsWith("012 SAO PAULO - RIBEIRAO PRETO"));
		Assert.assertTrue(comm.relatorioEsquemaOperacionalTrechoPrecoFaixa(localidade(1), localidade(3), "N", "0").get(1).startsWith("3002 23:30"));
	}

	@Test
	public void testRecusasCaixa() throws Exception {
		// These refusals come back as fixed texts, while the ones below start with numbered ER
		// codes.
		Assert.assertEquals("Código do Bilheteiro inválido.", erro(() -> comm.fecharCaixa("DEMO1")));
		Assert.assertEquals("Data inválida.", erro(() -> comm.consultarCaixaFechado("DEMO", null, 1)));
		Assert.assertEquals("Sessão inválida.", erro(() -> comm.consultarCaixaFechado("DEMO", new Date(), 1000)));
		Assert.assertTrue(erro(() -> comm.consultarCaixa("ZZZZ")).startsWith("ER60"));
		Assert.assertTrue(erro(() -> comm.consultarCaixaFechado("DEMO", new Date(), 999)).startsWith("ER61"));
		Calendar antigo = Calendar.getInstance();
		antigo.add(Calendar.YEAR, -20);
		// A period twenty years in the past makes the closing query fail with ER62.
		Assert.assertTrue(erro(() -> comm.consultarFechamentoCaixa(antigo, antigo, null, null, null, true)).startsWith("ER62"));
	}

	@Test
	public void testRecusasMapaDeViagem() throws Exception {
		MapaDeViagemVO mapa = mapa(0);
		// Service 0 is refused before anything else; with service 1001 and "S" the car and driver
		// become required.
		Assert.assertEquals("Informe um serviço.", erro(() -> comm.confirmarMapaDeViagem(mapa, null, "N")));
		mapa.setTfServico(1001);
		Assert.assertEquals("E obrigatorio o ingresso do carro e motorista.", erro(() -> comm.confirmarMapaDeViagem(mapa, null, "S")));
		mapa.setTfServico(9999);
		// With "N" the unknown service 9999 gets past those checks and is refused with ER63.
		Assert.assertTrue(erro(() -> comm.confirmarMapaDeViagem(mapa, null, "N")).startsWith("ER63"));
		mapa.setTfServico(1001);
		// A car and a driver that the host rejects give ER64.
		mapa.setCombCarro(new Carro("9999", "", ""));
		mapa.setCombMotorista1(new Tripulante("0011", "", ""));
		Assert.assertTrue(erro(() -> comm.confirmarMapaDeViagem(mapa, null, "S")).startsWith("ER64"));
	}

	@Test
	public void testRecusasRelatorios() throws Exception {
		// Type "1" requires a locality and type "2" an agency; an end date one day before the
		// start is refused, and locality 9 gets ER65.
		Assert.assertEquals("Favor informar a localidade.", erro(() -> comm.relatorioTaxaEmbarque(taxa("1", null, 0))));
		Assert.assertEquals("Favor informar a agencia.", erro(() -> comm.relatorioTaxaEmbarque(taxa("2", null, 0))));
		Assert.assertEquals("'Data De' deve ser anterior a 'Data Até'.", erro(() -> comm.relatorioTaxaEmbarque(taxa("1", localidade(1), -1))));
		Assert.assertTrue(erro(() -> comm.relatorioTaxaEmbarque(taxa("1", localidade(9), 0))).startsWith("ER65"));
		Assert.assertEquals("Localidade 'DE' é obrigatória", erro(() -> comm.relatorioEsquemaOperacionalTrechoPrecoFaixa(null, localidade(2), null, "0")));
		Assert.assertEquals("Localidade 'PARA' é obrigatória", erro(() -> comm.relatorioEsquemaOperacionalTrechoPrecoFaixa(localidade(1), null, null, "0")));
		// With both localities given, going from 3 to 2 with option "2" is refused with ER66.
		Assert.assertTrue(erro(() -> comm.relatorioEsquemaOperacionalTrechoPrecoFaixa(localidade(3), localidade(2), null, "2")).startsWith("ER66"));
	}

	@Test
	public void testRecusasDespesaReceita() throws Exception {
		DespesaReceita despesa = new DespesaReceita();
		despesa.setTipo(DespesaReceita.Tipo.Despesa);
		despesa.setEmpresa(new Empresa());
		despesa.getEmpresa().setCodigo("N");
		despesa.setDescricao(new DespesaReceita.Descricao());
		despesa.setValor(0.0);
		despesa.setCaixaFechado(true);
		// A closed cash register without session and closing date is refused with a fixed text.
		Assert.assertEquals("Caixa fechado deve conter Sessão e data de fechamento.", erro(() -> comm.confirmaDespesasReceitas(despesa, null)));
		despesa.setCaixaFechado(false);
		Assert.assertTrue(erro(() -> comm.confirmaDespesasReceitas(despesa, "DEMO", " ")).startsWith("ER68"));
		// Takes the last command sent, replaces its ninth character (index 8) with "9", and sends
		// it raw; the host answers with ER67.
		String registro = comm.getLastCommand();
		Assert.assertTrue(comm.enviarComando(registro.substring(0, 8) + "9" + registro.substring(9)).startsWith("ER67"));
		despesa.setValor(100.0);
		// With a value of 100.0, one payment form of 29.0 gives ER69. Adding a second form of 71.0
		// makes 29.0 + 71.0 = 100.0, and the call then returns a non-null result.
		despesa.setFp1(new TransacaoFormaPagamento("CH", 0.29, 29.0, 0.0, "", "", null, "", null));
		Assert.assertTrue(erro(() -> comm.confirmaDespesasReceitas(despesa, "DEMO", " ")).startsWith("ER69"));
		despesa.setFp2(new TransacaoFormaPagamento("CT", 0.71, 71.0, 0.0, "", "", null, "", null));
		Assert.assertNotNull(comm.confirmaDespesasReceitas(despesa, "DEMO", " "));
	}
}
