package com.lanbemex.srvp.comm;

import com.lanbemex.srvp.comm.enums.Comando;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;
import com.lanbemex.srvp.comm.returns.RetornoSFCONDIA2;
import com.lanbemex.srvp.comm.returns.RetornoSFCONSER80;
import com.lanbemex.srvp.comm.returns.RetornoUsuarioSessao;
import com.lanbemex.srvp.comm.returns.transporte.PesquisarServicoGerados;
import com.lanbemex.srvp.comm.returns.transporte.ServicoEsquemaLista;
import com.lanbemex.srvp.comm.returns.transporte.ServicoGeradoLista;
import com.lanbemex.srvp.comm.returns.transporte.Transacao;
import com.lanbemex.srvp.comm.returns.transporte.UsuarioSessao;
import com.lanbemex.srvp.comm.utilerias.Utilerias;
import com.lanbemex.srvp.comm.utilerias.VolumeInformation;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.logging.Logger;

public class AS400Comm extends AS400Base {
	static final int FORMA_PAGAMENTO_1 = 0;
	static final int FORMA_PAGAMENTO_2 = 1;
	final static int TEMPO_PING_AS400 = (1000 * 60) * 1;
	private static AS400Comm INSTANCE = null;
	private final static String CHR9 = new String((new byte[] { 9 }));
	private final static String CHR4 = new String((new byte[] { 4 }));
	private final SimpleDateFormat sdfYMD = new SimpleDateFormat("");
	private final SimpleDateFormat sdfDMY = new SimpleDateFormat("");
	private final SimpleDateFormat sdfHMS = new SimpleDateFormat("");
	private final SimpleDateFormat sdfHM = new SimpleDateFormat("");
	private Timer timer = null;
	private AS400ComandosSF sf = null;
	private final Transacao transacao = new Transacao();
	private static final Logger log = Logger.getLogger(AS400Comm.class.getName());

	public static AS400Comm getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new AS400Comm();
		}
		return INSTANCE;
	}

	public static AS400Comm getInstanceEcf() {
		if (INSTANCE == null) {
			INSTANCE = new AS400Comm();
		}
		return INSTANCE;
	}

	public AS400Comm() {
		sf = new AS400ComandosSF();
	}

	/**
	 * Conectar ao AS400
	 *
	 * @param aServer
	 * @param aPort
	 * @return
	 * @throws AS400Exception
	 */
	public boolean conectar(final String aServer, final int aPort) throws AS400Exception {
		try {
			SocketAddress sockaddr = new InetSocketAddress(aServer, aPort);
			socket = new Socket();
			socket.connect(sockaddr, 1000 * 60);
			return true;
		} catch (UnknownHostException e) {
			throw new AS400Exception(e.getMessage(), e);
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}

	/**
	 * Retorna TRUE caso conectado
	 *
	 * @return
	 */
	public boolean isConectado() {
		if ((socket != null) && (socket.isConnected())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Fecha a conexão
	 *
	 * @return
	 * @throws AS400Exception
	 */
	public boolean desconectar() throws AS400Exception {
		if (socket != null) {
			try {
				socket.close();
				return true;
			} catch (IOException e) {
				throw new AS400Exception(e.getMessage(), e);
			}
		}
		return false;
	}

	public AS400ComandosSF getComandosSF() {
		this.sf.pontoVendaLogado = getPontoVendaLogado();
		return sf;
	}

	/**
	 * Realiza o login
	 *
	 * @param aUsuario
	 * @param aSenha
	 * @param aPontoVendaCodigo
	 * @param aPontoVendaNBR
	 * @param aAppMajor
	 * @param aAppMinor
	 * @param aAppRevision
	 * @param aSpawnEmp
	 * @return
	 * @throws AS400MensagemException
	 * @throws AS400Exception
	 * @throws AS400TimeOutException
	 */
	public UsuarioSessao logar(final String aUsuario, final String aSenha, final String aPontoVendaCodigo, final String aPontoVendaNBR,
			final String aAppMajor, final String aAppMinor, final String aAppRevision, final String aSpawnEmp)
					throws AS400MensagemException, AS400Exception, AS400TimeOutException {
		return logar(aUsuario, aSenha, aPontoVendaCodigo, aPontoVendaNBR, aAppMajor, aAppMinor, aAppRevision, aSpawnEmp, "");
	}

	/**
	 * Realiza o login com o número de série fixo
	 *
	 * @param aUsuario
	 * @param aSenha
	 * @param aPontoVendaCodigo
	 * @param aPontoVendaNBR
	 * @param aAppMajor
	 * @param aAppMinor
	 * @param aAppRevision
	 * @param aSpawnEmp
	 * @return
	 * @throws AS400MensagemException
	 * @throws AS400Exception
	 * @throws AS400TimeOutException
	 */
	public UsuarioSessao logarMaquinaFixa(final String aUsuario, final String aSenha, final String aPontoVendaCodigo,
			final String aPontoVendaNBR, final String aAppMajor, final String aAppMinor, final String aAppRevision,
			final String aSpawnEmp) throws AS400MensagemException, AS400Exception, AS400TimeOutException {
		log.info("Usuario: " + aUsuario);
		log.info("Senha: ********");
		return logarSerialFixo(aUsuario, aSenha, aPontoVendaCodigo, aPontoVendaNBR, aAppMajor, aAppMinor, aAppRevision, aSpawnEmp, "");
	}

	public UsuarioSessao logarPROAMPCL(final String aUsuario, final String aSenha, final String aPontoVendaCodigo, final String aPontoVendaNBR,
			final String aAppMajor, final String aAppMinor, final String aAppRevision, final String aSpawnEmp)
					throws AS400MensagemException, AS400Exception, AS400TimeOutException {
		return logarSerialFixo(aUsuario, aSenha, aPontoVendaCodigo, aPontoVendaNBR, aAppMajor, aAppMinor, aAppRevision, aSpawnEmp, "PROAMPCL ");
	}

	/**
	 * Realiza o login informando o programa
	 *
	 * @param aUsuario
	 * @param aSenha
	 * @param aPontoVendaCodigo
	 * @param aPontoVendaNBR
	 * @param aAppMajor
	 * @param aAppMinor
	 * @param aAppRevision
	 * @param aSpawnEmp
	 * @param programa
	 * @return
	 * @throws AS400MensagemException
	 * @throws AS400Exception
	 * @throws AS400TimeOutException
	 */
	public UsuarioSessao logar(final String aUsuario, final String aSenha, final String aPontoVendaCodigo, final String aPontoVendaNBR,
			final String aAppMajor, final String aAppMinor, final String aAppRevision, final String aSpawnEmp, String programa)
					throws AS400MensagemException, AS400Exception, AS400TimeOutException {
		final String localIP = String.format("", socket.getLocalAddress().getHostAddress());
		String localHostName = socket.getLocalAddress().getHostName().replace(".local", "");
		if (localHostName.length() > 15) {
			localHostName = localHostName.substring(0, 15);
		} else if (localHostName.length() < 15) {
			localHostName = String.format("", localHostName);
		}
		final String ctrl1 = Utilerias.mangle(programa);
		final String usuario = Utilerias.mangle(aUsuario.toUpperCase());
		final String ctrl2 = Utilerias.mangle("");
		final String senha = Utilerias.mangle(aSenha.toUpperCase());

		final StringBuilder cmd = new StringBuilder("*EXEC ");
		cmd.append(ctrl1 + AS400Base.CHR13);
		cmd.append(usuario + AS400Base.CHR13);
		cmd.append(ctrl2 + AS400Base.CHR13);
		cmd.append(senha + AS400Base.CHR13 + CHR4);
		cmd.append(new StringBuilder(AS400Base.CHR13).append(AS400Base.CHR13).toString());

		cmd.append("");
		cmd.append(Utilerias.formatRightString(aPontoVendaCodigo, 6));
		cmd.append("");
		cmd.append(Utilerias.formatRightString(aPontoVendaCodigo, 6));
		cmd.append(Utilerias.formatLeftCaracter(aPontoVendaNBR, 9, "0"));
		cmd.append(Utilerias.formatLeftCaracter(aAppMajor, 2, "0"));
		cmd.append(Utilerias.formatLeftCaracter(aAppMinor, 1, "0"));
		cmd.append(Utilerias.formatLeftCaracter(aAppRevision, 1, "0"));
		cmd.append(VolumeInformation.getVolumeSerialNumber());
		cmd.append(localIP);
		cmd.append(localHostName);
		cmd.append(Utilerias.formatLeftCaracter(aSpawnEmp, 1, "0"));
		cmd.append(AS400Base.CHR13);

		setLogado(false);

		UsuarioSessao retorno = null;
		try {
			String retornoAS400;
			retornoAS400 = enviarComando(cmd.toString());
			// Valida mensagem de erro
			validarRetornoMensagem(retornoAS400);
			if (RetornoUsuarioSessao.Retorno.getValor(retornoAS400).equals(Comando.Logar.getCodigo())) {
				setLogado(true);
			}
			if (isLogado()) {
				retorno = new UsuarioSessao();
				setPontoVendaLogado(Utilerias.formatRightString(aPontoVendaCodigo, 6));
				usuarioLogado = aUsuario.toUpperCase();
				if (usuarioLogado.length() > 4) {
					usuarioLogado = Utilerias.Mid(usuarioLogado, 1, 4);
				} else {
					usuarioLogado = Utilerias.formatRightString(usuarioLogado, 6);
				}

				this.getComandosSF().usuarioLogado = this.usuarioLogado;

				Utilerias.popularObjeto(RetornoUsuarioSessao.class, UsuarioSessao.class, retorno, retornoAS400);
				retorno.setCodigo(usuarioLogado.substring(0, 4));
				timer = new Timer();
				timer.schedule(new AS400Ping(socket, semaforo, getPontoVendaLogado()), TEMPO_PING_AS400, TEMPO_PING_AS400);
			}
			return retorno;
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}

	/**
	 * Realiza o login enviando um número de série fixo no lugar do número de série do volume
	 *
	 * @param aUsuario
	 * @param aSenha
	 * @param aPontoVendaCodigo
	 * @param aPontoVendaNBR
	 * @param aAppMajor
	 * @param aAppMinor
	 * @param aAppRevision
	 * @param aSpawnEmp
	 * @param programa
	 * @return
	 * @throws AS400MensagemException
	 * @throws AS400Exception
	 * @throws AS400TimeOutException
	 */
	public UsuarioSessao logarSerialFixo(final String aUsuario, final String aSenha, final String aPontoVendaCodigo, final String aPontoVendaNBR,
			final String aAppMajor, final String aAppMinor, final String aAppRevision, final String aSpawnEmp, String programa)
					throws AS400MensagemException, AS400Exception, AS400TimeOutException {

		final String localIP = String.format("", socket.getLocalAddress().getHostAddress());
		String localHostName = socket.getLocalAddress().getHostName().replace(".local", "");
		if (localHostName.length() > 15) {
			localHostName = localHostName.substring(0, 15);
		} else if (localHostName.length() < 15) {
			localHostName = String.format("", localHostName);
		}
		final String ctrl1 = Utilerias.mangle(programa);
		final String usuario = Utilerias.mangle(aUsuario.toUpperCase());
		final String ctrl2 = Utilerias.mangle("");
		final String senha = Utilerias.mangle(aSenha.toUpperCase());

		final StringBuilder cmd = new StringBuilder("*EXEC ");
		cmd.append(ctrl1 + AS400Base.CHR13);
		cmd.append(usuario + AS400Base.CHR13);
		cmd.append(ctrl2 + AS400Base.CHR13);
		cmd.append(senha + AS400Base.CHR13 + CHR4);
		cmd.append(new StringBuilder(AS400Base.CHR13).append(AS400Base.CHR13).toString());

		cmd.append("");
		cmd.append(Utilerias.formatRightString(aPontoVendaCodigo, 6));
		cmd.append("");
		cmd.append(Utilerias.formatRightString(aPontoVendaCodigo, 6));
		cmd.append(Utilerias.formatLeftCaracter(aPontoVendaNBR, 9, "0"));
		cmd.append(Utilerias.formatLeftCaracter(aAppMajor, 2, "0"));
		cmd.append(Utilerias.formatLeftCaracter(aAppMinor, 1, "0"));
		cmd.append(Utilerias.formatLeftCaracter(aAppRevision, 1, "0"));
		cmd.append(795055006);
		cmd.append(localIP);
		cmd.append(localHostName);
		cmd.append(Utilerias.formatLeftCaracter(aSpawnEmp, 1, "0"));
		cmd.append(AS400Base.CHR13);

		setLogado(false);

		UsuarioSessao retorno = null;
		try {
			String retornoAS400;
			retornoAS400 = enviarComando(cmd.toString());
			// Valida mensagem de erro
			validarRetornoMensagem(retornoAS400);
			if (RetornoUsuarioSessao.Retorno.getValor(retornoAS400).equals(Comando.Logar.getCodigo())) {
				setLogado(true);
			}
			if (isLogado()) {
				retorno = new UsuarioSessao();
				setPontoVendaLogado(Utilerias.formatRightString(aPontoVendaCodigo, 6));
				usuarioLogado = aUsuario.toUpperCase();
				if (usuarioLogado.length() > 4) {
					usuarioLogado = Utilerias.Mid(usuarioLogado, 1, 4);
				} else {
					usuarioLogado = Utilerias.formatRightString(usuarioLogado, 6);
				}

				this.getComandosSF().usuarioLogado = this.usuarioLogado;

				Utilerias.popularObjeto(RetornoUsuarioSessao.class, UsuarioSessao.class, retorno, retornoAS400);
				timer = new Timer();
				timer.schedule(new AS400Ping(socket, semaforo, getPontoVendaLogado()), TEMPO_PING_AS400, TEMPO_PING_AS400);
			}
			return retorno;
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}

	/**
	 * Retorna TRUE caso logado
	 *
	 * @return
	 */
	public boolean isLogado() {
		if (isConectado() && logado) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Busca os serviços do esquema
	 *
	 * @param empresa
	 * @param localidade
	 * @param linha
	 * @param servico
	 * @return
	 * @throws AS400Exception
	 * @throws AS400MensagemException
	 */
	public List<ServicoEsquemaLista> buscaServicosEsquemalist(final String empresa, final String localidade, final String linha,
			final String servico) throws AS400Exception, AS400MensagemException {
		final String CHR13 = new String((new byte[] { 13 }));

		final StringBuilder cmd = new StringBuilder(Comando.ConsultarInformacoesLocais.getCodigo());
		cmd.append("CONDIA2");
		cmd.append("   ");
		cmd.append(empresa);
		cmd.append(localidade);
		cmd.append("000000");
		cmd.append(linha);
		cmd.append(servico);
		cmd.append(CHR13);

		List<ServicoEsquemaLista> retorno = new ArrayList<>(0);
		try {
			boolean exit = false;
			String retornoAS400 = null;
			Integer tamanhoValor;
			while (true) {
				retornoAS400 = AS400Comm.getInstance().enviarComando(cmd.toString());
				tamanhoValor = Integer.valueOf(Utilerias.Mid(retornoAS400, 3, 4));
				int posicaoInicial = 1;
				while (true) {
					final String codigo = Utilerias.Mid(retornoAS400, posicaoInicial, 3);
					if (retornoAS400.contains("")) {
						exit = true;
					} else if (codigo.trim().isEmpty()) {
						// Não faz nada
					} else if (codigo.equals("@@@")) {
						exit = true;
					} else {
						String conteudo = Utilerias.Mid(retornoAS400, posicaoInicial, tamanhoValor);
						if (posicaoInicial != 1) {
							conteudo = "      " + conteudo;
						} else {
							conteudo = Utilerias.Mid(retornoAS400, posicaoInicial, tamanhoValor + 6);
						}

						final ServicoEsquemaLista obj = new ServicoEsquemaLista();
						Utilerias.popularObjeto(RetornoSFCONDIA2.class, ServicoEsquemaLista.class, obj, conteudo);
						retorno.add(obj);
						if (posicaoInicial == 1) {
							posicaoInicial += 6;
						}

						posicaoInicial += tamanhoValor;
						if (posicaoInicial < retornoAS400.length()) {
							continue;
						}
					}
					break;
				}
				if (exit) {
					break;
				}
			}
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		} catch (AS400TimeOutException e) {
			e.printStackTrace();
		}
		return retorno;
	}

	/**
	 * Pesquisa os serviços gerados
	 *
	 * @param mod
	 * @return
	 * @throws AS400Exception
	 */
	public List<ServicoGeradoLista> pesquisaServicoGerados(PesquisarServicoGerados mod) throws AS400Exception {
		final String CHR13 = new String((new byte[] { 13 }));

		final StringBuilder cmd = new StringBuilder(Comando.ConsultarInformacoesLocais.getCodigo());
		cmd.append(Utilerias.formatRightCaracter(mod.getArquivo(), 10, " "));
		cmd.append(Utilerias.formatLeftCaracter(mod.getEmpresa(), 1, " "));
		cmd.append(Utilerias.formatLeftCaracter(mod.getData(), 6, "0"));
		cmd.append(Utilerias.formatLeftCaracter(mod.getTipoParada(), 1, "1"));
		cmd.append(Utilerias.formatLeftCaracter(mod.getLocalidade(), 3, "0"));
		cmd.append(Utilerias.formatLeftCaracter(mod.getLinha(), 3, "0"));
		cmd.append(Utilerias.formatLeftCaracter("", 3, "0"));
		cmd.append(CHR13);

		List<ServicoGeradoLista> retorno = new ArrayList<>(0);
		try {
			boolean exit = false;
			String retornoAS400 = null;
			Integer tamanhoValor;
			while (true) {
				retornoAS400 = AS400Comm.getInstance().enviarComando(cmd.toString());
				tamanhoValor = Integer.valueOf(Utilerias.Mid(retornoAS400, 3, 4));
				int posicaoInicial = 1;
				while (true) {
					final String codigo = Utilerias.Mid(retornoAS400, posicaoInicial, 3);
					if (codigo.trim().isEmpty()) {
						// Nao faz nada
					} else if (codigo.equals("@@@")) {
						exit = true;
					} else {
						String conteudo = Utilerias.Mid(retornoAS400, posicaoInicial, tamanhoValor);
						if (posicaoInicial != 1) {
							conteudo = "      " + conteudo;
						} else {
							conteudo = Utilerias.Mid(retornoAS400, posicaoInicial, tamanhoValor + 6);
						}

						final ServicoGeradoLista obj = new ServicoGeradoLista();
						Utilerias.popularObjeto(RetornoSFCONSER80.class, ServicoGeradoLista.class, obj, conteudo);
						retorno.add(obj);
						if (posicaoInicial == 1) {
							posicaoInicial += 6;
						}
						posicaoInicial += tamanhoValor;
						if (posicaoInicial < retornoAS400.length()) {
							continue;
						}
					}
					break;
				}
				
				if (exit) {
					break;
				}
			}
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		} catch (AS400TimeOutException e) {
			e.printStackTrace();
		}
		return retorno;
	}
}
