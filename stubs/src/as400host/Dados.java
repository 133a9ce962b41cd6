package as400host;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The stand-in host's small in-memory state, shared by every connection: users, places and the
 * daily timetable, and what was sold, reserved, refunded and booked in the cash sessions during
 * the run. Handlers run one at a time (AS400Host synchronizes on this object).
 */
class Dados {

	static class Usuario {
		String codigo, senha, nome, grupo, tipo, empresa;
		int agencia;

		Usuario(String codigo, String senha, String nome, int agencia, String grupo, String tipo, String empresa) {
			this.codigo = codigo;
			this.senha = senha;
			this.nome = nome;
			this.agencia = agencia;
			this.grupo = grupo;
			this.tipo = tipo;
			this.empresa = empresa;
		}
	}

	/** A service of the timetable; it runs every day. */
	static class Servico {
		int numero, origem, destino, linha;
		String hora, chegada, empresa = "N", classe = "C";
		BigDecimal tarifa, taxa, pedagio, seguro, outros = BigDecimal.ZERO;

		Servico(int numero, int linha, int origem, int destino, String hora, String chegada, String tarifa) {
			this.numero = numero;
			this.linha = linha;
			this.origem = origem;
			this.destino = destino;
			this.hora = hora;
			this.chegada = chegada;
			this.tarifa = new BigDecimal(tarifa);
			this.taxa = new BigDecimal("4.50");
			this.pedagio = new BigDecimal("2.30");
			this.seguro = new BigDecimal("1.20");
		}

		BigDecimal total() {
			return tarifa.add(taxa).add(pedagio).add(seguro).add(outros);
		}
	}

	/** A ticket sold or reserved during the run. */
	static class Bilhete {
		String numero, data, poltrona, nome, documento, usuario, pontoVenda, modalidade;
		int servico, origem, destino, agencia;
		/** V sold, A reserved, D refunded. */
		char situacao;
		BigDecimal valor;
		boolean seguroOpcional;
	}

	/** A line of a seller's cash session: a sale, a refund, an expense or a revenue. */
	static class Movimento {
		String tipo, descricao;
		BigDecimal valor;

		Movimento(String tipo, String descricao, BigDecimal valor) {
			this.tipo = tipo;
			this.descricao = descricao;
			this.valor = valor;
		}
	}

	/** A seller's cash session; open until closed with EncerrarCaixa. */
	static class Caixa {
		String usuario, abertura, fechamento;
		int sessao;
		final List<Movimento> movimentos = new ArrayList<Movimento>();
	}

	final Map<String, Usuario> usuarios = new LinkedHashMap<String, Usuario>();
	final Map<Integer, String> localidades = new TreeMap<Integer, String>();
	final Map<Integer, String> linhas = new TreeMap<Integer, String>();
	final List<Servico> servicos = new ArrayList<Servico>();
	final Map<String, Bilhete> bilhetes = new LinkedHashMap<String, Bilhete>();
	final List<Caixa> caixas = new ArrayList<Caixa>();
	private int ultimoBilhete = 100000;

	Dados() {
		usuarios.put("DEMO", new Usuario("DEMO", "SENHA1", "USUARIO DEMONSTRACAO", 1, "DEMON", "B", "N"));
		usuarios.put("ADMIN", new Usuario("ADMIN", "ADMIN1", "ADMINISTRADOR", 1, "DEMON", "A", "N"));
		localidades.put(1, "SAO PAULO");
		localidades.put(2, "CAMPINAS");
		localidades.put(3, "RIBEIRAO PRETO");
		localidades.put(4, "SOROCABA");
		localidades.put(5, "SANTOS");
		linhas.put(11, "SAO PAULO - CAMPINAS");
		linhas.put(12, "SAO PAULO - RIBEIRAO PRETO");
		linhas.put(13, "SAO PAULO - SANTOS");
		// Sao Paulo - Campinas every 15 minutes from 05:00: more services than one reply holds.
		for (int i = 0; i < 72; i++) {
			int minutos = 5 * 60 + i * 15;
			servicos.add(new Servico(1000 + i, 11, 1, 2, hora(minutos), hora(minutos + 90), "38.90"));
		}
		servicos.add(new Servico(2001, 11, 2, 1, "0730", "0900", "38.90"));
		servicos.add(new Servico(2002, 11, 2, 1, "1830", "2000", "38.90"));
		servicos.add(new Servico(3001, 12, 1, 3, "0800", "1200", "92.40"));
		servicos.add(new Servico(3002, 12, 1, 3, "2330", "0330", "92.40"));
		servicos.add(new Servico(4001, 13, 1, 5, "0900", "1015", "29.70"));
	}

	private static String hora(int minutos) {
		return String.format("%02d%02d", (minutos / 60) % 24, minutos % 60);
	}

	Servico servico(int numero) {
		for (Servico servico : servicos) {
			if (servico.numero == numero) {
				return servico;
			}
		}
		return null;
	}

	/** The ticket holding this seat of the service on that date (yyMMdd), or null when free. */
	Bilhete ocupante(int servico, String data, String poltrona) {
		for (Bilhete bilhete : bilhetes.values()) {
			if (bilhete.servico == servico && bilhete.data.equals(data) && bilhete.poltrona.equals(poltrona) && bilhete.situacao != 'D') {
				return bilhete;
			}
		}
		return null;
	}

	String novoNumeroBilhete() {
		return String.format("%09d", ++ultimoBilhete);
	}

	/** Today, yyMMdd. */
	static String hoje() {
		return new SimpleDateFormat("yyMMdd").format(new Date());
	}

	/** The seller's open cash session, opened on first use (today). */
	Caixa caixaAberto(String usuario) {
		for (Caixa caixa : caixas) {
			if (caixa.usuario.equals(usuario) && caixa.fechamento == null) {
				return caixa;
			}
		}
		Caixa caixa = new Caixa();
		caixa.usuario = usuario;
		caixa.abertura = hoje();
		for (Caixa outro : caixas) {
			caixa.sessao = Math.max(caixa.sessao, outro.usuario.equals(usuario) ? outro.sessao : 0);
		}
		caixa.sessao++;
		caixas.add(caixa);
		return caixa;
	}
}
