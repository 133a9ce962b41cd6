package as400host;

import com.lanbemex.srvp.comm.AS400Base;
import com.lanbemex.srvp.comm.enums.Comando;
import com.lanbemex.srvp.comm.returns.Retorno;
import com.lanbemex.srvp.comm.utilerias.Utilerias;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN, NOT THE REAL HOST: a plain stand-in for the AS400 host of the bus-ticket sale system,
 * so that the client library (com.lanbemex.srvp.comm) can be run and tested without one.
 *
 * It listens on localhost, takes one fixed-width command at a time (ended by CR; the login block
 * "*EXEC ..." by its seventh CR; a command that stops arriving without CR is taken as it is after
 * half a second) and answers with the reply text followed by AS400Base.FIM_RESPOSTA. Codes and
 * layouts are the client's own: Comando and the Retorno* enums. Replies come from the request and
 * a small in-memory state (Dados); an unknown command or bad input gets the error reply
 * "ER" + number + " - " + text, which the client turns into AS400MensagemException.
 *
 * Start: java as400host.AS400Host PORT (see README).
 */
public class AS400Host {

	/** One handler per command code. */
	public interface Tratador {
		String responder(Sessao sessao, String comando) throws Exception;
	}

	final Dados dados = new Dados();
	private final Map<String, Tratador> tratadores = new HashMap<String, Tratador>();
	/** ConsultarInformacoesLocais ("SF") handlers, by the file or table code that follows "SF". */
	private final Map<String, Tratador> tratadoresSF = new HashMap<String, Tratador>();
	private final ServerSocket servidor;

	public AS400Host(int porta) throws IOException {
		servidor = new ServerSocket(porta, 50, InetAddress.getLoopbackAddress());
		registrar(Comando.ConsultarInformacoesLocais, this::responderSF);
		registrar(Comando.EnviarArquivoImpressao, (sessao, comando) -> sessao.relatorio.isEmpty() ? "@@@" : sessao.relatorio.poll());
		ComandosSessao.registrar(this);
		ComandosServicos.registrar(this);
		ComandosVendas.registrar(this);
		ComandosPassagens.registrar(this);
		ComandosCaixa.registrar(this);
		ComandosAgencia.registrar(this);
		ComandosSF.registrar(this);
	}

	public static void main(String[] args) throws IOException {
		AS400Host host = new AS400Host(Integer.parseInt(args[0]));
		System.out.println("AS400 stand-in listening on localhost:" + host.getPorta());
		host.atender();
	}

	public int getPorta() {
		return servidor.getLocalPort();
	}

	void registrar(Comando comando, Tratador tratador) {
		tratadores.put(comando.getCodigo(), tratador);
	}

	/** Handler of "SF" + arquivo + ..., e.g. arquivo "CONDIA2" or an InformacaoLocal code. */
	void registrarSF(String arquivo, Tratador tratador) {
		tratadoresSF.put(arquivo, tratador);
	}

	private String responderSF(Sessao sessao, String comando) throws Exception {
		Tratador tratador = null;
		int tamanho = 0;
		for (Map.Entry<String, Tratador> entrada : tratadoresSF.entrySet()) {
			if (comando.startsWith(entrada.getKey(), 2) && entrada.getKey().length() > tamanho) {
				tratador = entrada.getValue();
				tamanho = entrada.getKey().length();
			}
		}
		return tratador == null ? erro("01", "Arquivo desconhecido.") : tratador.responder(sessao, comando);
	}

	/** Serves in a background thread, for the tests. */
	public void iniciar() {
		Thread thread = new Thread(this::atender, "as400-host");
		thread.setDaemon(true);
		thread.start();
	}

	public void parar() throws IOException {
		servidor.close();
	}

	private void atender() {
		while (!servidor.isClosed()) {
			try {
				final Socket socket = servidor.accept();
				Thread thread = new Thread(() -> conversar(socket), "as400-sessao");
				thread.setDaemon(true);
				thread.start();
			} catch (IOException e) {
				// closed
			}
		}
	}

	private void conversar(Socket socket) {
		Sessao sessao = new Sessao();
		try (Socket s = socket) {
			s.setSoTimeout(500);
			InputStream in = new BufferedInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			ByteArrayOutputStream pedido = new ByteArrayOutputStream();
			int crs = 0;
			while (true) {
				int b;
				try {
					b = in.read();
				} catch (SocketTimeoutException e) {
					if (pedido.size() == 0) {
						continue;
					}
					b = -2;
				}
				if (b == -1) {
					return;
				}
				if (b >= 0) {
					pedido.write(b);
					crs += b == 13 ? 1 : 0;
					boolean login = pedido.toByteArray()[0] == '*';
					if (b != 13 || (login && crs < 7)) {
						continue;
					}
				}
				String comando = new String(pedido.toByteArray(), AS400Base.CHARSET);
				pedido.reset();
				crs = 0;
				String resposta = responder(sessao, comando.endsWith(AS400Base.CHR13) && comando.charAt(0) != '*'
						? comando.substring(0, comando.length() - 1) : comando);
				out.write(resposta.getBytes(AS400Base.CHARSET));
				out.write(AS400Base.FIM_RESPOSTA);
				out.flush();
			}
		} catch (IOException e) {
			// connection gone
		}
	}

	String responder(Sessao sessao, String comando) {
		String codigo = comando.startsWith("*EXEC ") ? Comando.Logar.getCodigo() : comando.length() < 2 ? comando : comando.substring(0, 2);
		Tratador tratador = tratadores.get(codigo);
		if (tratador == null) {
			return erro("01", "Comando desconhecido.");
		}
		if (!sessao.logado && !codigo.equals(Comando.Logar.getCodigo())) {
			return erro("02", "Sessao nao iniciada.");
		}
		try {
			synchronized (dados) {
				return tratador.responder(sessao, comando);
			}
		} catch (Recusa e) {
			return e.getMessage();
		} catch (Exception e) {
			return erro("09", "Dados invalidos.");
		}
	}

	/** A request the host refuses, thrown from a handler: its message is the error reply. */
	static class Recusa extends Exception {
		private static final long serialVersionUID = 1L;

		Recusa(String numero, String texto) {
			super(erro(numero, texto));
		}
	}

	/** The host's error reply. */
	static String erro(String numero, String mensagem) {
		return Comando.MensagemErro.getCodigo() + numero + " - " + mensagem;
	}

	/** Puts the value, padded with blanks or cut to the field's width, where the layout's constant says. */
	static void por(StringBuilder registro, Retorno campo, String valor) {
		int inicio = campo.getInicio() - 1;
		while (registro.length() < inicio + campo.getFim()) {
			registro.append(' ');
		}
		registro.replace(inicio, inicio + campo.getFim(), Utilerias.formatRightString(valor, campo.getFim()));
	}

	/** A money field as popularObjeto reads it: zero-padded with its decimal point, e.g. "0038.90". */
	static void por(StringBuilder registro, Retorno campo, BigDecimal valor) {
		por(registro, campo, valor(valor, campo.getFim()));
	}

	static String valor(BigDecimal valor, int tamanho) {
		return Utilerias.formatLeftCaracter(valor.setScale(2, RoundingMode.HALF_UP).toPlainString(), tamanho, "0");
	}

	/** Length of a record laid out by the Retorno enum. */
	static int tamanho(Class<? extends Retorno> layout) {
		int tamanho = 0;
		for (Retorno campo : layout.getEnumConstants()) {
			tamanho = Math.max(tamanho, campo.getInicio() - 1 + campo.getFim());
		}
		return tamanho;
	}

	/** Field of a command, Mid-style: position from 1 and width; trimmed. */
	static String campo(String comando, int inicio, int tamanho) {
		return comando.substring(inicio - 1, Math.min(comando.length(), inicio - 1 + tamanho)).trim();
	}

	/**
	 * Report pages for EnviarArquivoImpressao (montarRelatorio): "SP" + tab-separated entries, the
	 * last page ending with the "@@@" entry.
	 */
	static List<String> paginasRelatorio(List<String> linhas, int porPagina) {
		List<String> paginas = new ArrayList<String>();
		StringBuilder pagina = new StringBuilder(Comando.EnviarArquivoImpressao.getCodigo());
		int n = 0;
		for (String linha : linhas) {
			if (n == porPagina) {
				paginas.add(pagina.toString());
				pagina = new StringBuilder(Comando.EnviarArquivoImpressao.getCodigo());
				n = 0;
			}
			pagina.append(n++ == 0 ? "" : "\t").append(linha);
		}
		paginas.add(pagina.append(n == 0 ? "@@@" : "\t@@@").toString());
		return paginas;
	}
}
