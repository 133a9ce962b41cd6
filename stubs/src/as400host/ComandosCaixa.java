package as400host;

import com.lanbemex.srvp.comm.enums.Comando;
import com.lanbemex.srvp.comm.returns.RetornoDespesaReceita;
import com.lanbemex.srvp.comm.returns.transporte.Carro;
import com.lanbemex.srvp.comm.returns.transporte.DespesaReceita;
import com.lanbemex.srvp.comm.returns.transporte.Tripulante;
import com.lanbemex.srvp.comm.utilerias.Utilerias;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

/**
 * Stand-in host: the seller's cash register (CK query, EC close, BF a closed session, FC the
 * closings of a period), expenses and revenues booked into it (RD), the trip map (MV) with the
 * host's cars (LC) and crew (LT), and the boarding-tax (TE) and operational-schema (DG, LI)
 * reports. Reports go out as EnviarArquivoImpressao pages; a blank seller is the logged-in user.
 */
class ComandosCaixa {


	/** Crew record as carregarTripulantes reads it: name, blank, complement, blank, code. */
	private static final int NOME = 20, COMPLEMENTO = 8, CODIGO = 4;
	/** carregarCarros/carregarTripulantes read at most 200 records a reply, then send again. */
	private static final int POR_RESPOSTA = 200;
	private static final int LINHAS_POR_PAGINA = 20;

	private final Dados dados;
	private final List<Carro> carros = Arrays.asList(new Carro("0101", "ABC1D23", "MARCOPOLO G7 1200"),
			new Carro("0102", "DEF4G56", "COMIL CAMPIONE 3.45"), new Carro("0201", "GHI7J89", "IRIZAR I6 DOUBLE DECK"));
	private final List<Tripulante> tripulantes = Arrays.asList(new Tripulante("0011", "JOAO DA SILVA", "00012345"),
			new Tripulante("0012", "PEDRO SOUZA", "00023456"), new Tripulante("0021", "ANA PEREIRA", "00034567"));
	private int ultimoLancamento;

	private ComandosCaixa(AS400Host host) {
		dados = host.dados;
	}

	static void registrar(AS400Host host) {
		ComandosCaixa comandos = new ComandosCaixa(host);
		host.registrar(Comando.ConsultarCaixa, comandos::consultarCaixa);
		host.registrar(Comando.EncerrarCaixa, comandos::fecharCaixa);
		host.registrar(Comando.BuscarFechamentoCaixa, comandos::consultarCaixaFechado);
		host.registrar(Comando.ConsultarFechamentoCaixa, comandos::consultarFechamentos);
		host.registrar(Comando.ConfirmarReceitaDespesa, comandos::despesaReceita);
		host.registrar(Comando.MapaViagem, comandos::mapaViagem);
		host.registrar(Comando.ListarCarro, (sessao, comando) -> listar(sessao, comando, comandos.carros, carro -> Utilerias
				.formatRightString(carro.getCodigo(), Carro.FieldSize.CODIGO.getSize()) + " "
				+ Utilerias.formatRightString(carro.getPlaca(), Carro.FieldSize.PLACA.getSize()) + " "
				+ Utilerias.formatRightString(carro.getDescricao(), Carro.FieldSize.DESCRICAO.getSize())));
		host.registrar(Comando.ListarTripulacao, (sessao, comando) -> listar(sessao, comando, comandos.tripulantes,
				tripulante -> Utilerias.formatRightString(tripulante.getNome(), NOME) + " "
						+ Utilerias.formatRightString(tripulante.getComplemento(), COMPLEMENTO) + " "
						+ Utilerias.formatRightString(tripulante.getCodigo(), CODIGO)));
		host.registrar(Comando.RelatorioTaxaEmbarque, comandos::taxaEmbarque);
		host.registrar(Comando.ConsultarDiagrama, comandos::esquemaOperacional);
		host.registrar(Comando.ConsultarLinhas, comandos::esquemaOperacional);
	}


	/** "CK" + point of sale (6) + seller (4): the report of the seller's open session. */
	private String consultarCaixa(Sessao sessao, String comando) throws AS400Host.Recusa {
		return relatorio(sessao, comando, linhasCaixa(dados.caixaAberto(bilheteiro(sessao, comando, 9))));
	}

	/** "EC" + point of sale (6) + seller (4): closes the open session; its next movement opens another. */
	private String fecharCaixa(Sessao sessao, String comando) throws AS400Host.Recusa {
		Dados.Caixa caixa = dados.caixaAberto(bilheteiro(sessao, comando, 9));
		caixa.fechamento = Dados.hoje();
		return relatorio(sessao, comando, linhasCaixa(caixa));
	}

	/** "BF" + point of sale (6) + seller (4) + opening date yyMMdd + session (3). */
	private String consultarCaixaFechado(Sessao sessao, String comando) throws AS400Host.Recusa {
		return relatorio(sessao, comando, linhasCaixa(fechado(bilheteiro(sessao, comando, 9),
				Integer.parseInt(AS400Host.campo(comando, 19, 3)), AS400Host.campo(comando, 13, 6), true)));
	}

	/**
	 * "FC" + point of sale (6) + from, to (yyMMdd) + agency (4, 0 all) + seller (4, blank all) +
	 * company (1, blank all) + 9 reserved + summary S/N: the sessions closed in the period.
	 */
	private String consultarFechamentos(Sessao sessao, String comando) throws AS400Host.Recusa {
		String de = AS400Host.campo(comando, 9, 6), ate = AS400Host.campo(comando, 15, 6);
		int agencia = Integer.parseInt(AS400Host.campo(comando, 21, 4));
		String bilheteiro = AS400Host.campo(comando, 25, 4), empresa = AS400Host.campo(comando, 29, 1);
		boolean resumo = "S".equals(AS400Host.campo(comando, 39, 1));
		List<String> linhas = new ArrayList<String>();
		linhas.add("FECHAMENTOS DE CAIXA DE " + dma(de) + " A " + dma(ate) + (resumo ? " - RESUMO" : " - ANALITICO"));
		BigDecimal total = BigDecimal.ZERO;
		for (Dados.Caixa caixa : dados.caixas) {
			Dados.Usuario usuario = dados.usuarios.get(caixa.usuario);
			if (caixa.fechamento != null && caixa.fechamento.compareTo(de) >= 0 && caixa.fechamento.compareTo(ate) <= 0
					&& (agencia == 0 || usuario.agencia == agencia) && (bilheteiro.isEmpty() || bilheteiro.equals(caixa.usuario))
					&& (empresa.isEmpty() || empresa.equals(usuario.empresa))) {
				List<String> linhasCaixa = linhasCaixa(caixa);
				linhas.addAll(resumo ? Arrays.asList(linhasCaixa.get(1) + "  Total: " + dinheiro(total(caixa))) : linhasCaixa);
				total = total.add(total(caixa));
			}
		}
		if (linhas.size() == 1) {
			throw new AS400Host.Recusa("62", "Nenhum fechamento de caixa no periodo.");
		}
		linhas.add("TOTAL GERAL: " + dinheiro(total));
		return relatorio(sessao, comando, linhas);
	}

	/**
	 * "RD" + point of sale (6) + the record of confirmaDespesasReceitas: type (9, 1 expense, 2
	 * revenue), company (10), description code (11-14), payment (15-16), amount in cents (17-27),
	 * comment (28-37), document (38-44), closed session (55-57, 000 the open one) and its closing
	 * date (58-63), payment forms 1 and 2: code (84-85, 86-87) and share in percent (88-90,
	 * 133-135), seller (178-181). The shares of the forms given must total 100. Books the line (an
	 * expense negative) into that session.
	 */
	private String despesaReceita(Sessao sessao, String comando) throws AS400Host.Recusa {
		DespesaReceita.Tipo tipo = null;
		for (DespesaReceita.Tipo cada : DespesaReceita.Tipo.values()) {
			tipo = cada.getCodigo().equals(AS400Host.campo(comando, 9, 1)) ? cada : tipo;
		}
		if (tipo == null) {
			throw new AS400Host.Recusa("67", "Tipo deve ser despesa ou receita.");
		}
		BigDecimal valor = new BigDecimal(AS400Host.campo(comando, 17, 11)).movePointLeft(2);
		if (valor.signum() <= 0) {
			throw new AS400Host.Recusa("68", "Valor invalido.");
		}
		int formas = 0, percentual = 0;
		for (int forma = 0; forma < 2; forma++) {
			if (!AS400Host.campo(comando, 84 + 2 * forma, 2).isEmpty()) {
				formas++;
				percentual += Integer.parseInt(AS400Host.campo(comando, 88 + 45 * forma, 3));
			}
		}
		if (formas > 0 && percentual != 100) {
			throw new AS400Host.Recusa("69", "Formas de pagamento nao somam 100%.");
		}
		String usuario = bilheteiro(sessao, comando, 178);
		int numero = Integer.parseInt(AS400Host.campo(comando, 55, 3));
		Dados.Caixa caixa = numero == 0 ? dados.caixaAberto(usuario) : fechado(usuario, numero, AS400Host.campo(comando, 58, 6), false);
		caixa.movimentos.add(new Dados.Movimento(tipo.name().toUpperCase(), tipo + " " + AS400Host.campo(comando, 11, 4) + " "
				+ AS400Host.campo(comando, 28, 10) + " Doc " + AS400Host.campo(comando, 38, 7), tipo == DespesaReceita.Tipo.Despesa ? valor.negate() : valor));
		return Comando.ConfirmarReceitaDespesa.getCodigo() + Utilerias.formatLeftInteger(++ultimoLancamento, RetornoDespesaReceita.Numero.getFim())
				+ Utilerias.formatLeftInteger(caixa.sessao, RetornoDespesaReceita.Sessao.getFim()) + Dados.hoje()
				+ Utilerias.formatLeftCaracter(dinheiro(valor), RetornoDespesaReceita.Valor.getFim(), "0");
	}

	/**
	 * "MV" + point of sale (6) + service (4) + date yyMMdd + company (5) + 3 flags + driver 1 and 2
	 * (45 each) + car (30) + comment (50) + order by place (197) + blocked place (3) + 2 flags +
	 * codes of car, drivers 1-2 and conductors 1-2 (4 each, from 203) + only from origin (223-225) +
	 * issued at (226-228) + comment II (229-258) + without names (259): the service's passengers.
	 */
	private String mapaViagem(Sessao sessao, String comando) throws AS400Host.Recusa {
		Dados.Servico servico = dados.servico(Integer.parseInt(AS400Host.campo(comando, 9, 4)));
		if (servico == null) {
			throw new AS400Host.Recusa("63", "Servico inexistente.");
		}
		String data = AS400Host.campo(comando, 13, 6), codigoCarro = AS400Host.campo(comando, 203, 4);
		List<String> linhas = new ArrayList<String>();
		linhas.add("MAPA DE VIAGEM  Servico: " + servico.numero + "  Data: " + dma(data) + "  Saida: " + Utilerias.format("##:##", servico.hora));
		linhas.add(dados.localidades.get(servico.origem) + " - " + dados.localidades.get(servico.destino) + "  Linha: " + dados.linhas.get(servico.linha));
		linhas.add("Carro: " + (codigoCarro.isEmpty() ? AS400Host.campo(comando, 117, 30) : cadastrado(carros, codigoCarro, Carro::getCodigo).toCommand()));
		String[] funcoes = { "Motorista 1", "Motorista 2", "Cobrador 1", "Cobrador 2" };
		for (int i = 0; i < funcoes.length; i++) {
			String codigo = AS400Host.campo(comando, 207 + 4 * i, 4);
			String tripulante = !codigo.isEmpty() ? cadastrado(tripulantes, codigo, Tripulante::getCodigo).toCommand() : i < 2 ? AS400Host.campo(comando, 27 + 45 * i, 45) : "";
			if (!tripulante.isEmpty()) {
				linhas.add(funcoes[i] + ": " + tripulante);
			}
		}
		String observacao = (AS400Host.campo(comando, 147, 50) + " " + AS400Host.campo(comando, 229, 30)).trim();
		if (!observacao.isEmpty()) {
			linhas.add("Obs: " + observacao);
		}
		String origem = AS400Host.campo(comando, 223, 3);
		boolean semNome = "1".equals(AS400Host.campo(comando, 259, 1));
		List<Dados.Bilhete> passageiros = new ArrayList<Dados.Bilhete>();
		for (Dados.Bilhete bilhete : dados.bilhetes.values()) {
			if (bilhete.servico == servico.numero && bilhete.data.equals(data) && bilhete.situacao != 'D'
					&& (origem.isEmpty() || bilhete.origem == Integer.parseInt(origem))) {
				passageiros.add(bilhete);
			}
		}
		boolean porLocalidade = "1".equals(AS400Host.campo(comando, 197, 1));
		passageiros.sort(Comparator.comparing((Dados.Bilhete bilhete) -> porLocalidade ? dados.localidades.get(bilhete.origem) : "")
				.thenComparing(bilhete -> bilhete.poltrona));
		for (Dados.Bilhete bilhete : passageiros) {
			linhas.add(String.format("Poltrona %-3s %-15s %-15s %-30s %s", bilhete.poltrona, dados.localidades.get(bilhete.origem),
					dados.localidades.get(bilhete.destino), semNome ? "" : bilhete.nome, bilhete.numero));
		}
		linhas.add("Passageiros: " + passageiros.size());
		int emitidoEm = Integer.parseInt(AS400Host.campo(comando, 226, 3));
		if (emitidoEm != 0) {
			linhas.add("Emitido em: " + dados.localidades.get(emitidoEm));
		}
		return relatorio(sessao, comando, linhas);
	}

	/**
	 * "TE" + point of sale (6) + from yyMMdd + place (3) + agency (5) + date type (1 by place of
	 * boarding, else by agency) + subtract ICMS S/N + to yyMMdd: the boarding tax of the tickets sold
	 * for trips in the period (less the stand-in's 12% ICMS when asked).
	 */
	private String taxaEmbarque(Sessao sessao, String comando) throws AS400Host.Recusa {
		String de = AS400Host.campo(comando, 9, 6), ate = AS400Host.campo(comando, 25, 6);
		int localidade = Integer.parseInt(AS400Host.campo(comando, 15, 3)), agencia = Integer.parseInt(AS400Host.campo(comando, 18, 5));
		boolean porLocalidade = "1".equals(AS400Host.campo(comando, 23, 1));
		BigDecimal fator = "S".equals(AS400Host.campo(comando, 24, 1)) ? new BigDecimal("0.88") : BigDecimal.ONE;
		if (porLocalidade && !dados.localidades.containsKey(localidade)) {
			throw new AS400Host.Recusa("65", "Localidade inexistente.");
		}
		List<String> linhas = new ArrayList<String>();
		linhas.add("TAXA DE EMBARQUE DE " + dma(de) + " A " + dma(ate) + (porLocalidade ? "  Localidade: " + dados.localidades.get(localidade)
				: "  Agencia: " + agencia) + (fator.equals(BigDecimal.ONE) ? "" : "  (sem ICMS)"));
		BigDecimal total = BigDecimal.ZERO;
		for (Dados.Bilhete bilhete : dados.bilhetes.values()) {
			if (bilhete.situacao == 'V' && bilhete.data.compareTo(de) >= 0 && bilhete.data.compareTo(ate) <= 0
					&& (porLocalidade ? bilhete.origem == localidade : bilhete.agencia == agencia)) {
				BigDecimal taxa = dados.servico(bilhete.servico).taxa.multiply(fator);
				linhas.add("Bilhete " + bilhete.numero + "  Servico " + bilhete.servico + "  " + dma(bilhete.data) + "  Taxa " + dinheiro(taxa));
				total = total.add(taxa);
			}
		}
		linhas.add("Bilhetes: " + (linhas.size() - 1) + "  Total: " + dinheiro(total));
		return relatorio(sessao, comando, linhas);
	}

	/**
	 * "DG" (services with times and fare) or "LI" (lines) + point of sale (6) + from (3) + to (3) +
	 * company (5, blank all): code + count (4) + width (4) + the records, as montarRelatorio reads.
	 */
	private String esquemaOperacional(Sessao sessao, String comando) throws AS400Host.Recusa {
		int de = Integer.parseInt(AS400Host.campo(comando, 9, 3)), para = Integer.parseInt(AS400Host.campo(comando, 12, 3));
		String empresa = AS400Host.campo(comando, 15, 5);
		boolean diagrama = comando.startsWith(Comando.ConsultarDiagrama.getCodigo());
		Set<String> registros = new LinkedHashSet<String>();
		int tamanho = 0;
		for (Dados.Servico servico : dados.servicos) {
			if (servico.origem == de && servico.destino == para && (empresa.isEmpty() || empresa.equals(servico.empresa))) {
				String registro = String.format("%03d %s", servico.linha, dados.linhas.get(servico.linha));
				if (diagrama) {
					registro = String.format("%04d %s %s %s %s %s", servico.numero, Utilerias.format("##:##", servico.hora),
							Utilerias.format("##:##", servico.chegada), servico.empresa, servico.classe, dinheiro(servico.total()));
				}
				registros.add(registro);
				tamanho = Math.max(tamanho, registro.length());
			}
		}
		if (registros.isEmpty()) {
			throw new AS400Host.Recusa("66", "Nenhum servico entre as localidades.");
		}
		StringBuilder resposta = new StringBuilder(comando.substring(0, 2)).append(Utilerias.formatLeftInteger(registros.size(), 4))
				.append(Utilerias.formatLeftInteger(tamanho, 4));
		for (String registro : registros) {
			resposta.append(Utilerias.formatRightString(registro, tamanho));
		}
		return resposta.toString();
	}

	/**
	 * A list in fixed-width records: code + page (2) + record width (4) + up to 200 records, the
	 * last page ending with the "@@@@" record; the client sends again for each next page.
	 */
	private static <T> String listar(Sessao sessao, String comando, List<T> itens, Function<T, String> registro) {
		List<String> registros = new ArrayList<String>();
		for (T item : itens) {
			registros.add(registro.apply(item));
		}
		int tamanho = registros.get(0).length();
		registros.add(Utilerias.formatRightString("@@@@", tamanho));
		List<String> paginas = new ArrayList<String>();
		for (int i = 0; i < registros.size(); i += POR_RESPOSTA) {
			paginas.add(comando.substring(0, 2) + Utilerias.formatLeftInteger(paginas.size() + 1, 2) + Utilerias.formatLeftInteger(tamanho, 4)
					+ String.join("", registros.subList(i, Math.min(registros.size(), i + POR_RESPOSTA))));
		}
		return sessao.paginar(comando, paginas);
	}

	private static <T> T cadastrado(List<T> itens, String codigo, Function<T, String> codigoDe) throws AS400Host.Recusa {
		for (T item : itens) {
			if (codigoDe.apply(item).equals(codigo)) {
				return item;
			}
		}
		throw new AS400Host.Recusa("64", "Carro ou tripulante nao cadastrado: " + codigo + ".");
	}

	/** The seller at that position of the request; blank, the logged-in user. */
	private String bilheteiro(Sessao sessao, String comando, int inicio) throws AS400Host.Recusa {
		String codigo = AS400Host.campo(comando, inicio, 4);
		codigo = codigo.isEmpty() ? sessao.usuario : codigo;
		if (!dados.usuarios.containsKey(codigo)) {
			throw new AS400Host.Recusa("60", "Bilheteiro nao cadastrado.");
		}
		return codigo;
	}

	/** The seller's closed session with that number and opening (or closing) date. */
	private Dados.Caixa fechado(String usuario, int numero, String data, boolean abertura) throws AS400Host.Recusa {
		for (Dados.Caixa caixa : dados.caixas) {
			if (caixa.fechamento != null && caixa.usuario.equals(usuario) && caixa.sessao == numero
					&& data.equals(abertura ? caixa.abertura : caixa.fechamento)) {
				return caixa;
			}
		}
		throw new AS400Host.Recusa("61", "Caixa fechado nao encontrado.");
	}

	/**
	 * The cash report; its second line is the one TestCommFecharCaixa reads: "Bilheteiro: " + seller
	 * (4), "  Sessao: " + session (3), "  Abertura: " + dd/MM/yy.
	 */
	private List<String> linhasCaixa(Dados.Caixa caixa) {
		List<String> linhas = new ArrayList<String>();
		linhas.add("CAIXA DO BILHETEIRO - " + (caixa.fechamento == null ? "ABERTO" : "FECHADO"));
		linhas.add(String.format("Bilheteiro: %-4s  Sessao: %03d  Abertura: %s", caixa.usuario, caixa.sessao, dma(caixa.abertura))
				+ (caixa.fechamento == null ? "" : "  Fechamento: " + dma(caixa.fechamento)));
		for (Dados.Movimento movimento : caixa.movimentos) {
			linhas.add(String.format("%-9s %-40s %12s", movimento.tipo, movimento.descricao, dinheiro(movimento.valor)));
		}
		linhas.add(String.format("%-50s %12s", "TOTAL", dinheiro(total(caixa))));
		return linhas;
	}

	private static BigDecimal total(Dados.Caixa caixa) {
		BigDecimal total = BigDecimal.ZERO;
		for (Dados.Movimento movimento : caixa.movimentos) {
			total = total.add(movimento.valor);
		}
		return total;
	}

	/** Queues the report's pages for EnviarArquivoImpressao; the reply is the command's code. */
	private static String relatorio(Sessao sessao, String comando, List<String> linhas) {
		sessao.prepararRelatorio(AS400Host.paginasRelatorio(linhas, LINHAS_POR_PAGINA));
		return comando.substring(0, 2);
	}


	/** yyMMdd as dd/MM/yy. */
	private static String dma(String data) {
		return data.substring(4, 6) + "/" + data.substring(2, 4) + "/" + data.substring(0, 2);
	}

	private static String dinheiro(BigDecimal valor) {
		return valor.setScale(2, RoundingMode.HALF_EVEN).toPlainString();
	}
}
