package as400host;

import com.lanbemex.srvp.comm.enums.Comando;
import com.lanbemex.srvp.comm.enums.RelatorioItemPadraoKey;
import com.lanbemex.srvp.comm.returns.Retorno;
import com.lanbemex.srvp.comm.returns.RetornoAgenciaCtaCte;
import com.lanbemex.srvp.comm.returns.RetornoCabecalhoAgenciaCtaCte;
import com.lanbemex.srvp.comm.returns.RetornoCabecalhoBilheteiroAgencia;
import com.lanbemex.srvp.comm.returns.RetornoClienteDetalhado;
import com.lanbemex.srvp.comm.returns.RetornoClientes;
import com.lanbemex.srvp.comm.returns.RetornoImpressorasItem;
import com.lanbemex.srvp.comm.returns.RetornoItemBilheteiroAgencia;
import com.lanbemex.srvp.comm.utilerias.Utilerias;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in host: the agencies' current account and its reports (balances from the opening balance
 * of each agency plus the cash sessions of its sellers in Dados.caixas), password and agency of the
 * user, clients, and the printers with their pre-printed numbers.
 */
class ComandosAgencia {

	/** Start of an account requested without a start date (yyMMdd). */
	private static final String PRIMEIRO_DIA = "000101";

	private static final String[] DIAS = { "DOMINGO", "SEGUNDA", "TERCA", "QUARTA", "QUINTA", "SEXTA", "SABADO" };

	/** An agency: its name and its balance before any cash session of the run. */
	private static class Agencia {
		final String nome;
		final BigDecimal saldoInicial;

		Agencia(String aNome, String aSaldoInicial) {
			nome = aNome;
			saldoInicial = new BigDecimal(aSaldoInicial);
		}
	}

	/** A registered client; dto is the discount in hundredths of a percent point. */
	private static class Cliente {
		final String codigo, nome, documento, categoria, dto, telefone;

		Cliente(String aCodigo, String aNome, String aDocumento, String aCategoria, String aDto, String aTelefone) {
			codigo = aCodigo;
			nome = aNome;
			documento = aDocumento;
			categoria = aCategoria;
			dto = aDto;
			telefone = aTelefone;
		}
	}

	/** A ticket printer: the next pre-printed number, the last one of the loaded form, series. */
	private static class Impressora {
		final String nome;
		final int ultima;
		int numero;
		String serie, subSerie;

		Impressora(String aNome, int aNumero, int aUltima, String aSerie, String aSubSerie) {
			nome = aNome;
			numero = aNumero;
			ultima = aUltima;
			serie = aSerie;
			subSerie = aSubSerie;
		}
	}

	private final Dados dados;
	private final Map<Integer, Agencia> agencias = new TreeMap<Integer, Agencia>();
	private final List<Cliente> clientes = new ArrayList<Cliente>();
	private final List<Impressora> impressoras = new ArrayList<Impressora>();

	private ComandosAgencia(AS400Host host) {
		dados = host.dados;
		agencias.put(1, new Agencia("AGENCIA CENTRAL SAO PAULO", "1500.00"));
		agencias.put(2, new Agencia("AGENCIA CAMPINAS", "820.50"));
		clientes.add(new Cliente("00101", "MARIA APARECIDA SILVA", "12345678901", "N", "1250", "1132145566"));
		clientes.add(new Cliente("00102", "JOSE CARLOS SILVA", "98765432100", "E", "5000", "1933221100"));
		clientes.add(new Cliente("00103", "ANA PAULA SOUZA", "45678912300", "N", "0000", "1332556677"));
		impressoras.add(new Impressora("BILHETES GM1001-1", 100001, 100500, "A", "1"));
		impressoras.add(new Impressora("BILHETES GM1001-2", 200001, 200250, "B", "2"));
	}

	static void registrar(AS400Host host) {
		ComandosAgencia comandos = new ComandosAgencia(host);
		host.registrar(Comando.ListarContas, comandos::listarContas);
		host.registrar(Comando.ConsultarContaSaldo, (sessao, cmd) -> Comando.ConsultarContaSaldo.getCodigo()
				+ centavos(comandos.saldoAgencia(comandos.agencia(AS400Host.campo(cmd, 9, 5), false)), 13));
		host.registrar(Comando.ConsultarBilheteiroSaldo, (sessao, cmd) -> Comando.ConsultarBilheteiroSaldo.getCodigo()
				+ centavos(comandos.saldoBilheteiro(comandos.usuario(AS400Host.campo(cmd, 9, 4))), 11));
		host.registrar(Comando.ListarBilheteirosAgencia, comandos::listarBilheteiros);
		host.registrar(Comando.AbrirContaCorrenteAgencia, comandos::abrirContaCorrente);
		host.registrar(Comando.AbrirContaCorrenteSemAgencia, (sessao, cmd) -> comandos.relatorio(sessao, cmd, 0,
				AS400Host.campo(cmd, 9, 6), AS400Host.campo(cmd, 9, 6), AS400Host.campo(cmd, 15, 1)));
		host.registrar(Comando.MudarSenha, comandos::mudarSenha);
		host.registrar(Comando.TrocarAgenciasUsuario, comandos::trocarAgencia);
		host.registrar(Comando.BuscarCliente, comandos::buscarCliente);
		host.registrar(Comando.BuscarClienteDetalhado, comandos::buscarClienteDetalhado);
		host.registrar(Comando.ListaImpressoras, (sessao, cmd) -> comandos.listarImpressoras());
		host.registrar(Comando.TrocaNumeroPreImpresso, comandos::trocarNumero);
	}



	private int agencia(String codigo, boolean todas) throws AS400Host.Recusa {
		int agencia = Integer.parseInt(codigo);
		if (!agencias.containsKey(agencia) && !(todas && agencia == 0)) {
			throw new AS400Host.Recusa("71", "Agencia inexistente.");
		}
		return agencia;
	}

	/** The seller by his code, or by its first 4 characters (the width most commands give it). */
	private Dados.Usuario usuario(String codigo) throws AS400Host.Recusa {
		for (Dados.Usuario usuario : dados.usuarios.values()) {
			if (usuario.codigo.equals(codigo.toUpperCase()) || Utilerias.Mid(usuario.codigo, 1, 4).equals(codigo.toUpperCase())) {
				return usuario;
			}
		}
		throw new AS400Host.Recusa("72", "Bilheteiro inexistente.");
	}

	/**
	 * The cash sessions opened from de to ate (yyMMdd) by the sellers of the agency (0 = any), by one
	 * seller (null = any), of one company (blank = any).
	 */
	private List<Dados.Caixa> caixas(int agencia, String usuario, String empresa, String de, String ate) {
		List<Dados.Caixa> caixas = new ArrayList<Dados.Caixa>();
		for (Dados.Caixa caixa : dados.caixas) {
			Dados.Usuario dono = dados.usuarios.get(caixa.usuario);
			if ((agencia == 0 || dono.agencia == agencia) && (usuario == null || usuario.equals(caixa.usuario))
					&& (empresa.isEmpty() || empresa.equals(dono.empresa)) && caixa.abertura.compareTo(de) >= 0 && caixa.abertura.compareTo(ate) <= 0) {
				caixas.add(caixa);
			}
		}
		return caixas;
	}

	/** Net total of the cash sessions' movements. */
	private static BigDecimal total(List<Dados.Caixa> caixas) {
		BigDecimal total = BigDecimal.ZERO;
		for (Dados.Caixa caixa : caixas) {
			for (Dados.Movimento movimento : caixa.movimentos) {
				total = total.add(movimento.valor);
			}
		}
		return total;
	}

	private BigDecimal saldoInicial(int agencia) {
		BigDecimal saldo = BigDecimal.ZERO;
		for (Map.Entry<Integer, Agencia> entrada : agencias.entrySet()) {
			saldo = agencia == 0 || agencia == entrada.getKey() ? saldo.add(entrada.getValue().saldoInicial) : saldo;
		}
		return saldo;
	}

	private BigDecimal saldoAgencia(int agencia) {
		return saldoInicial(agencia).add(total(caixas(agencia, null, "", PRIMEIRO_DIA, "991231")));
	}

	/** What the seller holds: the total of his open cash session. */
	private BigDecimal saldoBilheteiro(Dados.Usuario usuario) {
		for (Dados.Caixa caixa : dados.caixas) {
			if (caixa.usuario.equals(usuario.codigo) && caixa.fechamento == null) {
				return total(Collections.singletonList(caixa));
			}
		}
		return BigDecimal.ZERO;
	}

	private List<Dados.Usuario> bilheteiros(int agencia) {
		List<Dados.Usuario> bilheteiros = new ArrayList<Dados.Usuario>();
		for (Dados.Usuario usuario : dados.usuarios.values()) {
			if (usuario.agencia == agencia) {
				bilheteiros.add(usuario);
			}
		}
		return bilheteiros;
	}

	/**
	 * "CC" + point of sale + agency (5, 00000 = all) + from, to (yyMMdd; blank = from the start, up to
	 * today) + company (1, blank = all) + group: the current account as a report (EnviarArquivoImpressao),
	 * the header (RetornoCabecalhoAgenciaCtaCte) first, then one line per day and company, then the
	 * total "-XX-".
	 */
	private String listarContas(Sessao sessao, String cmd) throws AS400Host.Recusa {
		int agencia = agencia(AS400Host.campo(cmd, 9, 5), true);
		String de = AS400Host.campo(cmd, 14, 6), ate = AS400Host.campo(cmd, 20, 6), empresa = AS400Host.campo(cmd, 26, 1);
		de = de.isEmpty() ? PRIMEIRO_DIA : de;
		ate = ate.isEmpty() ? Dados.hoje() : ate;
		Map<String, BigDecimal> dias = new TreeMap<String, BigDecimal>();
		for (Dados.Caixa caixa : caixas(agencia, null, empresa, de, ate)) {
			dias.merge(caixa.abertura + dados.usuarios.get(caixa.usuario).empresa, total(Collections.singletonList(caixa)), BigDecimal::add);
		}
		BigDecimal periodo = total(caixas(agencia, null, empresa, de, ate));
		BigDecimal atual = saldoInicial(agencia).add(total(caixas(agencia, null, empresa, PRIMEIRO_DIA, ate)));
		List<String> linhas = new ArrayList<String>();
		linhas.add(registro("", RetornoCabecalhoAgenciaCtaCte.Agencia, Integer.valueOf(agencia), RetornoCabecalhoAgenciaCtaCte.Nome,
				agencia == 0 ? "TODAS AS AGENCIAS" : agencias.get(agencia).nome, RetornoCabecalhoAgenciaCtaCte.DataDe, de,
				RetornoCabecalhoAgenciaCtaCte.DataAte, ate, RetornoCabecalhoAgenciaCtaCte.SaldoAnterior, atual.subtract(periodo),
				RetornoCabecalhoAgenciaCtaCte.SaldoAtual, atual));
		for (Map.Entry<String, BigDecimal> dia : dias.entrySet()) {
			String data = dia.getKey().substring(0, 6);
			linhas.add(item("MOVI", data, data, dia.getKey().substring(6), "MOVIMENTO DO DIA " + dma(data), dia.getValue()));
		}
		linhas.add(item("-XX-", de, ate, empresa, "TOTAL DO PERIODO", periodo));
		sessao.prepararRelatorio(AS400Host.paginasRelatorio(linhas, 5));
		return Comando.ListarContas.getCodigo();
	}

	private static String item(String tipo, String de, String ate, String empresa, String descricao, BigDecimal valor) {
		return registro("", RetornoAgenciaCtaCte.Tipo, tipo, RetornoAgenciaCtaCte.Data1, de, RetornoAgenciaCtaCte.DataAte, ate,
				RetornoAgenciaCtaCte.Empresa, empresa, RetornoAgenciaCtaCte.Descricao, descricao, RetornoAgenciaCtaCte.Valor, valor);
	}

	/**
	 * "LB" + point of sale + agency + group: the header (RetornoCabecalhoBilheteiroAgencia, 58
	 * characters) then one RetornoItemBilheteiroAgencia per seller of the agency.
	 */
	private String listarBilheteiros(Sessao sessao, String cmd) throws AS400Host.Recusa {
		int agencia = agencia(AS400Host.campo(cmd, 9, 5), false);
		List<Dados.Usuario> bilheteiros = bilheteiros(agencia);
		StringBuilder resposta = new StringBuilder(registro(Comando.ListarBilheteirosAgencia.getCodigo(),
				RetornoCabecalhoBilheteiroAgencia.Agencia, Integer.valueOf(agencia), RetornoCabecalhoBilheteiroAgencia.Nome,
				agencias.get(agencia).nome, RetornoCabecalhoBilheteiroAgencia.Saldo, saldoAgencia(agencia),
				RetornoCabecalhoBilheteiroAgencia.Canale, Integer.valueOf(bilheteiros.size()), RetornoCabecalhoBilheteiroAgencia.Lonele,
				Integer.valueOf(AS400Host.tamanho(RetornoItemBilheteiroAgencia.class))));
		for (Dados.Usuario usuario : bilheteiros) {
			resposta.append(registro("", RetornoItemBilheteiroAgencia.Usuario, usuario.codigo, RetornoItemBilheteiroAgencia.Nome,
					usuario.nome, RetornoItemBilheteiroAgencia.Saldo, saldoBilheteiro(usuario)));
		}
		return resposta.toString();
	}

	/**
	 * "CA" + point of sale + agency (5) + from (yyMMdd) + X (1) + to + mode (2) + group: with mode
	 * blank, the account of the agency (X = company); mode "MC" the extract of the seller whose code is
	 * in the agency field and "MA" of the agency (X = weekday the report's entry 4 gave): per cash
	 * session a line (FECHAMENTO_CAIXA_ADMIN once closed: seller at 5, session at 11 and opening date
	 * dd/MM/yy at 34 of its data, as BuscarFechamentoCaixa takes them) and its movements.
	 */
	private String abrirContaCorrente(Sessao sessao, String cmd) throws AS400Host.Recusa {
		String codigo = AS400Host.campo(cmd, 9, 5), de = AS400Host.campo(cmd, 14, 6), x = AS400Host.campo(cmd, 20, 1),
				ate = AS400Host.campo(cmd, 21, 6), modo = AS400Host.campo(cmd, 27, 2);
		if (modo.isEmpty()) {
			return relatorio(sessao, cmd, agencia(codigo, true), de, ate, x);
		}
		List<Dados.Caixa> caixas = modo.equals("MC") ? caixas(0, usuario(codigo).codigo, "", de, ate) : caixas(agencia(codigo, false), null, "", de, ate);
		List<String> corpo = new ArrayList<String>();
		for (Dados.Caixa caixa : caixas) {
			corpo.add((caixa.fechamento == null ? "  " : RelatorioItemPadraoKey.FECHAMENTO_CAIXA_ADMIN.getCodigo()) + "CAIXA"
					+ Utilerias.formatRightString(caixa.usuario, 4) + "  " + Utilerias.formatLeftInteger(caixa.sessao, 3) + " "
					+ Utilerias.formatRightString(caixa.fechamento == null ? "ABERTO" : "FECHADO", 19) + dma(caixa.abertura) + " "
					+ quantia(total(Collections.singletonList(caixa))));
			for (Dados.Movimento movimento : caixa.movimentos) {
				corpo.add("    " + Utilerias.formatRightString(movimento.descricao, 40) + quantia(movimento.valor));
			}
		}
		corpo.add("  TOTAL" + Utilerias.formatLeftString(quantia(total(caixas)), 51));
		String titulo = (modo.equals("MC") ? "EXTRATO DO BILHETEIRO " : "EXTRATO DA AGENCIA ") + codigo
				+ (x.matches("[1-7]") ? " - SEMANA DE " + DIAS[Integer.parseInt(x) - 1] : "");
		return preparar(sessao, cmd, titulo, de, ate, corpo, "");
	}

	/**
	 * The account of one agency from de to ate: a line per seller (EXTRATO_BILHETEIRO) and the agency
	 * total (EXTRATO_AGENCIA); of every agency (0): a line per agency (CONTA_CORRENTE_AGENCIA).
	 */
	private String relatorio(Sessao sessao, String cmd, int agencia, String de, String ate, String empresa) {
		List<String> corpo = new ArrayList<String>();
		for (Dados.Usuario usuario : bilheteiros(agencia)) {
			corpo.add(RelatorioItemPadraoKey.EXTRATO_BILHETEIRO.getCodigo() + "BILHETEIRO" + Utilerias.formatRightString(usuario.codigo, 5)
					+ " " + Utilerias.formatRightString(usuario.nome, 30) + " " + quantia(total(caixas(agencia, usuario.codigo, empresa, de, ate))));
		}
		for (Map.Entry<Integer, Agencia> entrada : agencias.entrySet()) {
			if (agencia == 0 || agencia == entrada.getKey()) {
				corpo.add((agencia == 0 ? RelatorioItemPadraoKey.CONTA_CORRENTE_AGENCIA : RelatorioItemPadraoKey.EXTRATO_AGENCIA).getCodigo()
						+ Utilerias.formatLeftInteger(entrada.getKey(), 5) + " " + Utilerias.formatRightString(entrada.getValue().nome, 30)
						+ "   " + Utilerias.formatRightString(empresa, 1) + " " + quantia(total(caixas(entrada.getKey(), null, empresa, de, ate))));
			}
		}
		corpo.add("  TOTAL" + Utilerias.formatLeftString(quantia(total(caixas(agencia, null, empresa, de, ate))), 51));
		return preparar(sessao, cmd, "CONTA CORRENTE " + (agencia == 0 ? "DAS AGENCIAS" : "DA AGENCIA " + agencia), de, ate, corpo, empresa);
	}

	/**
	 * Queues the report: entries 0 and 1 (title, issue), which the client skips, the period, the
	 * company and, at offset 89 of entry 4, the weekday (1 = Sunday) the period starts on; then the
	 * body. Replies with the command's code.
	 */
	private String preparar(Sessao sessao, String cmd, String titulo, String de, String ate, List<String> corpo, String empresa) {
		Calendar inicio = Calendar.getInstance();
		inicio.setTime(new SimpleDateFormat("yyMMdd").parse(de, new ParsePosition(0)));
		int dia = inicio.get(Calendar.DAY_OF_WEEK);
		List<String> linhas = new ArrayList<String>(Arrays.asList("  " + titulo,
				"  EMITIDO EM " + new SimpleDateFormat("dd/MM/yy").format(new Date()) + " POR " + sessao.usuario,
				"  PERIODO DE " + dma(de) + " A " + dma(ate), "  EMPRESA " + (empresa.isEmpty() ? "TODAS" : empresa),
				Utilerias.formatRightString("  INICIO DO PERIODO: " + DIAS[dia - 1], 89) + dia));
		linhas.addAll(corpo);
		sessao.prepararRelatorio(AS400Host.paginasRelatorio(linhas, 5));
		return cmd.substring(0, 2);
	}

	/**
	 * "MS" + point of sale + current password (10) + new password (10) [+ user (10); the logged user
	 * when absent].
	 */
	private String mudarSenha(Sessao sessao, String cmd) {
		String codigo = AS400Host.campo(cmd, 29, 10);
		Dados.Usuario usuario = dados.usuarios.get(codigo.isEmpty() ? sessao.usuario : codigo.toUpperCase());
		if (usuario == null || !usuario.senha.equals(AS400Host.campo(cmd, 9, 10))) {
			return AS400Host.erro("73", "Senha atual invalida.");
		}
		usuario.senha = AS400Host.campo(cmd, 19, 10);
		return Comando.MudarSenha.getCodigo();
	}

	/** "TA" + point of sale + the user's agency (5) + the new one (5). */
	private String trocarAgencia(Sessao sessao, String cmd) throws AS400Host.Recusa {
		Dados.Usuario usuario = dados.usuarios.get(sessao.usuario);
		if (usuario.agencia != Integer.parseInt(AS400Host.campo(cmd, 9, 5))) {
			return AS400Host.erro("74", "Agencia atual do usuario nao confere.");
		}
		usuario.agencia = agencia(AS400Host.campo(cmd, 14, 5), false);
		return Comando.TrocarAgenciasUsuario.getCodigo() + Utilerias.formatLeftInteger(usuario.agencia, 5);
	}

	/**
	 * "BC" + point of sale + name (30): the clients whose name holds it, as a list (count, record
	 * length, records) whose first record is the column titles.
	 */
	private String buscarCliente(Sessao sessao, String cmd) {
		if (cmd.length() < 38) {
			return AS400Host.erro("75", "Informe o nome do cliente.");
		}
		String nome = AS400Host.campo(cmd, 9, 30);
		List<String> registros = new ArrayList<String>();
		registros.add(cliente(new Cliente("CODIGO", "NOME", "DOCUMENTO", "C", "", "")));
		for (Cliente cliente : clientes) {
			if (cliente.nome.contains(nome)) {
				registros.add(cliente(cliente));
			}
		}
		return lista(Comando.BuscarCliente, RetornoClientes.class, registros);
	}

	private static String cliente(Cliente cliente) {
		return registro("", RetornoClientes.Codigo, cliente.codigo, RetornoClientes.Nome, cliente.nome, RetornoClientes.Documento,
				cliente.documento, RetornoClientes.Categoria, cliente.categoria);
	}

	/**
	 * "BE" + point of sale + code (15) + category (1) [+ origin (3), destination (3), service (4),
	 * date, group: internet sale, the service must run on that stretch]: RetornoClienteDetalhado after
	 * the code, or "00000" when no client has that code in that category.
	 */
	private String buscarClienteDetalhado(Sessao sessao, String cmd) {
		String codigo = AS400Host.campo(cmd, 9, 15), categoria = AS400Host.campo(cmd, 24, 1);
		if (cmd.length() > 24) {
			Dados.Servico servico = dados.servico(Integer.parseInt(AS400Host.campo(cmd, 31, 4)));
			if (servico == null || servico.origem != Integer.parseInt(AS400Host.campo(cmd, 25, 3))
					|| servico.destino != Integer.parseInt(AS400Host.campo(cmd, 28, 3))) {
				return AS400Host.erro("76", "Servico inexistente no trecho.");
			}
		}
		for (Cliente cliente : clientes) {
			if (cliente.codigo.equals(codigo) && cliente.categoria.equals(categoria)) {
				return Comando.BuscarClienteDetalhado.getCodigo() + registro("", RetornoClienteDetalhado.Nome, cliente.nome,
						RetornoClienteDetalhado.Documento, cliente.documento, RetornoClienteDetalhado.Categoria, cliente.categoria,
						RetornoClienteDetalhado.Dto, cliente.dto, RetornoClienteDetalhado.Telefone, cliente.telefone);
			}
		}
		return Comando.BuscarClienteDetalhado.getCodigo() + "00000";
	}

	/** "LP" + point of sale: the printers as a list whose first record is the column titles. */
	private String listarImpressoras() {
		List<String> registros = new ArrayList<String>();
		registros.add(impressora("IMPRESSORA", "NUMERO", "ULTIMO", "SERIE", "SUB"));
		for (Impressora impressora : impressoras) {
			registros.add(impressora(impressora.nome, Integer.valueOf(impressora.numero), Integer.valueOf(impressora.ultima),
					impressora.serie, impressora.subSerie));
		}
		return lista(Comando.ListaImpressoras, RetornoImpressorasItem.class, registros);
	}

	private static String impressora(String nome, Object numero, Object ultima, String serie, String subSerie) {
		return registro("", RetornoImpressorasItem.Impressora, nome, RetornoImpressorasItem.NumPassagem, numero,
				RetornoImpressorasItem.UltimaPassagem, ultima, RetornoImpressorasItem.Serie, serie, RetornoImpressorasItem.SubSerie, subSerie);
	}

	/** "NP" + point of sale + printer (30) + new pre-printed number (9) + series (6) + sub-series (4). */
	private String trocarNumero(Sessao sessao, String cmd) {
		String nome = AS400Host.campo(cmd, 9, 30);
		for (Impressora impressora : impressoras) {
			if (impressora.nome.equals(nome)) {
				impressora.numero = Integer.parseInt(AS400Host.campo(cmd, 39, 9));
				impressora.serie = AS400Host.campo(cmd, 48, 6);
				impressora.subSerie = AS400Host.campo(cmd, 54, 4);
				return Comando.TrocaNumeroPreImpresso.getCodigo() + Utilerias.formatLeftInteger(impressora.numero, 9);
			}
		}
		return AS400Host.erro("77", "Impressora inexistente.");
	}

	/** Code + record count (4) + record length (4) + the records. */
	private static String lista(Comando comando, Class<? extends Retorno> layout, List<String> registros) {
		StringBuilder resposta = new StringBuilder(comando.getCodigo()).append(Utilerias.formatLeftInteger(registros.size(), 4))
				.append(Utilerias.formatLeftInteger(AS400Host.tamanho(layout), 4));
		for (String registro : registros) {
			resposta.append(registro);
		}
		return resposta.toString();
	}


	/**
	 * A fixed-width record after inicio: each value (Retorno constant, value pairs) put in its field;
	 * Integer zero-filled, BigDecimal with the decimal point, text padded.
	 */
	private static String registro(String inicio, Object... campos) {
		StringBuilder registro = new StringBuilder(inicio);
		for (int i = 0; i < campos.length; i += 2) {
			Retorno campo = (Retorno) campos[i];
			Object valor = campos[i + 1];
			String texto = valor instanceof Integer ? Utilerias.formatLeftInteger((Integer) valor, campo.getFim())
					: valor instanceof BigDecimal ? Utilerias.formatLeftString(quantia((BigDecimal) valor), campo.getFim())
							: Utilerias.formatRightString((String) valor, campo.getFim());
			AS400Host.por(registro, campo, texto);
		}
		return registro.toString();
	}

	private static String quantia(BigDecimal valor) {
		return Utilerias.formatLeftString(valor.setScale(2, RoundingMode.HALF_UP).toPlainString(), 13);
	}

	private static String centavos(BigDecimal valor, int tamanho) {
		return String.format("%0" + tamanho + "d", valor.movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact());
	}

	private static String dma(String yyMMdd) {
		return yyMMdd.substring(4, 6) + "/" + yyMMdd.substring(2, 4) + "/" + yyMMdd.substring(0, 2);
	}
}
