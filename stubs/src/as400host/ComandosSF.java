package as400host;

import com.lanbemex.srvp.comm.enums.Comando;
import com.lanbemex.srvp.comm.enums.InformacaoLocal;
import com.lanbemex.srvp.comm.returns.Retorno;
import com.lanbemex.srvp.comm.returns.RetornoSFCodigoLetra;
import com.lanbemex.srvp.comm.returns.RetornoSFCodigoNumerico;
import com.lanbemex.srvp.comm.returns.RetornoSFCodigoSigla;
import com.lanbemex.srvp.comm.returns.RetornoSFFiscalProdutos;
import com.lanbemex.srvp.comm.returns.RetornoSFGeracaoAtoCotepe;
import com.lanbemex.srvp.comm.returns.RetornoSFMensagemEstado;
import com.lanbemex.srvp.comm.returns.RetornoSFMovimentoFinanceiro;
import com.lanbemex.srvp.comm.returns.RetornoSFOnibus;
import com.lanbemex.srvp.comm.returns.RetornoSFTexto;
import com.lanbemex.srvp.comm.returns.RetornoSFUsuario;
import com.lanbemex.srvp.comm.utilerias.Utilerias;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Supplier;

/**
 * Stand-in host: the SF tables (ConsultarInformacoesLocais + InformacaoLocal code + point of sale),
 * the dates of the tables (ConsultarDataTabelasSF) and the fiscal file Ato Cotepe ICMS.
 *
 * A table comes in pages of at most POR_PAGINA records: "SF" + table code + record length (4) +
 * records, each laid out by the table's Retorno enum (a 3-char code, a separator, the value); the
 * last page ends with the "@@@" record, padded to the record length.
 */
class ComandosSF {

	private static final int POR_PAGINA = 10;
	/** The tables of ConsultarDataTabelasSF in the order of the reply, and the ones user type A gets. */
	private static final String TABELAS = "FPTPAPSLAGEMCGMDMICJLNCLCATFIFESIIIGIPDHS2PM", TABELAS_TIPO_A = "FPTPAPSLMDIF";
	private static final String ESTADOS = "ACALAPAMBACEDFESGOMAMGMSMTPAPBPEPIPRRJRNRORRRSSCSESPTO";
	private static final Object[][] CLASSES = { { "C", "CONVENCIONAL" }, { "E", "EXECUTIVO" }, { "L", "LEITO" } };
	private static final Object[][] TIPOS_PASSAGEM = { { "N", "NORMAL" }, { "I", "IDOSO" }, { "E", "ESTUDANTE" }, { "C", "CRIANCA" } };
	private static final Object[][] EMPRESAS = { { "N", "EXPRESSO NACIONAL" }, { "S", "VIACAO SERRANA" } };
	private static final Object[][] FORMAS_PAGAMENTO = { { "DI", "DINHEIRO" }, { "CH", "CHEQUE" }, { "CC", "CARTAO DE CREDITO" },
			{ "CD", "CARTAO DE DEBITO" } };
	private static final Object[][] MOTIVOS_DEVOLUCAO = { { "01", "DESISTENCIA DO PASSAGEIRO" }, { "02", "ATRASO DO SERVICO" },
			{ "03", "SERVICO CANCELADO" }, { "04", "ERRO NA VENDA" } };
	private static final Object[][] ONIBUS = { { 101, "ABC1D01", 42 }, { 102, "ABC1D02", 46 }, { 201, "XYZ2E03", 28 } };
	private static final Object[][] MOVIMENTOS = { { 1, "SEGURO OPCIONAL", "R" }, { 2, "COMBUSTIVEL", "D" }, { 3, "PEDAGIO", "D" },
			{ 4, "EXCESSO DE BAGAGEM", "R" } };
	private static final Object[][] MOVIMENTOS_AGENCIA = { { 1, "DEPOSITO BANCARIO", "C" }, { 2, "COMISSAO DA AGENCIA", "D" },
			{ 3, "ACERTO DE CAIXA", "C" } };
	private static final Object[][] RODAPE = { { 1, "MOTORISTA: ______________________" }, { 2, "FISCAL: _________________________" },
			{ 3, "CHEGADA: ____/____/____ AS ____:____" } };
	private static final Object[][] FORMATOS = { { "BIL", "EMPRESA @EMPRESA" }, { "BIL", "ORIGEM @ORIGEM  DESTINO @DESTINO" },
			{ "BIL", "DATA @DATA  HORA @HORA  POLTRONA @POLTRONA" }, { "BIL", "VALOR @VALOR" }, { "DEV", "DEVOLUCAO DO BILHETE @BILHETE" },
			{ "DEV", "VALOR DEVOLVIDO @VALOR" } };

	private final Dados dados;
	/** When each table was last changed (CYYMMDDHHMMSS): loaded at start, table n changed n days before. */
	private final Map<String, String> alteracoes = new HashMap<String, String>();
	/** The fiscal file generated at each point of sale and not yet transmitted: one row per product. */
	private final Map<String, List<Object[]>> arquivosFiscais = new HashMap<String, List<Object[]>>();

	private ComandosSF(AS400Host host) {
		dados = host.dados;
		LocalDateTime carga = LocalDateTime.now();
		for (int i = 0; i < TABELAS.length(); i += 2) {
			LocalDateTime alteracao = carga.minusDays(i / 2);
			alteracoes.put(TABELAS.substring(i, i + 2), alteracao.getYear() / 100 - 19 + alteracao.format(DateTimeFormatter.ofPattern("yyMMddHHmmss")));
		}
	}

	static void registrar(AS400Host host) {
		ComandosSF sf = new ComandosSF(host);
		Dados dados = host.dados;
		host.registrar(Comando.ConsultarDataTabelasSF, sf::datas);
		tabela(host, InformacaoLocal.Localidade, RetornoSFCodigoNumerico.class, () -> linhas(dados.localidades, ""));
		tabela(host, InformacaoLocal.Linha, RetornoSFCodigoNumerico.class, () -> linhas(dados.linhas, ""));
		tabela(host, InformacaoLocal.Agencia, RetornoSFCodigoNumerico.class, () -> linhas(dados.localidades, "AGENCIA "));
		tabela(host, InformacaoLocal.Classe, RetornoSFCodigoLetra.class, () -> Arrays.asList(CLASSES));
		tabela(host, InformacaoLocal.TipoPassagem, RetornoSFCodigoLetra.class, () -> Arrays.asList(TIPOS_PASSAGEM));
		tabela(host, InformacaoLocal.Empresa, RetornoSFCodigoLetra.class, () -> Arrays.asList(EMPRESAS));
		tabela(host, InformacaoLocal.FormaPagamento, RetornoSFCodigoSigla.class, () -> Arrays.asList(FORMAS_PAGAMENTO));
		tabela(host, InformacaoLocal.MotivoDevolucao, RetornoSFCodigoSigla.class, () -> Arrays.asList(MOTIVOS_DEVOLUCAO));
		tabela(host, InformacaoLocal.Onibus, RetornoSFOnibus.class, () -> Arrays.asList(ONIBUS));
		tabela(host, InformacaoLocal.MovimentoFinanceiro, RetornoSFMovimentoFinanceiro.class, () -> Arrays.asList(MOVIMENTOS));
		tabela(host, InformacaoLocal.MovimentoFinanceiroAgencia, RetornoSFMovimentoFinanceiro.class, () -> Arrays.asList(MOVIMENTOS_AGENCIA));
		tabela(host, InformacaoLocal.RodapeMapaViagem, RetornoSFTexto.class, () -> Arrays.asList(RODAPE));
		tabela(host, InformacaoLocal.FormatoImpressao, RetornoSFTexto.class, () -> Arrays.asList(FORMATOS));
		tabela(host, InformacaoLocal.Usuario, RetornoSFUsuario.class, () -> {
			List<Object[]> linhas = new ArrayList<Object[]>();
			for (Dados.Usuario usuario : dados.usuarios.values()) {
				linhas.add(new Object[] { linhas.size() + 1, usuario.codigo, usuario.nome });
			}
			return linhas;
		});
		tabela(host, InformacaoLocal.MensagemEstado, RetornoSFMensagemEstado.class, () -> {
			List<Object[]> linhas = new ArrayList<Object[]>();
			for (int i = 0; i < ESTADOS.length(); i += 2) {
				linhas.add(new Object[] { ESTADOS.substring(i, i + 2), "ICMS INCLUSO NO VALOR DA PASSAGEM - " + ESTADOS.substring(i, i + 2) });
			}
			return linhas;
		});
		host.registrarSF(InformacaoLocal.GerarAtoCotepe.getCodigo(), sf::gerarAtoCotepe);
		host.registrarSF(InformacaoLocal.TransmitirAtoCotepe.getCodigo(), sf::transmitirAtoCotepe);
	}

	/** "DT" + point of sale (6) + group: the dates of the tables that the session's user type gets. */
	private String datas(Sessao sessao, String comando) {
		Dados.Usuario usuario = dados.usuarios.get(sessao.usuario);
		if (!usuario.grupo.equals(AS400Host.campo(comando, 9, comando.length()))) {
			return AS400Host.erro("81", "Grupo nao pertence ao usuario.");
		}
		String tabelas = usuario.tipo.equals("A") ? TABELAS_TIPO_A : TABELAS;
		StringBuilder resposta = new StringBuilder(Comando.ConsultarDataTabelasSF.getCodigo());
		for (int i = 0; i < tabelas.length(); i += 2) {
			resposta.append(alteracoes.get(tabelas.substring(i, i + 2)));
		}
		return resposta.toString();
	}

	/**
	 * "SFGC" + point of sale (6) + company (1): the fiscal file of the point of sale gets one product
	 * per line the company runs, with the tickets sold on it; the reply is one summary record.
	 */
	private String gerarAtoCotepe(Sessao sessao, String comando) {
		String empresa = AS400Host.campo(comando, 11, 1);
		Map<Integer, Object[]> produtos = new TreeMap<Integer, Object[]>();
		for (Dados.Servico servico : dados.servicos) {
			if (servico.empresa.equals(empresa) && !produtos.containsKey(servico.linha)) {
				produtos.put(servico.linha, new Object[] { servico.linha, dados.linhas.get(servico.linha), 0, BigDecimal.ZERO });
			}
		}
		if (produtos.isEmpty()) {
			return AS400Host.erro("82", "Empresa sem produtos para o arquivo fiscal.");
		}
		BigDecimal total = BigDecimal.ZERO;
		for (Dados.Bilhete bilhete : dados.bilhetes.values()) {
			Dados.Servico servico = dados.servico(bilhete.servico);
			Object[] produto = bilhete.situacao == 'V' && servico.empresa.equals(empresa) ? produtos.get(servico.linha) : null;
			if (produto != null) {
				produto[2] = (Integer) produto[2] + 1;
				produto[3] = ((BigDecimal) produto[3]).add(bilhete.valor);
				total = total.add(bilhete.valor);
			}
		}
		arquivosFiscais.put(AS400Host.campo(comando, 5, 6), new ArrayList<Object[]>(produtos.values()));
		String hoje = Dados.hoje();
		return paginas(InformacaoLocal.GerarAtoCotepe, RetornoSFGeracaoAtoCotepe.class,
				Collections.singletonList(new Object[] { empresa, hoje, produtos.size(), total })).get(0);
	}

	/** "SFTC" + point of sale (6): the products of the file generated there; sent, the file is gone. */
	private String transmitirAtoCotepe(Sessao sessao, String comando) {
		String pontoVenda = AS400Host.campo(comando, 5, 6);
		if (!arquivosFiscais.containsKey(pontoVenda)) {
			return AS400Host.erro("83", "Nenhum arquivo fiscal gerado para transmitir.");
		}
		List<String> paginas = paginas(InformacaoLocal.TransmitirAtoCotepe, RetornoSFFiscalProdutos.class, arquivosFiscais.get(pontoVenda));
		String pagina = sessao.paginar(comando, paginas);
		if (pagina == paginas.get(paginas.size() - 1)) {
			arquivosFiscais.remove(pontoVenda);
		}
		return pagina;
	}

	/** A table answered page by page from its rows (one value per constant of the layout). */
	private static void tabela(AS400Host host, InformacaoLocal tabela, Class<? extends Retorno> layout, Supplier<List<Object[]>> linhas) {
		host.registrarSF(tabela.getCodigo(), (sessao, comando) -> sessao.paginar(comando, paginas(tabela, layout, linhas.get())));
	}

	private static List<Object[]> linhas(Map<Integer, String> tabela, String prefixo) {
		List<Object[]> linhas = new ArrayList<Object[]>();
		for (Map.Entry<Integer, String> entrada : tabela.entrySet()) {
			linhas.add(new Object[] { entrada.getKey(), prefixo + entrada.getValue() });
		}
		return linhas;
	}

	private static List<String> paginas(InformacaoLocal tabela, Class<? extends Retorno> layout, List<Object[]> linhas) {
		int tamanho = AS400Host.tamanho(layout);
		List<String> registros = new ArrayList<String>();
		for (Object[] linha : linhas) {
			StringBuilder registro = new StringBuilder(Utilerias.formatRightString("", tamanho));
			for (Retorno campo : layout.getEnumConstants()) {
				Object valor = linha[((Enum<?>) campo).ordinal()];
				registro.replace(campo.getInicio() - 1, campo.getInicio() - 1 + campo.getFim(), valor instanceof String
						? Utilerias.formatRightString((String) valor, campo.getFim())
						: Utilerias.formatLeftCaracter(valor instanceof BigDecimal ? ((BigDecimal) valor).setScale(2).toPlainString() : valor.toString(),
								campo.getFim(), "0"));
			}
			registros.add(registro.toString());
		}
		registros.add(Utilerias.formatRightString("@@@", tamanho));
		List<String> paginas = new ArrayList<String>();
		for (int i = 0; i < registros.size(); i += POR_PAGINA) {
			StringBuilder pagina = new StringBuilder(Comando.ConsultarInformacoesLocais.getCodigo() + tabela.getCodigo());
			pagina.append(Utilerias.formatLeftInteger(tamanho, 4));
			for (String registro : registros.subList(i, Math.min(i + POR_PAGINA, registros.size()))) {
				pagina.append(registro);
			}
			paginas.add(pagina.toString());
		}
		return paginas;
	}
}
