package as400host;

import com.lanbemex.srvp.comm.enums.Comando;
import com.lanbemex.srvp.comm.returns.Retorno;
import com.lanbemex.srvp.comm.returns.RetornoAproveitamento;
import com.lanbemex.srvp.comm.returns.RetornoCONSER80;
import com.lanbemex.srvp.comm.returns.RetornoConsultaServicos;
import com.lanbemex.srvp.comm.returns.RetornoConsultaServicosInternet;
import com.lanbemex.srvp.comm.returns.RetornoItemAlterarServico;
import com.lanbemex.srvp.comm.returns.RetornoSFCONDIA2;
import com.lanbemex.srvp.comm.returns.RetornoSFCONSER80;
import com.lanbemex.srvp.comm.returns.RetornoServicoDetalhado;
import com.lanbemex.srvp.comm.returns.RetornoVS;
import com.lanbemex.srvp.comm.returns.RetornoVendaAbertoDetalhado;
import com.lanbemex.srvp.comm.returns.RetornoW1;
import com.lanbemex.srvp.comm.returns.RetornoW2;
import com.lanbemex.srvp.comm.returns.RetornoW3;
import com.lanbemex.srvp.comm.utilerias.Utilerias;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Predicate;

/**
 * Stand-in host: services. Search (CS, point of sale and internet layouts, paged), detail with
 * the seat diagram (BS), schema and generated services (VS, SF CONDIA2, SF CONSER80), replication
 * records (W1, W2, W3), passengers of a service (LV, AS), release (LS), itinerary (IT), occupancy
 * chart (OP, read through SP), fares by stretch (TP) and the open-sale price (PA).
 *
 * Every bus has the same 95-position diagram: 11 rows of 4 seats (fila1, fila2, fila3, fila4; the
 * aisle band is empty), with the door in place of the right-hand seats of row 7: seats "01" to
 * "42". Seat "04", the first of fila4, is of the elderly quota ('I'). A seat of a ticket sold or reserved on
 * that service and date (Dados.ocupante) is taken.
 */
class ComandosServicos {

	/** The point-of-sale program of ConsultarServicos; any other program gets the internet layout. */
	private static final String PROGRAMA_BALCAO = "CS2000";
	/** The seat label at each diagram position (null: a gap), and the labels in order. */
	private static final String[] POLTRONAS = new String[95];
	private static final List<String> NUMERADAS = new ArrayList<String>();
	private static final String COTAS;

	static {
		for (int fila = 0; fila < 11; fila++) {
			for (int faixa : new int[] { 0, 1, 3, 4 }) {
				if (fila != 6 || faixa < 3) {
					NUMERADAS.add(POLTRONAS[faixa * 19 + fila] = Utilerias.formatLeftInteger(NUMERADAS.size() + 1, 2));
				}
			}
		}
		char[] cotas = Utilerias.formatRightString("", RetornoServicoDetalhado.TipoCotaPoltrona.getFim()).toCharArray();
		cotas[4 * 19] = 'I';
		COTAS = new String(cotas);
	}

	private final Dados dados;
	/** Passenger data given by AlterarServico beyond name and document, by ticket: an LV item. */
	private final Map<String, String> passageiros = new HashMap<String, String>();

	private ComandosServicos(AS400Host host) {
		dados = host.dados;
	}

	static void registrar(AS400Host host) {
		ComandosServicos comandos = new ComandosServicos(host);
		host.registrar(Comando.ConsultarServicos, comandos::consultarServicos);
		host.registrar(Comando.BuscarServico, comandos::buscarServico);
		host.registrar(Comando.VisualizarServico, comandos::visualizarServico);
		host.registrarSF("CONDIA2", comandos::esquema);
		host.registrarSF("CONSER80", comandos::gerados);
		host.registrar(Comando.RepilcaEsquemaOperacionalToServicoGerados1, ComandosServicos::replicar);
		host.registrar(Comando.RepilcaEsquemaOperacionalToServicoGerados2, ComandosServicos::replicar);
		host.registrar(Comando.RepilcaEsquemaOperacionalToServicoGerados3, ComandosServicos::replicar);
		host.registrar(Comando.ListarServico, comandos::listarPassageiros);
		host.registrar(Comando.AlterarServico, comandos::alterarPassageiro);
		host.registrar(Comando.LiberarServico, (sessao, comando) -> sessao.memoria.remove(ComandosVendas.SERVICO) == null
				? AS400Host.erro("20", "Nenhum servico escolhido.") : Comando.LiberarServico.getCodigo());
		host.registrar(Comando.ConsultarItinerario, comandos::itinerario);
		host.registrar(Comando.GraficoAproveitamento, comandos::aproveitamento);
		host.registrar(Comando.ConsultarTrechosComPreco, comandos::trechos);
		host.registrar(Comando.BuscarPrecoVendaAbierto, comandos::precoAberto);
	}

	/**
	 * "CS" pv(6) origin(3) destination(3) date(6) hour(4, blank = 00:00) program(6) modality(1)
	 * group(5). The services from that hour, sorted by hour, header line first, at most 56 lines of
	 * 72 (program CS2000) or 37 elements of 108 (any other program; there a trip with one change
	 * of service is listed too, as a connection). The client asks again from the last hour it read
	 * when a page is full: the session keeps where the full page stopped, and a request for that
	 * query from that very hour goes on after it, so the list has no repeats.
	 */
	private String consultarServicos(Sessao sessao, String comando) throws ParseException {
		int origem = inteiro(comando, 9, 3), destino = inteiro(comando, 12, 3);
		String data = data(comando, 15, "yyMMdd"), hora = AS400Host.campo(comando, 21, 4);
		boolean balcao = PROGRAMA_BALCAO.equals(AS400Host.campo(comando, 25, 6));
		List<Dados.Servico[]> viagens = new ArrayList<Dados.Servico[]>();
		for (Dados.Servico servico : servicos(s -> s.origem == origem)) {
			Dados.Servico conexao = null;
			for (Dados.Servico outro : servicos(s -> !balcao && servico.destino != destino && s.origem == servico.destino && s.destino == destino)) {
				conexao = conexao == null || espera(servico, outro).compareTo(espera(servico, conexao)) < 0 ? outro : conexao;
			}
			if (servico.destino == destino || conexao != null) {
				viagens.add(conexao == null ? new Dados.Servico[] { servico } : new Dados.Servico[] { servico, conexao });
			}
		}
		String chave = comando.substring(0, 20) + comando.substring(Math.min(24, comando.length()));
		Integer seguinte = (Integer) sessao.memoria.remove(chave);
		boolean continuacao = seguinte != null && viagens.get(seguinte - 1)[0].hora.equals(hora);
		int inicio = continuacao ? seguinte : 0;
		while (!continuacao && inicio < viagens.size() && viagens.get(inicio)[0].hora.compareTo(hora) < 0) {
			inicio++;
		}
		if (!continuacao && inicio == viagens.size()) {
			return AS400Host.erro("07", "Nenhum serviço liga estas localidades nesta data");
		}
		int porPagina = balcao ? 56 : 37, largura = balcao ? 72 : 108;
		int fim = Math.min(viagens.size(), inicio + porPagina - 1);
		if (fim - inicio == porPagina - 1) {
			sessao.memoria.put(chave, fim);
		}
		StringBuilder resposta = new StringBuilder(Comando.ConsultarServicos.getCodigo());
		resposta.append(Utilerias.formatLeftInteger(fim - inicio + 1, 4)).append(Utilerias.formatLeftInteger(largura, 4));
		resposta.append(Utilerias.formatRightString(balcao ? cabecalhoBalcao() : cabecalhoInternet(), largura));
		for (Dados.Servico[] viagem : viagens.subList(inicio, fim)) {
			resposta.append(Utilerias.formatRightString(balcao ? linhaBalcao(viagem[0], data) : linhaInternet(viagem, data), largura));
		}
		return resposta.toString();
	}

	private static String cabecalhoBalcao() {
		StringBuilder linha = new StringBuilder();
		AS400Host.por(linha, RetornoConsultaServicos.Hora, "HORA");
		AS400Host.por(linha, RetornoConsultaServicos.Servico, "SERV");
		AS400Host.por(linha, RetornoConsultaServicos.HoraChegada, "CHEG");
		AS400Host.por(linha, RetornoConsultaServicos.Linha, "LIN");
		AS400Host.por(linha, RetornoConsultaServicos.Valor, "VALOR");
		AS400Host.por(linha, RetornoConsultaServicos.Campo1, "LV");
		AS400Host.por(linha, RetornoConsultaServicos.Campo2, "ID");
		return linha.toString();
	}

	/** Campo1: free seats; Campo2: free seats of the elderly quota; Campo3, Campo4 unused ("00"). */
	private String linhaBalcao(Dados.Servico servico, String data) {
		StringBuilder linha = new StringBuilder();
		AS400Host.por(linha, RetornoConsultaServicos.Hora, servico.hora);
		AS400Host.por(linha, RetornoConsultaServicos.Servico, Utilerias.formatLeftInteger(servico.numero, 4));
		AS400Host.por(linha, RetornoConsultaServicos.HoraChegada, servico.chegada);
		AS400Host.por(linha, RetornoConsultaServicos.Classe, servico.classe);
		AS400Host.por(linha, RetornoConsultaServicos.Empresa, servico.empresa);
		AS400Host.por(linha, RetornoConsultaServicos.Linha, Utilerias.formatLeftInteger(servico.linha, 3));
		AS400Host.por(linha, RetornoConsultaServicos.Valor, servico.total());
		AS400Host.por(linha, RetornoConsultaServicos.Campo1, Utilerias.formatLeftInteger(livres(servico, data, ' '), 2));
		AS400Host.por(linha, RetornoConsultaServicos.Campo2, Utilerias.formatLeftInteger(livres(servico, data, 'I'), 2));
		AS400Host.por(linha, RetornoConsultaServicos.Campo3, "00");
		AS400Host.por(linha, RetornoConsultaServicos.Campo4, "00");
		return linha.toString();
	}

	private static String cabecalhoInternet() {
		StringBuilder linha = new StringBuilder();
		AS400Host.por(linha, RetornoConsultaServicosInternet.Hora, "HORA");
		AS400Host.por(linha, RetornoConsultaServicosInternet.Servico, "SERV");
		AS400Host.por(linha, RetornoConsultaServicosInternet.HoraChegada, "CHEG");
		AS400Host.por(linha, RetornoConsultaServicosInternet.Valor, "VALOR");
		AS400Host.por(linha, RetornoConsultaServicosInternet.DescricaoCampo1, "OBSERVACAO");
		return linha.toString();
	}

	/**
	 * A service, or a trip of two: the first service's hour and number, the arrival of the last,
	 * the sum of the prices, the fewest free seats; the description is the line's name, or for a
	 * connection "CNX" with the second service at 9-12, the day (0 same, 1 next) at 15 and the
	 * place of the change at 17-19.
	 */
	private String linhaInternet(Dados.Servico[] viagem, String data) {
		Dados.Servico primeiro = viagem[0], ultimo = viagem[viagem.length - 1];
		BigDecimal valor = BigDecimal.ZERO;
		int livres = Integer.MAX_VALUE;
		for (Dados.Servico servico : viagem) {
			valor = valor.add(servico.total());
			livres = Math.min(livres, livres(servico, data, ' '));
		}
		StringBuilder linha = new StringBuilder();
		AS400Host.por(linha, RetornoConsultaServicosInternet.Hora, Utilerias.format("##:##", primeiro.hora));
		AS400Host.por(linha, RetornoConsultaServicosInternet.Servico, Utilerias.formatLeftInteger(primeiro.numero, 4));
		AS400Host.por(linha, RetornoConsultaServicosInternet.HoraChegada, Utilerias.format("##:##", ultimo.chegada));
		AS400Host.por(linha, RetornoConsultaServicosInternet.Classe, primeiro.classe);
		AS400Host.por(linha, RetornoConsultaServicosInternet.Empresa, primeiro.empresa);
		AS400Host.por(linha, RetornoConsultaServicosInternet.Valor, valor);
		AS400Host.por(linha, RetornoConsultaServicosInternet.PoltronasLivres, Utilerias.formatLeftInteger(livres, 2));
		AS400Host.por(linha, RetornoConsultaServicosInternet.DescricaoCampo1, viagem.length == 1 ? dados.linhas.get(primeiro.linha)
				: "CNX     " + Utilerias.formatLeftInteger(ultimo.numero, 4) + "  " + espera(primeiro, ultimo).charAt(0)
						+ " " + Utilerias.formatLeftInteger(ultimo.origem, 3));
		return linha.toString();
	}

	/**
	 * "BS" pv(6) origin(3) destination(3) service(4) date(6) modality(1) group(5) connection: the
	 * detail record (RetornoServicoDetalhado) with the seat diagram and the quota string. The
	 * service and date become the session's service in hand, which the sale commands sell on.
	 */
	private String buscarServico(Sessao sessao, String comando) throws ParseException {
		Dados.Servico servico = dados.servico(inteiro(comando, 15, 4));
		if (servico == null || servico.origem != inteiro(comando, 9, 3) || servico.destino != inteiro(comando, 12, 3)) {
			return erroServico();
		}
		String data = data(comando, 19, "yyMMdd");
		sessao.memoria.put(ComandosVendas.SERVICO, new String[] { Utilerias.formatLeftInteger(servico.numero, 4), data });
		StringBuilder diagrama = new StringBuilder();
		for (String poltrona : POLTRONAS) {
			diagrama.append(poltrona == null ? "   " : status(servico, data, poltrona) + poltrona);
		}
		String origem = Utilerias.formatLeftInteger(servico.origem, 3), linha = Utilerias.formatLeftInteger(servico.linha, 3);
		StringBuilder registro = new StringBuilder(Comando.BuscarServico.getCodigo());
		AS400Host.por(registro, RetornoServicoDetalhado.CodigoEmpresaServico, servico.empresa);
		AS400Host.por(registro, RetornoServicoDetalhado.PoltronasEmPe, "00");
		AS400Host.por(registro, RetornoServicoDetalhado.BuscaOrigemHora, servico.hora);
		AS400Host.por(registro, RetornoServicoDetalhado.BuscaDestinoHora, servico.chegada);
		AS400Host.por(registro, RetornoServicoDetalhado.Prefixo, linha + origem);
		AS400Host.por(registro, RetornoServicoDetalhado.Tipo, "N");
		AS400Host.por(registro, RetornoServicoDetalhado.PorcentagemDesconto, BigDecimal.ZERO);
		AS400Host.por(registro, RetornoServicoDetalhado.ServicoDestino, Utilerias.formatLeftInteger(servico.destino, 3));
		AS400Host.por(registro, RetornoServicoDetalhado.PlataformaInfo1, "01");
		AS400Host.por(registro, RetornoServicoDetalhado.SeguroOpcionalMarcado, "N");
		AS400Host.por(registro, RetornoServicoDetalhado.Diagrama, diagrama.toString());
		AS400Host.por(registro, RetornoServicoDetalhado.DescricaoLinha, dados.linhas.get(servico.linha));
		AS400Host.por(registro, RetornoServicoDetalhado.Trecho, "01");
		AS400Host.por(registro, RetornoServicoDetalhado.ServicoOrigem, origem);
		AS400Host.por(registro, RetornoServicoDetalhado.ServicoOrigemHora, servico.hora);
		AS400Host.por(registro, RetornoServicoDetalhado.ServicoDestinoHora, servico.chegada);
		AS400Host.por(registro, RetornoServicoDetalhado.ServicoOrigemData, data);
		AS400Host.por(registro, RetornoServicoDetalhado.PrecoPromocional, "N");
		AS400Host.por(registro, RetornoServicoDetalhado.DiasAcrescentarSaida, servico.chegada.compareTo(servico.hora) < 0 ? "1" : "0");
		AS400Host.por(registro, RetornoServicoDetalhado.classe, servico.classe);
		AS400Host.por(registro, RetornoServicoDetalhado.Piso, "1");
		AS400Host.por(registro, RetornoServicoDetalhado.AliasOrigem, "000");
		AS400Host.por(registro, RetornoServicoDetalhado.AliasDestino, "000");
		AS400Host.por(registro, RetornoServicoDetalhado.CodigoLinha, linha);
		AS400Host.por(registro, RetornoServicoDetalhado.TipoCotaPoltrona, COTAS);
		AS400Host.por(registro, RetornoServicoDetalhado.Obrigatoriedade, "0");
		AS400Host.por(registro, RetornoServicoDetalhado.ValorTarifa, servico.tarifa);
		AS400Host.por(registro, RetornoServicoDetalhado.ValorTarifaN, servico.tarifa);
		AS400Host.por(registro, RetornoServicoDetalhado.ValorTarifaR, servico.tarifa);
		AS400Host.por(registro, RetornoServicoDetalhado.ValorTaxa, servico.taxa);
		AS400Host.por(registro, RetornoServicoDetalhado.ValorTaxaN, servico.taxa);
		AS400Host.por(registro, RetornoServicoDetalhado.ValorSeguro, servico.seguro);
		AS400Host.por(registro, RetornoServicoDetalhado.ValorSeguroN, servico.seguro);
		AS400Host.por(registro, RetornoServicoDetalhado.ValorPedagio, servico.pedagio);
		AS400Host.por(registro, RetornoServicoDetalhado.ValorPedagioN, servico.pedagio);
		AS400Host.por(registro, RetornoServicoDetalhado.ValorOutros, servico.outros);
		AS400Host.por(registro, RetornoServicoDetalhado.ValorOutrosN, servico.outros);
		AS400Host.por(registro, RetornoServicoDetalhado.ValorSeguroOpcional, servico.seguro);
		AS400Host.por(registro, RetornoServicoDetalhado.descontoRetorno, BigDecimal.ZERO);
		return registro.toString();
	}

	/**
	 * "VS" type(1) service(4) date(6): the service of the schema (type D, no date needed) or as
	 * generated on the date (type G, with its free seats).
	 */
	private String visualizarServico(Sessao sessao, String comando) throws ParseException {
		String tipo = AS400Host.campo(comando, 3, 1);
		Dados.Servico servico = dados.servico(inteiro(comando, 4, 4));
		if (servico == null || !tipo.matches("D|G")) {
			return erroServico();
		}
		String data = tipo.equals("G") ? data(comando, 8, "yyMMdd") : "";
		StringBuilder registro = new StringBuilder(Comando.VisualizarServico.getCodigo());
		AS400Host.por(registro, RetornoVS.Tipo, tipo);
		AS400Host.por(registro, RetornoVS.Servico, Utilerias.formatLeftInteger(servico.numero, 4));
		AS400Host.por(registro, RetornoVS.Data, data);
		AS400Host.por(registro, RetornoVS.Empresa, servico.empresa);
		AS400Host.por(registro, RetornoVS.Linha, Utilerias.formatLeftInteger(servico.linha, 3));
		AS400Host.por(registro, RetornoVS.Classe, servico.classe);
		AS400Host.por(registro, RetornoVS.Origem, Utilerias.formatLeftInteger(servico.origem, 3));
		AS400Host.por(registro, RetornoVS.Destino, Utilerias.formatLeftInteger(servico.destino, 3));
		AS400Host.por(registro, RetornoVS.Hora, servico.hora);
		AS400Host.por(registro, RetornoVS.HoraChegada, servico.chegada);
		AS400Host.por(registro, RetornoVS.PoltronasLivres, data.isEmpty() ? "" : Utilerias.formatLeftInteger(livres(servico, data, ' '), 2));
		AS400Host.por(registro, RetornoVS.DescricaoLinha, dados.linhas.get(servico.linha));
		return registro.toString();
	}

	/**
	 * "SF" "CONDIA2" "   " company(1) place(3) "000000" line(3) service(4): the schema's services
	 * leaving that place (000 any), of that line (000 any) and service (0000 any), paged.
	 */
	private String esquema(Sessao sessao, String comando) {
		String empresa = AS400Host.campo(comando, 13, 1);
		int origem = inteiro(comando, 14, 3), linha = inteiro(comando, 23, 3), numero = inteiro(comando, 26, 4);
		List<String> registros = new ArrayList<String>();
		for (Dados.Servico servico : servicos(s -> (empresa.isEmpty() || s.empresa.equals(empresa)) && (origem == 0 || s.origem == origem)
				&& (linha == 0 || s.linha == linha) && (numero == 0 || s.numero == numero))) {
			StringBuilder registro = new StringBuilder("      ");
			AS400Host.por(registro, RetornoSFCONDIA2.Servico, Utilerias.formatLeftInteger(servico.numero, 4));
			AS400Host.por(registro, RetornoSFCONDIA2.Hora, servico.hora);
			AS400Host.por(registro, RetornoSFCONDIA2.HoraChegada, servico.chegada);
			AS400Host.por(registro, RetornoSFCONDIA2.Origem, Utilerias.formatLeftInteger(servico.origem, 3));
			AS400Host.por(registro, RetornoSFCONDIA2.Destino, Utilerias.formatLeftInteger(servico.destino, 3));
			AS400Host.por(registro, RetornoSFCONDIA2.Linha, Utilerias.formatLeftInteger(servico.linha, 3));
			AS400Host.por(registro, RetornoSFCONDIA2.Empresa, servico.empresa);
			AS400Host.por(registro, RetornoSFCONDIA2.Classe, servico.classe);
			registros.add(registro.substring(6));
		}
		return sessao.paginar(comando, paginasSF(registros, RetornoSFCONDIA2.Classe));
	}

	/**
	 * "SF" "CONSER80  " company(1) date(6) stop type(1: leaving, 2: arriving) place(3) line(3,
	 * 000 any): the services generated on that date that leave or reach the place, with their
	 * occupied seats, paged.
	 */
	private String gerados(Sessao sessao, String comando) throws ParseException {
		String empresa = RetornoCONSER80.Empresa.getValor(comando).trim(), data = data(comando, RetornoCONSER80.Data.getInicio(), "yyMMdd");
		boolean chegada = RetornoCONSER80.TipoParada.getValor(comando).equals("2");
		int localidade = Integer.parseInt(RetornoCONSER80.Localidade.getValor(comando));
		int linha = Integer.parseInt(RetornoCONSER80.Linha.getValor(comando));
		List<String> registros = new ArrayList<String>();
		for (Dados.Servico servico : servicos(s -> (empresa.isEmpty() || s.empresa.equals(empresa))
				&& (chegada ? s.destino : s.origem) == localidade && (linha == 0 || s.linha == linha))) {
			StringBuilder registro = new StringBuilder("      ");
			AS400Host.por(registro, RetornoSFCONSER80.Servico, Utilerias.formatLeftInteger(servico.numero, 4));
			AS400Host.por(registro, RetornoSFCONSER80.Hora, servico.hora);
			AS400Host.por(registro, RetornoSFCONSER80.Origem, Utilerias.formatLeftInteger(servico.origem, 3));
			AS400Host.por(registro, RetornoSFCONSER80.Destino, Utilerias.formatLeftInteger(servico.destino, 3));
			AS400Host.por(registro, RetornoSFCONSER80.Linha, Utilerias.formatLeftInteger(servico.linha, 3));
			AS400Host.por(registro, RetornoSFCONSER80.Empresa, servico.empresa);
			AS400Host.por(registro, RetornoSFCONSER80.Classe, servico.classe);
			AS400Host.por(registro, RetornoSFCONSER80.PoltronasOcupadas, Utilerias.formatLeftInteger(NUMERADAS.size() - livres(servico, data, ' '), 2));
			registros.add(registro.substring(6));
		}
		return sessao.paginar(comando, paginasSF(registros, RetornoSFCONSER80.PoltronasOcupadas));
	}

	/**
	 * "SF" pages of schema/generated-service records, 25 to a page: "SF" and the record width (4),
	 * then the records; the last page ends with "@@@". The client reads the first record of a
	 * reply from position 1, so an empty list is sent as one blank record.
	 */
	private static List<String> paginasSF(List<String> registros, Retorno ultimoCampo) {
		int largura = ultimoCampo.getInicio() + ultimoCampo.getFim() - 7;
		if (registros.isEmpty()) {
			registros.add("");
		}
		List<String> paginas = new ArrayList<String>();
		for (int i = 0; i < registros.size(); i += 25) {
			StringBuilder pagina = new StringBuilder(Comando.ConsultarInformacoesLocais.getCodigo()).append(Utilerias.formatLeftInteger(largura, 4));
			for (String registro : registros.subList(i, Math.min(registros.size(), i + 25))) {
				pagina.append(Utilerias.formatRightString(registro, largura));
			}
			paginas.add(pagina.toString());
		}
		paginas.set(paginas.size() - 1, paginas.get(paginas.size() - 1) + "@@@");
		return paginas;
	}

	/**
	 * W1, W2, W3: the record is taken (reply: its code) when it ends with the control "*" in the
	 * layout's control field and its fields hold what they must: W1 and W3 a numeric service and
	 * date, W2 sixty HHmm hours.
	 */
	private static String replicar(Sessao sessao, String comando) {
		String codigo = comando.substring(0, 2);
		Retorno fim = codigo.equals("W1") ? RetornoW1.CaracterControle
				: codigo.equals("W2") ? RetornoW2.CaracterControle : RetornoW3.CaracterControle;
		String controle = Utilerias.Mid(comando, fim.getInicio(), fim.getFim());
		if (comando.length() > fim.getInicio() + fim.getFim() - 1 || !controle.trim().equals("*") || !comando.endsWith("*")) {
			return AS400Host.erro("31", "Registro de replicacao com tamanho invalido.");
		}
		if (codigo.equals("W2")) {
			boolean horarios = RetornoW2.Horarios.getValor(comando).matches("(([01][0-9]|2[0-3])[0-5][0-9])*");
			return horarios ? codigo : AS400Host.erro("32", "Horarios invalidos.");
		}
		String servicoData = codigo.equals("W1") ? RetornoW1.Servico.getValor(comando) + RetornoW1.DataAlteracao.getValor(comando)
				: RetornoW3.Servico.getValor(comando) + RetornoW3.Data.getValor(comando);
		return servicoData.matches("[0-9]{10}") ? codigo : AS400Host.erro("33", "Servico ou data invalidos.");
	}

	/**
	 * "LV" pv(6) service(4) date(6) group(5): each request gives the next passenger of the service
	 * on that date (an item of RetornoItemAlterarServico), then "LV@@", then starts over. A
	 * service with no passengers, or one the host doesn't hold, answers "LV@@" straight away. Until
	 * AlterarServico changes a passenger, the birth date and boarding place are the sale's.
	 */
	private String listarPassageiros(Sessao sessao, String comando) {
		int servico = inteiro(comando, 9, 4);
		String data = AS400Host.campo(comando, 13, 6);
		List<String> itens = new ArrayList<String>();
		for (Dados.Bilhete bilhete : dados.bilhetes.values()) {
			if (bilhete.servico == servico && bilhete.data.equals(data) && bilhete.situacao != 'D') {
				StringBuilder item = new StringBuilder(passageiros.getOrDefault(bilhete.numero, Comando.ListarServico.getCodigo()));
				if (!passageiros.containsKey(bilhete.numero)) {
					AS400Host.por(item, RetornoItemAlterarServico.FenDate, ((ComandosVendas.Passagem) bilhete).nascimento);
					AS400Host.por(item, RetornoItemAlterarServico.OndeSobe, ((ComandosVendas.Passagem) bilhete).localEmbarque);
				}
				AS400Host.por(item, RetornoItemAlterarServico.Nome, bilhete.nome);
				AS400Host.por(item, RetornoItemAlterarServico.NumDoc, bilhete.documento);
				AS400Host.por(item, RetornoItemAlterarServico.Ntra, bilhete.numero);
				AS400Host.por(item, RetornoItemAlterarServico.DataViagemDate, bilhete.data);
				AS400Host.por(item, RetornoItemAlterarServico.Poltrona, bilhete.poltrona);
				itens.add(item.toString());
			}
		}
		itens.add(Comando.ListarServico.getCodigo() + "@@");
		return sessao.paginar(comando, itens);
	}

	/**
	 * "AS" pv(6) name(30) doc type(3) doc(15) birth ddMMyy(6) nationality(2) country(2) sex(1)
	 * marital status(1) boarding place(10) ticket(9) service(4) date(6) seat(2) occupation(20):
	 * changes the passenger of that ticket, which must hold that seat of that service and date.
	 */
	private String alterarPassageiro(Sessao sessao, String comando) throws ParseException {
		int ntra = 79, servico = ntra + RetornoItemAlterarServico.Ntra.getFim(), poltrona = servico + 10;
		Dados.Bilhete bilhete = dados.bilhetes.get(AS400Host.campo(comando, ntra, RetornoItemAlterarServico.Ntra.getFim()));
		if (bilhete == null || bilhete.situacao == 'D' || bilhete.servico != inteiro(comando, servico, 4)
				|| !bilhete.data.equals(AS400Host.campo(comando, servico + 4, 6))
				|| !bilhete.poltrona.equals(AS400Host.campo(comando, poltrona, RetornoItemAlterarServico.Poltrona.getFim()))) {
			return AS400Host.erro("34", "Passagem nao encontrada neste servico.");
		}
		bilhete.nome = AS400Host.campo(comando, 9, 30);
		bilhete.documento = AS400Host.campo(comando, 42, 15);
		StringBuilder item = new StringBuilder(Comando.ListarServico.getCodigo());
		AS400Host.por(item, RetornoItemAlterarServico.TipoDoc, AS400Host.campo(comando, 39, 3));
		AS400Host.por(item, RetornoItemAlterarServico.FenDate, data(comando, 57, "ddMMyy"));
		AS400Host.por(item, RetornoItemAlterarServico.Nacionalidade, AS400Host.campo(comando, 63, 2));
		AS400Host.por(item, RetornoItemAlterarServico.Pais, AS400Host.campo(comando, 65, 2));
		AS400Host.por(item, RetornoItemAlterarServico.Sexo, AS400Host.campo(comando, 67, 1));
		AS400Host.por(item, RetornoItemAlterarServico.EstadoCivil, AS400Host.campo(comando, 68, 1));
		AS400Host.por(item, RetornoItemAlterarServico.OndeSobe, AS400Host.campo(comando, 69, 10));
		AS400Host.por(item, RetornoItemAlterarServico.Ocupacao, AS400Host.campo(comando, poltrona + RetornoItemAlterarServico.Poltrona.getFim(), 20));
		passageiros.put(bilhete.numero, item.toString());
		return Comando.AlterarServico.getCodigo();
	}

	/**
	 * "IT" pv(6) service(4) date ddMMyy(6) place(3, 000 = the first stop) group(5): the stops of
	 * the service from that place, one 60-char line each: code, name, hour and date, tab-separated.
	 */
	private String itinerario(Sessao sessao, String comando) throws ParseException {
		Dados.Servico servico = dados.servico(inteiro(comando, 9, 4));
		if (servico == null) {
			return erroServico();
		}
		SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yy");
		Date saida = new SimpleDateFormat("yyMMdd").parse(data(comando, 13, "ddMMyy"));
		Date chegada = new Date(saida.getTime() + (servico.chegada.compareTo(servico.hora) < 0 ? 86400000L : 0));
		int localidade = inteiro(comando, 19, 3);
		if (localidade != 0 && localidade != servico.origem && localidade != servico.destino) {
			return AS400Host.erro("35", "Localidade fora do itinerario do servico.");
		}
		List<String> linhas = new ArrayList<String>();
		if (localidade != servico.destino) {
			linhas.add(parada(servico.origem, servico.hora, formato.format(saida)));
		}
		linhas.add(parada(servico.destino, servico.chegada, formato.format(chegada)));
		return tabela(Comando.ConsultarItinerario, linhas, 60);
	}

	private String parada(int localidade, String hora, String data) {
		return Utilerias.formatLeftInteger(localidade, 3) + "\t" + dados.localidades.get(localidade) + "\t" + Utilerias.format("##:##", hora)
				+ "\t" + data;
	}

	/** Code, line count (4), line width (4), then the lines, each padded to the width. */
	private static String tabela(Comando comando, List<String> linhas, int largura) {
		StringBuilder resposta = new StringBuilder(comando.getCodigo());
		resposta.append(Utilerias.formatLeftInteger(linhas.size(), 4)).append(Utilerias.formatLeftInteger(largura, 4));
		for (String linha : linhas) {
			resposta.append(Utilerias.formatRightString(linha, largura));
		}
		return resposta.toString();
	}

	/**
	 * "OP" pv(6) service(4) date yyMMdd(6): answers "OP" and leaves the chart for SP, in pages of
	 * 20 records of 132: type 0 the header (RetornoAproveitamento), type 1 the stops ("000" ends),
	 * type 2 one per seat, with the ticket's status under the stop where it boards; a "@@@" record ends.
	 */
	private String aproveitamento(Sessao sessao, String comando) throws ParseException {
		Dados.Servico servico = dados.servico(inteiro(comando, 9, 4));
		if (servico == null) {
			return erroServico();
		}
		String data = data(comando, 13, "yyMMdd");
		StringBuilder cabecalho = new StringBuilder("0");
		AS400Host.por(cabecalho, RetornoAproveitamento.Servico, Utilerias.formatLeftInteger(servico.numero, 4));
		AS400Host.por(cabecalho, RetornoAproveitamento.Data, data);
		AS400Host.por(cabecalho, RetornoAproveitamento.Hora, servico.hora);
		AS400Host.por(cabecalho, RetornoAproveitamento.Linha, Utilerias.formatLeftInteger(servico.linha, 3));
		AS400Host.por(cabecalho, RetornoAproveitamento.DescricaoLinha, dados.linhas.get(servico.linha));
		AS400Host.por(cabecalho, RetornoAproveitamento.TotalPoltronas, Utilerias.formatLeftInteger(NUMERADAS.size(), 2));
		AS400Host.por(cabecalho, RetornoAproveitamento.PoltronasOcupadas, Utilerias.formatLeftInteger(NUMERADAS.size() - livres(servico, data, ' '), 2));
		List<String> registros = new ArrayList<String>();
		registros.add(cabecalho.toString());
		registros.add("1" + Utilerias.formatLeftInteger(servico.origem, 3) + Utilerias.formatLeftInteger(servico.destino, 3) + "000");
		for (String poltrona : NUMERADAS) {
			char status = status(servico, data, poltrona);
			registros.add("2" + poltrona + (status == 'L' ? ' ' : status));
		}
		registros.add("@@@");
		List<String> paginas = new ArrayList<String>();
		for (int i = 0; i < registros.size(); i += 20) {
			StringBuilder pagina = new StringBuilder(Comando.EnviarArquivoImpressao.getCodigo());
			for (String registro : registros.subList(i, Math.min(registros.size(), i + 20))) {
				pagina.append(Utilerias.formatRightString(registro, 132));
			}
			paginas.add(pagina.toString());
		}
		sessao.prepararRelatorio(paginas);
		return Comando.GraficoAproveitamento.getCodigo();
	}

	/**
	 * "TP" pv(6) place(3) place(3) company(5, blank = any): the priced stretches between the two
	 * places, either way (consultarTrechosComPreco sends the destination first, the report the
	 * origin), one 80-char line each: code (line, origin, destination), names and fare, tab-separated.
	 */
	private String trechos(Sessao sessao, String comando) {
		int uma = inteiro(comando, 9, 3), outra = inteiro(comando, 12, 3);
		String empresa = AS400Host.campo(comando, 15, 5);
		TreeSet<String> linhas = new TreeSet<String>();
		for (Dados.Servico servico : servicos(s -> (empresa.isEmpty() || s.empresa.equals(empresa))
				&& (s.origem == uma && s.destino == outra || s.origem == outra && s.destino == uma))) {
			linhas.add(Utilerias.formatLeftInteger(servico.linha, 3) + Utilerias.formatLeftInteger(servico.origem, 3)
					+ Utilerias.formatLeftInteger(servico.destino, 3) + "\t" + dados.localidades.get(servico.origem) + "\t"
					+ dados.localidades.get(servico.destino) + "\t" + servico.tarifa);
		}
		return linhas.isEmpty() ? AS400Host.erro("36", "Nenhum trecho com preco entre estas localidades.")
				: tabela(Comando.ConsultarTrechosComPreco, new ArrayList<String>(linhas), 80);
	}

	/**
	 * "PA" pv(6) origin(3) destination(3) line(3, 000 any) modality(1) group(5) class(1, blank any):
	 * the open-sale price of that stretch (RetornoVendaAbertoDetalhado).
	 */
	private String precoAberto(Sessao sessao, String comando) {
		int origem = inteiro(comando, 9, 3), destino = inteiro(comando, 12, 3), linha = inteiro(comando, 15, 3);
		String classe = AS400Host.campo(comando, 24, 1);
		List<Dados.Servico> servicos = servicos(s -> s.origem == origem && s.destino == destino && (linha == 0 || s.linha == linha)
				&& (classe.isEmpty() || s.classe.equals(classe)));
		if (servicos.isEmpty()) {
			return AS400Host.erro("37", "Nenhum preco de venda em aberto para este trecho.");
		}
		Dados.Servico servico = servicos.get(0);
		StringBuilder registro = new StringBuilder(Comando.BuscarPrecoVendaAbierto.getCodigo());
		AS400Host.por(registro, RetornoVendaAbertoDetalhado.ValorTarifa, servico.tarifa);
		AS400Host.por(registro, RetornoVendaAbertoDetalhado.ValorTaxa, servico.taxa);
		AS400Host.por(registro, RetornoVendaAbertoDetalhado.ValorSeguro, servico.seguro);
		AS400Host.por(registro, RetornoVendaAbertoDetalhado.ValorPedagio, servico.pedagio);
		AS400Host.por(registro, RetornoVendaAbertoDetalhado.ValorOutros, servico.outros);
		AS400Host.por(registro, RetornoVendaAbertoDetalhado.CodigoLinha, Utilerias.formatLeftInteger(servico.linha, 3));
		AS400Host.por(registro, RetornoVendaAbertoDetalhado.Classe, servico.classe);
		AS400Host.por(registro, RetornoVendaAbertoDetalhado.CodigoEmpresaServico, servico.empresa);
		AS400Host.por(registro, RetornoVendaAbertoDetalhado.DescricaoLinha, dados.linhas.get(servico.linha));
		return registro.toString();
	}

	/** V sold, A reserved (the ticket holding the seat on that date), L free. */
	private char status(Dados.Servico servico, String data, String poltrona) {
		Dados.Bilhete bilhete = dados.ocupante(servico.numero, data, poltrona);
		return bilhete == null ? 'L' : bilhete.situacao == 'A' ? 'A' : 'V';
	}

	/** Free seats of the service on the date with that quota (' ' = any seat). */
	private int livres(Dados.Servico servico, String data, char cota) {
		int livres = 0;
		for (int posicao = 0; posicao < POLTRONAS.length; posicao++) {
			boolean daCota = cota == ' ' || COTAS.charAt(posicao) == cota;
			livres += POLTRONAS[posicao] != null && daCota && status(servico, data, POLTRONAS[posicao]) == 'L' ? 1 : 0;
		}
		return livres;
	}

	/** The timetable's services that pass the filter, sorted by hour. */
	private List<Dados.Servico> servicos(Predicate<Dados.Servico> filtro) {
		List<Dados.Servico> servicos = new ArrayList<Dados.Servico>();
		for (Dados.Servico servico : dados.servicos) {
			if (filtro.test(servico)) {
				servicos.add(servico);
			}
		}
		servicos.sort(Comparator.comparing(servico -> servico.hora));
		return servicos;
	}

	/** How long a connection waits, as text that sorts: "0" + hour the same day, "1" + hour the next. */
	private static String espera(Dados.Servico servico, Dados.Servico conexao) {
		return (conexao.hora.compareTo(servico.chegada) < 0 ? "1" : "0") + conexao.hora;
	}

	private static String erroServico() {
		return AS400Host.erro("30", "Servico nao encontrado.");
	}

	private static int inteiro(String comando, int inicio, int tamanho) {
		return Integer.parseInt(AS400Host.campo(comando, inicio, tamanho));
	}

	/** A date field (6) checked against its format; given back as yyMMdd. */
	private static String data(String comando, int inicio, String formato) throws ParseException {
		SimpleDateFormat leitura = new SimpleDateFormat(formato);
		leitura.setLenient(false);
		return new SimpleDateFormat("yyMMdd").format(leitura.parse(AS400Host.campo(comando, inicio, 6)));
	}


}
