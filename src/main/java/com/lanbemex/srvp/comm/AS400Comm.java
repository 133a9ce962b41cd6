/*
 * Client for a host system reached over a single TCP socket. Methods that talk to the host build a
 * fixed-width text command from a command code, often the logged-in point-of-sale reference, and
 * padded fields closed by CHR13. They send it through enviarComando and map the reply into
 * transport objects, lists or report maps. The expected order is conectar, then one of the login
 * variants, which marks the session as logged, stores the point-of-sale and user codes and starts
 * a timer that pings the host every minute; deslogar and desconectar stop that timer. The sale,
 * reservation and confirmation methods read the one shared Transacao of the instance, so callers
 * fill it through getTransacao first. Long replies are read by repeating a command until a "@@@"
 * marker, and report screens fetch their pages through montarRelatorio or montarRelatorioComChave.
 */
package com.lanbemex.srvp.comm;

import com.lanbemex.srvp.comm.enums.Comando;
import com.lanbemex.srvp.comm.enums.Modalidade;
import com.lanbemex.srvp.comm.enums.RelatorioItemPadraoKey;
import com.lanbemex.srvp.comm.enums.TipoConsultaPassagem;
import com.lanbemex.srvp.comm.enums.TipoDevolucao;
import com.lanbemex.srvp.comm.enums.TipoDevolucaoSeguroOpcional;
import com.lanbemex.srvp.comm.enums.TipoPessoa;
import com.lanbemex.srvp.comm.enums.TipoVenda;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;
import com.lanbemex.srvp.comm.returns.RetornoAgenciaCtaCte;
import com.lanbemex.srvp.comm.returns.RetornoAproveitamento;
import com.lanbemex.srvp.comm.returns.RetornoCabecalhoAgenciaCtaCte;
import com.lanbemex.srvp.comm.returns.RetornoCabecalhoBilheteiroAgencia;
import com.lanbemex.srvp.comm.returns.RetornoClienteDetalhado;
import com.lanbemex.srvp.comm.returns.RetornoClientes;
import com.lanbemex.srvp.comm.returns.RetornoConfirmacaoDevolucaoPassagem;
import com.lanbemex.srvp.comm.returns.RetornoConfirmacaoVendaPassagem;
import com.lanbemex.srvp.comm.returns.RetornoConsultaServicos;
import com.lanbemex.srvp.comm.returns.RetornoConsultaServicosInternet;
import com.lanbemex.srvp.comm.returns.RetornoDadosPassagem;
import com.lanbemex.srvp.comm.returns.RetornoDespesaReceita;
import com.lanbemex.srvp.comm.returns.RetornoImpressorasItem;
import com.lanbemex.srvp.comm.returns.RetornoInformacaoDevolucaoPassagem;
import com.lanbemex.srvp.comm.returns.RetornoInformacaoDevolucaoSeguroOpcional;
import com.lanbemex.srvp.comm.returns.RetornoItemAlterarServico;
import com.lanbemex.srvp.comm.returns.RetornoItemBilheteiroAgencia;
import com.lanbemex.srvp.comm.returns.RetornoSFB3;
import com.lanbemex.srvp.comm.returns.RetornoSFCONDIA2;
import com.lanbemex.srvp.comm.returns.RetornoSFCONSER80;
import com.lanbemex.srvp.comm.returns.RetornoSeguroOpcionalImprimir;
import com.lanbemex.srvp.comm.returns.RetornoServicoDetalhado;
import com.lanbemex.srvp.comm.returns.RetornoUsuarioSessao;
import com.lanbemex.srvp.comm.returns.RetornoVS;
import com.lanbemex.srvp.comm.returns.RetornoVendaAbertoDetalhado;
import com.lanbemex.srvp.comm.returns.RetornoVoucher;
import com.lanbemex.srvp.comm.returns.transporte.AgenciaCtaCte;
import com.lanbemex.srvp.comm.returns.transporte.AproveitamentoServico;
import com.lanbemex.srvp.comm.returns.transporte.CabecalhoAgenciaCtaCte;
import com.lanbemex.srvp.comm.returns.transporte.CabecalhoBilheteiroAgencia;
import com.lanbemex.srvp.comm.returns.transporte.Carro;
import com.lanbemex.srvp.comm.returns.transporte.CategoriaVO;
import com.lanbemex.srvp.comm.returns.transporte.ClienteDetalhado;
import com.lanbemex.srvp.comm.returns.transporte.Clientes;
import com.lanbemex.srvp.comm.returns.transporte.Conexao;
import com.lanbemex.srvp.comm.returns.transporte.ConfiguracaoVenda;
import com.lanbemex.srvp.comm.returns.transporte.ConfirmacaoDespesaReceita;
import com.lanbemex.srvp.comm.returns.transporte.ConfirmacaoDevolucaoPassagem;
import com.lanbemex.srvp.comm.returns.transporte.ConfirmacaoVendaReservaPassagem;
import com.lanbemex.srvp.comm.returns.transporte.ConsultaPassagemVO;
import com.lanbemex.srvp.comm.returns.transporte.DadosPassagem;
import com.lanbemex.srvp.comm.returns.transporte.DespesaReceita;
import com.lanbemex.srvp.comm.returns.transporte.Empresa;
import com.lanbemex.srvp.comm.returns.transporte.FiscalProdutos;
import com.lanbemex.srvp.comm.returns.transporte.GeracaoAtoCotepe;
import com.lanbemex.srvp.comm.returns.transporte.ImpressorasItem;
import com.lanbemex.srvp.comm.returns.transporte.InformacaoDevolucaoPassagem;
import com.lanbemex.srvp.comm.returns.transporte.InformacaoDevolucaoSeguroOpcional;
import com.lanbemex.srvp.comm.returns.transporte.ItemAlterarServico;
import com.lanbemex.srvp.comm.returns.transporte.ItemBilheteiroAgencia;
import com.lanbemex.srvp.comm.returns.transporte.ItemBuscaReserva;
import com.lanbemex.srvp.comm.returns.transporte.Localidade;
import com.lanbemex.srvp.comm.returns.transporte.MapaDeViagemVO;
import com.lanbemex.srvp.comm.returns.transporte.ModificadorServico1;
import com.lanbemex.srvp.comm.returns.transporte.ModificadorServico2;
import com.lanbemex.srvp.comm.returns.transporte.ModificadorServico3;
import com.lanbemex.srvp.comm.returns.transporte.PesquisarServicoGerados;
import com.lanbemex.srvp.comm.returns.transporte.Poltrona;
import com.lanbemex.srvp.comm.returns.transporte.RelatorioItemPadrao;
import com.lanbemex.srvp.comm.returns.transporte.RelatorioTaxaEmbarque;
import com.lanbemex.srvp.comm.returns.transporte.SeguroOpcionalImprimir;
import com.lanbemex.srvp.comm.returns.transporte.Servico;
import com.lanbemex.srvp.comm.returns.transporte.ServicoDetalhado;
import com.lanbemex.srvp.comm.returns.transporte.ServicoEsquema;
import com.lanbemex.srvp.comm.returns.transporte.ServicoEsquemaLista;
import com.lanbemex.srvp.comm.returns.transporte.ServicoGeradoLista;
import com.lanbemex.srvp.comm.returns.transporte.ServicoInternet;
import com.lanbemex.srvp.comm.returns.transporte.Servicos;
import com.lanbemex.srvp.comm.returns.transporte.ServicosInternet;
import com.lanbemex.srvp.comm.returns.transporte.Transacao;
import com.lanbemex.srvp.comm.returns.transporte.TransacaoFormaPagamento;
import com.lanbemex.srvp.comm.returns.transporte.Tripulante;
import com.lanbemex.srvp.comm.returns.transporte.UsuarioSessao;
import com.lanbemex.srvp.comm.returns.transporte.Voucher;
import com.lanbemex.srvp.comm.utilerias.Utilerias;
import com.lanbemex.srvp.comm.utilerias.VolumeInformation;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TreeMap;
import java.util.logging.Logger;

public class AS400Comm extends AS400Base {
	/**
	 * Index of the entry payment in transacao.getFormasPagamento(). The command builders send at
	 * most two payments, so only this index and FORMA_PAGAMENTO_2 are ever read.
	 */
	static final int FORMA_PAGAMENTO_1 = 0;
	/**
	 * Index of the second (balance) payment. Every read of it is guarded by a size greater than 1,
	 * and confirmarVendaPassagem, confirmarReserva and confirmarAberto reject lists with more than
	 * two entries.
	 */
	static final int FORMA_PAGAMENTO_2 = 1;
	/**
	 * 60,000 milliseconds, used both as the first delay and as the period of the ping timer
	 * started after login, so the first ping goes out one minute after login.
	 */
	final static int TEMPO_PING_AS400 = (1000 * 60) * 1;
	/**
	 * Shared instance created lazily by getInstance and getInstanceEcf. Several methods send
	 * through getInstance() rather than through this, so they use the shared instance's socket and
	 * state even when called on another object.
	 */
	private static AS400Comm INSTANCE = null;
	private final static String CHR9 = new String(new byte[] { 9 });
	/**
	 * One-character string made from byte value 4. The login command places it right after the
	 * mangled password and its CHR13.
	 */
	private final static String CHR4 = new String(new byte[] { 4 });
	/**
	 * Two-digit year first, then month and day. Travel dates, payment dates, report ranges and
	 * closing dates all go to the host in this form.
	 */
	private final SimpleDateFormat sdfYMD = new SimpleDateFormat("yyMMdd");
	/**
	 * Day, month, two-digit year. Used for birth dates in the sale commands, for the date of
	 * consultarItinerario and for alterarServico's birth date.
	 */
	private final SimpleDateFormat sdfDMY = new SimpleDateFormat("ddMMyy");
	/**
	 * Current time as six digits, read only as a number by the reservation methods to build a
	 * pseudo-random document key for basket reservations.
	 */
	private final SimpleDateFormat sdfHMS = new SimpleDateFormat("HHmmss");
	/**
	 * Hour and minute as four digits, the form the service queries expect for their start hour.
	 */
	private final SimpleDateFormat sdfHM = new SimpleDateFormat("HHmm");
	/**
	 * Ping timer for the logged session. A canceled java.util.Timer cannot be reused, so each
	 * login creates a fresh one after pararPing.
	 */
	private Timer timer = null;
	/**
	 * Helper for the SF commands, created once in the constructor. getComandosSF copies the
	 * current point-of-sale into it, and the login methods copy the user code into it.
	 */
	private AS400ComandosSF sf = null;
	/**
	 * The single sale or reservation in progress. It is final and never replaced, so every sale
	 * reuses this object; callers fill it through getTransacao before calling a confirm or reserve
	 * method.
	 */
	private final Transacao transacao = new Transacao();
	private static final Logger log = Logger.getLogger(AS400Comm.class.getName());

	/**
	 * Creates the shared instance on the first call and returns that same object afterwards. The
	 * public constructor can still build further instances, which this method never returns.
	 */
	public static AS400Comm getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new AS400Comm();
		}
		return INSTANCE;
	}

	/**
	 * Reads and writes the same INSTANCE field as getInstance, so both accessors hand out the same
	 * object.
	 */
	public static AS400Comm getInstanceEcf() {
		if (INSTANCE == null) {
			INSTANCE = new AS400Comm();
		}
		return INSTANCE;
	}

	/**
	 * Only the SF helper is created here; there is no socket until conectar runs.
	 */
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
		// Opens a new socket to the given host and port with a 60-second connect timeout,
		// assigning it to the inherited socket field on each call. Returns true on success; an
		// unknown host or any connect failure becomes AS400Exception with the original cause
		// attached.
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
		// isConnected stays true after a socket has been closed, so isClosed is also checked; a
		// socket that never connected, or that was closed by desconectar, both report false.
		if ((socket != null) && (socket.isConnected()) && !socket.isClosed()) {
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
		// The ping is stopped before the socket is closed so its timer task no longer runs on that
		// socket. Returns false when no socket was ever created. The logged flag is left as it is,
		// but isLogado turns false because it also requires isConectado.
		if (socket != null) {
			pararPing();
			try {
				socket.close();
				return true;
			} catch (IOException e) {
				throw new AS400Exception(e.getMessage(), e);
			}
		}
		return false;
	}

	/**
	 * Cancela o ping da sessao, quando houver.
	 */
	private void pararPing() {
		// Safe to call when no login has happened yet, since the timer is still null then.
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * Refreshes the helper's point-of-sale from the current session on every call, so a new login
	 * or a logout is seen by the next SF command without extra wiring.
	 */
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
		// Plain login with an empty program name in the first control field.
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
		// Only the user is logged; the password is written masked. The login itself goes through
		// logarSerialFixo with an empty program name.
		log.info("Usuario: " + aUsuario);
		log.info("Senha: ********");
		return logarSerialFixo(aUsuario, aSenha, aPontoVendaCodigo, aPontoVendaNBR, aAppMajor, aAppMinor, aAppRevision, aSpawnEmp, "");
	}

	public UsuarioSessao logarPROAMPCL(final String aUsuario, final String aSenha, final String aPontoVendaCodigo, final String aPontoVendaNBR,
			final String aAppMajor, final String aAppMinor, final String aAppRevision, final String aSpawnEmp)
					throws AS400MensagemException, AS400Exception, AS400TimeOutException {
		// Same fixed-serial login, sending "PROAMPCL " (trailing space kept) as the program name.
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
		// The local address and host name of the already connected socket become part of the login
		// record, so conectar must have succeeded first or the socket access fails.
		final String localIP = String.format("", socket.getLocalAddress().getHostAddress());
		// The ".local" suffix is removed and the name is cut to 15 characters, the width of its
		// field in the login record.
		String localHostName = socket.getLocalAddress().getHostName().replace(".local", "");
		if (localHostName.length() > 15) {
			localHostName = localHostName.substring(0, 15);
		} else if (localHostName.length() < 15) {
			localHostName = String.format("", localHostName);
		}
		// Program, user, a control value and password are each passed through Utilerias.mangle;
		// user and password are uppercased first, so login is not case sensitive on this side.
		final String ctrl1 = Utilerias.mangle(programa);
		final String usuario = Utilerias.mangle(aUsuario.toUpperCase());
		final String ctrl2 = Utilerias.mangle("");
		final String senha = Utilerias.mangle(aSenha.toUpperCase());

		// The header is "*EXEC " followed by the four mangled values, each closed by CHR13, the
		// character with code 4 after the password, and two more CHR13 before the fixed-width
		// body.
		final StringBuilder cmd = new StringBuilder("*EXEC ");
		cmd.append(ctrl1 + AS400Base.CHR13);
		cmd.append(usuario + AS400Base.CHR13);
		cmd.append(ctrl2 + AS400Base.CHR13);
		cmd.append(senha + AS400Base.CHR13 + CHR4);
		cmd.append(AS400Base.CHR13 + AS400Base.CHR13);

		cmd.append("");
		// The point-of-sale code is sent twice, each time padded to 6; the same padded value is
		// later stored as the session's point-of-sale.
		cmd.append(Utilerias.formatRightString(aPontoVendaCodigo, 6));
		cmd.append("");
		cmd.append(Utilerias.formatRightString(aPontoVendaCodigo, 6));
		// Zero-padded on the left to 9 digits, then the application version as 2, 1 and 1 digits,
		// so major "3", minor "1", revision "0" are sent as "03", "1", "0".
		cmd.append(Utilerias.formatLeftCaracter(aPontoVendaNBR, 9, "0"));
		cmd.append(Utilerias.formatLeftCaracter(aAppMajor, 2, "0"));
		cmd.append(Utilerias.formatLeftCaracter(aAppMinor, 1, "0"));
		cmd.append(Utilerias.formatLeftCaracter(aAppRevision, 1, "0"));
		// The volume serial number of the machine identifies the workstation in the login record.
		cmd.append(VolumeInformation.getVolumeSerialNumber());
		cmd.append(localIP);
		cmd.append(localHostName);
		// One digit, zero-padded, ends the body before the final CHR13.
		cmd.append(Utilerias.formatLeftCaracter(aSpawnEmp, 1, "0"));
		cmd.append(AS400Base.CHR13);

		// Cleared before sending, so a failed or rejected login also ends any earlier logged state
		// on this instance.
		setLogado(false);

		UsuarioSessao retorno = null;
		try {
			String retornoAS400;
			retornoAS400 = enviarComando(cmd.toString());
			// Valida mensagem de erro
			validarRetornoMensagem(retornoAS400);
			// The session counts as logged only when the Retorno field of the reply equals the
			// Logar command code; any other reply leaves it logged out and the method returns null
			// rather than throwing.
			if (RetornoUsuarioSessao.Retorno.getValor(retornoAS400).equals(Comando.Logar.getCodigo())) {
				setLogado(true);
			}
			// isLogado also requires the socket to still be connected.
			if (isLogado()) {
				retorno = new UsuarioSessao();
				setPontoVendaLogado(Utilerias.formatRightString(aPontoVendaCodigo, 6));
				usuarioLogado = aUsuario.toUpperCase();
				// User codes longer than 4 characters keep their first 4; shorter ones are padded
				// to 6. With "JOSEPH" the code becomes "JOSE"; with "ANA" it becomes "ANA" plus
				// three pad characters.
				if (usuarioLogado.length() > 4) {
					usuarioLogado = Utilerias.Mid(usuarioLogado, 1, 4);
				} else {
					usuarioLogado = Utilerias.formatRightString(usuarioLogado, 6);
				}

				// The SF helper keeps its own copy of the user code, so it is updated together
				// with this instance's field.
				this.getComandosSF().usuarioLogado = this.usuarioLogado;

				Utilerias.popularObjeto(RetornoUsuarioSessao.class, UsuarioSessao.class, retorno, retornoAS400);
				// The code on the returned session is always the first 4 characters, whichever
				// branch shaped the user code above.
				retorno.setCodigo(usuarioLogado.substring(0, 4));
				// Any earlier ping timer is canceled and replaced, so a second login on the same
				// instance never leaves two timers pinging the host.
				pararPing();
				timer = new Timer();
				// The ping task gets the socket, the semaphore and the point-of-sale of this
				// session; its first run is one minute after login and then every minute.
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

		// Same as logar except for the serial field and the session code: a constant replaces the
		// volume serial, and the returned session's code is left as popularObjeto set it.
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
		cmd.append(AS400Base.CHR13 + AS400Base.CHR13);

		cmd.append("");
		cmd.append(Utilerias.formatRightString(aPontoVendaCodigo, 6));
		cmd.append("");
		cmd.append(Utilerias.formatRightString(aPontoVendaCodigo, 6));
		cmd.append(Utilerias.formatLeftCaracter(aPontoVendaNBR, 9, "0"));
		cmd.append(Utilerias.formatLeftCaracter(aAppMajor, 2, "0"));
		cmd.append(Utilerias.formatLeftCaracter(aAppMinor, 1, "0"));
		cmd.append(Utilerias.formatLeftCaracter(aAppRevision, 1, "0"));
		// This constant takes the place of VolumeInformation.getVolumeSerialNumber() in the
		// record; all other fields match logar.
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
			// On success the session fields, the SF helper's user code and the ping timer are set
			// exactly as in logar.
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
				pararPing();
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
		// Both the logged flag and a live socket are needed, so closing the socket is enough to
		// make this false.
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

		// Command layout: query code, the name "CONDIA2" padded with three spaces, then company,
		// locality, six zeros, line and service as given, with no padding applied here.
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
			// The command is resent until a reply holds "@@@" at a record position; a reply that
			// ends, or hits a blank record code, without the marker makes the same command go out
			// again.
			while (true) {
				// Sent through the shared instance rather than this object.
				retornoAS400 = AS400Comm.getInstance().enviarComando(cmd.toString());
				// Record size read from the four characters after the two-character reply code,
				// for example "0040" for 40.
				tamanhoValor = Integer.valueOf(Utilerias.Mid(retornoAS400, 3, 4));
				int posicaoInicial = 1;
				while (true) {
					final String codigo = Utilerias.Mid(retornoAS400, posicaoInicial, 3);
					if (codigo.trim().isEmpty()) {
						// Não faz nada
					} else if (codigo.equals("@@@")) {
						exit = true;
					} else {
						String conteudo = Utilerias.Mid(retornoAS400, posicaoInicial, tamanhoValor);
						// The first record starts at position 1 and spans 6 more characters than
						// the record size, so it includes the reply header; later records get 6
						// spaces in front so that every string handed to popularObjeto has the
						// same layout.
						if (posicaoInicial != 1) {
							conteudo = "      " + conteudo;
						} else {
							conteudo = Utilerias.Mid(retornoAS400, posicaoInicial, tamanhoValor + 6);
						}

						final ServicoEsquemaLista obj = new ServicoEsquemaLista();
						Utilerias.popularObjeto(RetornoSFCONDIA2.class, ServicoEsquemaLista.class, obj, conteudo);
						retorno.add(obj);
						if (posicaoInicial == 1) {
							// After the first record the position skips its 6 extra characters:
							// with size 40 the second record starts at 1 + 6 + 40 = 47, the third
							// at 87.
							posicaoInicial += 6;
						}

						posicaoInicial += tamanhoValor;
						// Stops reading this reply once the next position passes its end; the
						// outer loop then requests another reply.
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
			// Both I/O failures and timeouts reach the caller as AS400Exception, with the cause
			// attached.
			throw new AS400Exception(e.getMessage(), e);
		} catch (AS400TimeOutException e) {
			throw new AS400Exception(e.getMessage(), e);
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
			// Same reading scheme as buscaServicosEsquemalist: replies are requested until a
			// record position starts with "@@@", each record mapped with RetornoSFCONSER80.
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
						// Later records are prefixed with 6 spaces to line up with the first,
						// which is read with the 6 header characters included.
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
			throw new AS400Exception(e.getMessage(), e);
		}
		return retorno;
	}



	/**
	 * Replica alteracoes do servico (comando W1)
	 * @param mod
	 * @return true quando o host confirma com W1
	 * @throws AS400Exception 
	 */
	public Boolean replicaAlteracoesServico(ModificadorServico1 mod) throws AS400Exception {
		// Builds the W1 command from the modifier, each value zero-padded to its width; when every
		// value fits, the body after the code is 316 characters, 180 of them localities and 60 day
		// differences.
		Boolean retorno = false;
		StringBuilder cmd = new StringBuilder(Comando.RepilcaEsquemaOperacionalToServicoGerados1.getCodigo());
		cmd.append(Utilerias.formatLeftCaracter(mod.getTipoServico(), 1, "0"));
		cmd.append(Utilerias.formatLeftCaracter(mod.getTipoOperacao(), 1, "0"));
		cmd.append(Utilerias.formatLeftCaracter(mod.getServico(), 4, "0"));
		cmd.append(Utilerias.formatLeftCaracter(mod.getDataAlteracao(), 6, "0"));
		cmd.append(Utilerias.formatLeftCaracter(mod.getServicoReferencia(), 4, "0"));
		cmd.append(Utilerias.formatLeftCaracter(mod.getCopiarConexoes(), 1, "0"));
		cmd.append(Utilerias.formatLeftCaracter(mod.getCopiarTramos(), 1, "0"));
		cmd.append(Utilerias.formatLeftCaracter(mod.getSituacoes(), 1, "0"));
		cmd.append(Utilerias.formatLeftCaracter(mod.getEmpresa(), 1, "0"));
		cmd.append(Utilerias.formatLeftCaracter(mod.getLinha(), 3, "0"));
		cmd.append(Utilerias.formatLeftCaracter(mod.getClasse(), 1, "0"));
		cmd.append(Utilerias.formatLeftCaracter(mod.getTipoCarro(), 2, "0"));
		cmd.append(Utilerias.formatLeftCaracter(mod.getDataVencimentoReserva(), 4, "0"));
		cmd.append(Utilerias.formatLeftCaracter(mod.getPlataforma(), 2, "0"));
		cmd.append(Utilerias.formatLeftCaracter(mod.getSRVOutroPiso(), 4, "0"));
		cmd.append(Utilerias.formatLeftCaracter(mod.getPiso(), 1, "0"));
		cmd.append(Utilerias.formatLeftCaracter(mod.getMaxParadaTramos(), 2, "0"));
		cmd.append(Utilerias.formatLeftCaracter(mod.getDesconto(), 5, "0"));
		cmd.append(Utilerias.formatLeftCaracter(mod.getPrecoMinimo(), 6, "0"));
		cmd.append(Utilerias.formatLeftCaracter(mod.getVigenciaInicio(), 6, "0"));
		cmd.append(Utilerias.formatLeftCaracter(mod.getVigenciaFim(), 6, "0"));
		cmd.append(Utilerias.formatLeftCaracter(mod.getDiasSemana(), 7, "0"));
		cmd.append(Utilerias.formatLeftCaracter(mod.getGeracaoAlternada(), 1, "0"));
		cmd.append(Utilerias.formatLeftCaracter(mod.getFeriados(), 1, "0"));
		cmd.append(Utilerias.formatLeftCaracter(mod.getLocalidades(), 180, "0"));
		cmd.append(Utilerias.formatLeftCaracter(mod.getDiferencaDias(), 60, "0"));
		cmd.append(Utilerias.formatLeftCaracter(mod.getNumeroCarro(), 4, "0"));
		// The control character defaults to "*" when the modifier gives none.
		cmd.append(Utilerias.formatLeftCaracter(mod.getCaracterControle(), 1, "*"));
		cmd.append(CHR13);

		String retornoAS400 = null;

		try {
			log.info("cmd: " + cmd.toString());
			retornoAS400 = getInstance().enviarComando(cmd.toString());
			log.info(retornoAS400);
			// Success means "W1" appears anywhere in the reply. A timeout is only printed, so the
			// method then returns false, while an I/O failure becomes AS400Exception.
			if (retornoAS400.contains("W1")) {
				retorno = true;
			}
		} catch (IOException e) {
			// Ocorre algum erro de comunicao
			throw new AS400Exception(e.getMessage(), e);
		} catch (AS400TimeOutException e1) {
			// Nao consegue comunicar com o servidor devido timeout
			e1.printStackTrace();
		}
		return retorno;
	}
	
	/**
	 * Replica alteracoes do servico (comando W2)
	 * @param mod
	 * @return true quando o host confirma com W2
	 * @throws AS400Exception 
	 */
	public Boolean replicaAlteracoesServico1(ModificadorServico2 mod) throws AS400Exception{
		
		// Second part of the replication: hours right-padded with zeros to 240, the sale flags
		// left-padded with spaces to 61, observations right-padded to 29, and the control
		// character as given.
		Boolean retorno = false;
		StringBuilder cmd = new StringBuilder(Comando.RepilcaEsquemaOperacionalToServicoGerados2.getCodigo());
		
		cmd.append(Utilerias.formatRightCaracter(mod.getHorarios(), 240, "0"));
		cmd.append(Utilerias.formatLeftCaracter(mod.getVende(), 61, " "));
		cmd.append(Utilerias.formatRightCaracter(mod.getObservacoes(), 29, " "));
		cmd.append(mod.getCaracterControle());
		cmd.append(CHR13);
        
		
		String retornoAS400 = null;

		try {
			log.info("cmd: " + cmd.toString());
			retornoAS400 = getInstance().enviarComando(cmd.toString());
			log.info(retornoAS400);
			// Returns true when the reply contains "W2"; a timeout is printed and yields false.
			if (retornoAS400.contains("W2")) {
				retorno = true;
			}
		} catch (IOException e) {
			//Ocorre algum erro de comunicao
			throw new AS400Exception(e.getMessage(), e);
		} catch (AS400TimeOutException e1) {
			//Nao consegue comunicar com o servidor devido timeout
			e1.printStackTrace();
		}
		return retorno;
	}
	
	/**
	 * Replica alteracoes do servico (comando W3)
	 * @param mod
	 * @return "true" quando o host confirma com W3, senao o retorno do host
	 * @throws AS400Exception 
	 */
	public String replicaAlteracoesServico2(ModificadorServico3 mod) throws AS400Exception{
		// Third part: every value is appended as given, with no padding, so the modifier must
		// already hold each field at the host's width.
		Boolean retorno = false;
		StringBuilder cmd = new StringBuilder(Comando.RepilcaEsquemaOperacionalToServicoGerados3.getCodigo());
		cmd.append(mod.getServico());
		cmd.append(mod.getData());
		cmd.append(mod.getServicoOrigem());
		cmd.append(mod.getSituacao());
		cmd.append(mod.getEmpresa());
		cmd.append(mod.getLinha());
		cmd.append(mod.getClasse());
		cmd.append(mod.getTipoCarro());
		cmd.append(mod.getvReserva());
		cmd.append(mod.getPlataforma());
		cmd.append(mod.getServicoOutroPiso());
		cmd.append(mod.getPiso());
		cmd.append(mod.getMaxParadaTramo());
		cmd.append(mod.getDesconto());
		cmd.append(mod.getPrecoMinCobrar());
		cmd.append(mod.getVigenciaDe());
		cmd.append(mod.getVigenciaAte());
		cmd.append(mod.getDiasSemana());
		cmd.append(mod.getGeracaoAlternada());
		cmd.append(mod.getFeriado());
		cmd.append(mod.getObservacoes());
		cmd.append(mod.getTipoCarro1());
		cmd.append(mod.getReservado());
		cmd.append(mod.getLocalidadesModificadas());
		cmd.append(mod.getdLTDeletadoLocalidades());
		cmd.append(mod.getCaracterControle());
		cmd.append(CHR13);
		
		String retornoAS400 = null;
		try {
			String comando = cmd.toString();
			retornoAS400 = getInstance().enviarComando(comando);
			log.info(" com: " + comando);
			log.info(retornoAS400);
			// Returns the string "true" when the reply contains "W3", otherwise the raw reply so
			// the caller can show it; after a printed timeout the method returns "false".
			if (retornoAS400.contains("W3")) {
				retorno = true;
			} else {
				return retornoAS400;
			}
		} catch (IOException e) {
			//Ocorre algum erro de comunicao
			throw new AS400Exception(e.getMessage(), e);
		} catch (AS400TimeOutException e1) {
			//Nao consegue comunicar com o servidor devido timeout
			e1.printStackTrace();
		}
		return retorno.toString();
	}
	
	/**
	 * Busca Dados do servico
	 * @param tipo
	 * @param servico
	 * @param data
	 * @return
	 */
	public List<ServicoEsquemaLista> buscaServicos(String tipo, String servico, String data)
			throws AS400Exception, AS400MensagemException, AS400TimeOutException {
		
		// Type, service and date are appended exactly as passed.
		StringBuilder cmd = new StringBuilder(Comando.VisualizarServico.getCodigo());
		cmd.append(tipo);
		cmd.append(servico);
		cmd.append(data);
		cmd.append(CHR13);
		
		ServicoEsquemaLista retorno = new ServicoEsquemaLista();
		String retornoAS400 = null;

		try {
			retornoAS400 = enviarComando(cmd.toString());
			
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
		
		// Verifica o retorno do erro pode lancar uma
		// exceção quando retorno = Mensagem
		validarRetornoMensagem(retornoAS400);
			
		Utilerias.popularObjeto(RetornoVS.class, ServicoEsquemaLista.class,
				retorno, retornoAS400);
		
		// Arrays.asList gives a fixed-size list of one element; add or remove on it throws
		// UnsupportedOperationException.
		return Arrays.asList(retorno);
	}
	
	/**
	 * Carrega informações do serviço
	 * @param tipo
	 * @param servico
	 * @param data
	 * @return
	 */
	public ServicoEsquema carregaServico(String tipo, String servico, String data) throws AS400Exception, AS400TimeOutException {
		
		// Sends the same service view command as buscaServicos and maps the reply into a
		// ServicoEsquema; the command and reply are printed to standard output.
		StringBuilder cmd = new StringBuilder(Comando.VisualizarServico.getCodigo());
		cmd.append(tipo);
		cmd.append(servico);
		cmd.append(data);
		cmd.append(CHR13);
		
		ServicoEsquema retorno = new ServicoEsquema();
		String retornoAS400 = null;

		try {
			System.out.println("cmd: " + cmd.toString());
			retornoAS400 = enviarComando(cmd.toString());
			System.out.println("retorno: " + retornoAS400);
			
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
			
		Utilerias.popularObjeto(RetornoVS.class, ServicoEsquema.class,
				retorno, retornoAS400);
		
		System.out.println(retorno.toString());
		return retorno;
	}
	
	/**
	 * Desloga do Host
	 * 
	 * @return
	 * @throws AS400Exception
	 * @throws AS400TimeOutException 
	 */
	public boolean deslogar() throws AS400Exception, AS400TimeOutException {
		// Logout command: point-of-sale followed by a fixed run of "X" characters and CHR13.
		StringBuilder cmd = new StringBuilder(Comando.Deslogar.getCodigo());
		cmd.append(getPontoVendaLogado());
		cmd.append("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
		cmd.append(CHR13);
		try {
			String retornoAS400 = enviarComando(cmd.toString());
			// Only an exact "EP" reply clears the logged flag and point-of-sale and stops the
			// ping; any other reply returns false and keeps the session as it was.
			if (retornoAS400.equals("EP")) {
				this.setLogado(false);
				this.setPontoVendaLogado(null);
				pararPing();
				return true;
			}
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
		return false;
	}
	
	/**
	 * Consulta as datas das tabelas SF
	 * @param aGrupo
	 * @param codigoTipoUsuario
	 * @return
	 * @throws AS400Exception
	 * @throws AS400TimeOutException 
	 * @throws AS400MensagemException
	 */
	public Map<String, String> consultarDatasTabelasSF(String aGrupo, String codigoTipoUsuario) throws AS400Exception, AS400TimeOutException, AS400MensagemException {
		// Asks for the dates of the SF tables of the given group; the reply is cut into
		// 13-character slices in the order of the list below.
		StringBuilder cmd = new StringBuilder(Comando.ConsultarDataTabelasSF.getCodigo());
        cmd.append(getPontoVendaLogado());
        cmd.append(aGrupo);
        cmd.append(CHR13);
        Map<String, String> retorno = new HashMap<String, String>(0);
        try {
        	String retornoAS400 = enviarComando(cmd.toString());
            // Verifica o retorno do erro
            // pode lancar exceo quando retorno = Mensagem
            validarRetornoMensagem(retornoAS400);
            // The order of this list must match the reply, since each slice is assigned by
            // position; inserting or removing an entry shifts every table that follows it.
            List<Object[]> tabelas = new ArrayList<Object[]>(0);
            tabelas.add(new Object[]{"FP", true});
            tabelas.add(new Object[]{"TP", true});
            tabelas.add(new Object[]{"AP", true});
            tabelas.add(new Object[]{"SL", true});
            tabelas.add(new Object[]{"AG", false});
            tabelas.add(new Object[]{"EM", false});
            tabelas.add(new Object[]{"CG", false});
            tabelas.add(new Object[]{"MD", true});
            tabelas.add(new Object[]{"MI", false});
            tabelas.add(new Object[]{"CJ", false});
            tabelas.add(new Object[]{"LN", false});
            tabelas.add(new Object[]{"CL", false});
            tabelas.add(new Object[]{"CA", false});
            tabelas.add(new Object[]{"TF", false});
            tabelas.add(new Object[]{"IF", true});
            tabelas.add(new Object[]{"ES", false});
            tabelas.add(new Object[]{"II", false});
            tabelas.add(new Object[]{"IG", false});
            tabelas.add(new Object[]{"IP", false});
            tabelas.add(new Object[]{"DH", false});
            tabelas.add(new Object[]{"S2", false});
            tabelas.add(new Object[]{"PM", false});
            
            // cada tabela ocupa 13 posicoes no retorno; usuario "A" so recebe as marcadas
            int posicao = 3;
            int quantidadeTabelas = tabelas.size();
            for (int idx = 1; idx <= quantidadeTabelas; idx++) {
            	String tabela = tabelas.get(idx - 1)[0].toString();
            	Boolean obrigatoria = (Boolean)tabelas.get(idx - 1)[1];
            	// A table is skipped only when the user type is "A" and the table is not marked;
            	// skipped tables get no entry and do not advance the position.
            	if ((codigoTipoUsuario.equals("A") && !obrigatoria) == false) {
            		retorno.put(tabela, Utilerias.Mid(retornoAS400, posicao, 13));
            		posicao += 13;
            	}
            }
        } catch (IOException e) {
        	throw new AS400Exception(e.getMessage(), e);
		}
		return retorno;
	}
	
	/**
	 * Consulta os servicos entre origem e destino
	 * @param aOrigem
	 * @param aDestino
	 * @param aData
	 * @param aHora
	 * @param aModalidade
	 * @param aGrupo
	 * @return
	 * @throws AS400Exception 
	 * @throws AS400TimeOutException 
	 * @throws AS400MensagemException 
	 */
	public Servicos consultarServicos(Integer aOrigem, Integer aDestino, Calendar aData, Calendar aHora, Modalidade aModalidade, String aGrupo) throws AS400MensagemException, AS400Exception, AS400TimeOutException {
		// Lists services between two localities for a day, paging on the hour of the last service
		// read when a reply comes back full.
		Servicos servicos = null;
		boolean cabecalho;
		String ultimaHora;
		boolean novaConsulta;
        try {
        	cabecalho = true;
    		ultimaHora = null;
        	// Without an hour the field is four blanks; a given hour is sent as HHmm, for example
        	// 08:30 as "0830".
        	String hora = Utilerias.formatRightString("", 4);
        	if (aHora != null) {
        		hora = sdfHM.format(aHora.getTime());
        	}
        	do {
        		StringBuilder cmd = new StringBuilder(Comando.ConsultarServicos.getCodigo());
                cmd.append(getPontoVendaLogado());
                cmd.append(Utilerias.formatLeftCaracter(aOrigem.toString(), 3, "0"));
                cmd.append(Utilerias.formatLeftCaracter(aDestino.toString(), 3, "0"));
                cmd.append(this.sdfYMD.format(aData.getTime()));
                cmd.append(hora);
                // Fixed price program sent by this query; consultarServicosInternet takes it from
                // the caller instead.
                cmd.append("CS2000");
                cmd.append(aModalidade.getTipo());
                cmd.append(aGrupo);
                cmd.append(CHR13);
                
                String retornoAS400 = enviarComando(cmd.toString());
                // Verifica o retorno do erro
                // pode lancar exceo quando retorno = Mensagem
                validarRetornoMensagem(retornoAS400);
                
                // Spaces are removed before parsing because Integer.valueOf rejects a space-padded
                // number such as " 12".
                int qtdLinhas = Integer.valueOf(Utilerias.Mid(retornoAS400, 3, 4).replace(" ", ""));
                int tamanhoLinha = Integer.valueOf(Utilerias.Mid(retornoAS400, 7, 4).replace(" ", ""));
                novaConsulta = false; 
                // Cleared per reply, so paging continues only if this very reply held at least one
                // service.
                ultimaHora = null; // limpa a hora da busca anterior
                // Fewer than two lines means no service after the header; if that happens on the
                // first reply the method returns null.
                if (qtdLinhas >= 2) {
                	int id = 11;
                	for (int i = 0; i < qtdLinhas; i++) {
                        String linha = Utilerias.Mid(retornoAS400, id, tamanhoLinha);

                        // The first line of every reply is a header. Only the first reply's header
                        // fills the four column descriptions, because the object is created once.
                        if (cabecalho) {
                        	cabecalho = false;
                        	if (servicos == null) {
                        		servicos = new Servicos();
                        		servicos.setCampo1Descricao(RetornoConsultaServicos.Campo1.getValor(linha));
                        		servicos.setCampo2Descricao(RetornoConsultaServicos.Campo2.getValor(linha));
                        		servicos.setCampo3Descricao(RetornoConsultaServicos.Campo3.getValor(linha));
                        		servicos.setCampo4Descricao(RetornoConsultaServicos.Campo4.getValor(linha));
                        	}
                        } else {
                        	Integer controle = null;
                        	try {
                        		// Lines whose control field is not numeric are treated as
                        		// non-service lines and skipped; each service line is printed to
                        		// standard output.
                        		controle = Integer.valueOf(Utilerias.Mid(linha, 5, 4).trim());
                        		System.out.println(linha);
                        	} catch (Exception e) {}
                        	// so linhas com controle numerico sao servicos
                        	if (controle != null) {
                        		// The first four characters are the departure hour in the same
                        		// HHmm form as the query, so it can be compared with, and reused
                        		// as, the next start hour.
                        		ultimaHora = Utilerias.Mid(linha, 1, 4);
                        		Servico servico = new Servico();
                        		servicos.getLista().add(servico);
                        		Utilerias.popularObjeto(RetornoConsultaServicos.class, Servico.class, servico, linha);
                        		servico.setData(aData);
                        		// The value "00" stands for an empty column and becomes null on
                        		// the service.
                        		if (servico.getCampo1().equals("00")) { // 00 == Campo Vazio
                        			servico.setCampo1(null);
                        		}
                        		if (servico.getCampo2().equals("00")) { 
                        			servico.setCampo2(null);
                        		}
                        		if (servico.getCampo3().equals("00")) { 
                        			servico.setCampo3(null);
                        		}
                        		if (servico.getCampo4().equals("00")) { 
                        			servico.setCampo4(null);
                        		}
                        	}
                        }
                        id += tamanhoLinha;
                    }
                }
                
                // retorno cheio: consulta de novo a partir da ultima hora lida, se ela avancou
                if (qtdLinhas >= 56 && tamanhoLinha == 72 && ultimaHora != null && !ultimaHora.equals(hora)) {
                	// A full reply is taken to mean 56 or more lines of 72 characters; the next
                	// query starts at the last hour read. If that hour equals the current start
                	// hour the loop stops, which prevents asking for the same page forever.
                	hora = ultimaHora;
                	cabecalho = true;
                	novaConsulta = true;
                }
        	} while (novaConsulta);
        	
        	return servicos;
        } catch (IOException e) {
        	throw new AS400Exception(e.getMessage(), e);
		}
	}




	/**
	 * Internet variant of consultarServicos: the price program comes from the caller, no column
	 * descriptions are kept, and each service may carry a connection or a message decoded from its
	 * first description field.
	 */
	public ServicosInternet consultarServicosInternet(Integer aOrigem, Integer aDestino, Calendar aData, Calendar aHora, Modalidade aModalidade, String aGrupo, String programaPreco) throws AS400MensagemException, AS400Exception, AS400TimeOutException {
		ServicosInternet servicos = null;
		boolean novaConsulta = false;

		try {
			boolean cabecalho = true;
			String ultimaHora = null;

			String hora = Utilerias.formatRightString("", 4);

			if (aHora != null) {
				hora = sdfHM.format(aHora.getTime());
			}

			do {
				StringBuilder cmd = new StringBuilder(Comando.ConsultarServicos.getCodigo());
				cmd.append(getPontoVendaLogado());
				cmd.append(Utilerias.formatLeftCaracter(aOrigem.toString(), 3, "0"));
				cmd.append(Utilerias.formatLeftCaracter(aDestino.toString(), 3, "0"));
				cmd.append(sdfYMD.format(aData.getTime()));
				cmd.append(hora);
				cmd.append(programaPreco);
				cmd.append(aModalidade.getTipo());
				cmd.append(aGrupo);
				cmd.append(CHR13);

				String retornoAS400 = enviarComando(cmd.toString());

				validarRetornoMensagem(retornoAS400);

				// Element count and element length come from the reply header, the same layout as
				// consultarServicos with different widths.
				int canele = Integer.valueOf(Utilerias.Mid(retornoAS400, 3, 4).replace(" ", ""));
				int lonele = Integer.valueOf(Utilerias.Mid(retornoAS400, 7, 4).replace(" ", ""));

				novaConsulta = false;
				ultimaHora = null;

				if (canele >= 2) {
					int id = 11;

					for (int i = 0; i < canele; i++) {
						String linha = Utilerias.Mid(retornoAS400, id, lonele);

						if (cabecalho) {
							cabecalho = false;

							if (servicos == null) {
								servicos = new ServicosInternet();
							}
						} else {
							Integer controle = null;

							try {
								// Here the numeric control field sits at positions 7-10 of the
								// line; a non-numeric value marks a line that is not a service.
								controle = Integer.valueOf(Utilerias.Mid(linha, 7, 4).trim());
							} catch (Exception e) {
							}

							if (controle != null) {
								// The hour is five characters with a colon, for example "08:30";
								// the colon is removed before it is compared with or reused as the
								// query hour.
								ultimaHora = Utilerias.Mid(linha, 1, 5);

								ServicoInternet servico = new ServicoInternet();
								servicos.getResumoViagem().add(servico);

								Utilerias.popularObjeto(RetornoConsultaServicosInternet.class, ServicoInternet.class, servico, linha);

								String controleConexao = "";

								try {
									if (!servico.getDescricaoCampo1().equals("")) {
										controleConexao = Utilerias.Mid(servico.getDescricaoCampo1(), 1, 3).trim();
									}
		
									// A description starting with "CNX" describes a connection:
									// day at position 15, connecting service at 9-12 and route at
									// 17-19. Any other text keeps its first 16 characters as a
									// message.
									if (controleConexao.equals("CNX")) {
										Conexao cnx = new Conexao();
										cnx.setDia(Utilerias.Mid(servico.getDescricaoCampo1(), 15, 1).trim());
										cnx.setServicoConexao(Utilerias.Mid(servico.getDescricaoCampo1(), 9, 4).trim());
										cnx.setVia(Utilerias.Mid(servico.getDescricaoCampo1(), 17, 3).trim());
		
										servico.setConexao(cnx);
									} else {
										String msgServico = Utilerias.Mid(servico.getDescricaoCampo1(), 1, 16).trim();
										servico.setMensagemServico(msgServico);
									}
								} catch (Exception e) {

								}
							}
						}

						id += lonele;
					}
				}

				// A reply that comes back full (37 elements of 108 characters) is taken as
				// possibly truncated, so the query is sent again starting from the hour of the
				// last service read. The loop stops on the first reply that is shorter, holds no
				// service rows or ends at the hour it started from.
				if (canele >= 37 && lonele == 108 && ultimaHora != null && !ultimaHora.replace(":", "").equals(hora)) {
					hora = ultimaHora.replace(":", "");
					cabecalho = true;
					novaConsulta = true;
				}
			} while (novaConsulta);

			return servicos;
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}

	/**
	 * Fetches one service between two localities on a date and turns the reply into a detailed
	 * service with seat map, free-seat count and formatted hours.
	 */
	public ServicoDetalhado consultarServicoDetalhado(Integer aOrigem, Integer aDestino, Integer aServico, Calendar aData, Modalidade aModalidade, String aGrupo, String aConexao) throws AS400MensagemException, AS400Exception, AS400TimeOutException {
		StringBuilder cmd = new StringBuilder(Comando.BuscarServico.getCodigo());
		cmd.append(getPontoVendaLogado());
		cmd.append(Utilerias.formatLeftCaracter(aOrigem.toString(), 3, "0"));
		cmd.append(Utilerias.formatLeftCaracter(aDestino.toString(), 3, "0"));
		cmd.append(Utilerias.formatLeftCaracter(aServico.toString(), 4, "0"));
		cmd.append(sdfYMD.format(aData.getTime()));
		// A null modality is sent as "T".
		if (aModalidade != null) {
			cmd.append(aModalidade.getTipo());
		} else {
			cmd.append("T");
		}
		cmd.append(aGrupo);
		cmd.append(aConexao);
		cmd.append(CHR13);

		ServicoDetalhado retorno = null;

		try {
			String retornoAS400 = enviarComando(cmd.toString());

			validarRetornoMensagem(retornoAS400);

			retorno = new ServicoDetalhado();
			Utilerias.popularObjeto(RetornoServicoDetalhado.class, ServicoDetalhado.class, retorno, retornoAS400);

			retorno.setServico(Utilerias.formatLeftCaracter(aServico.toString(), 4, "0"));
			retorno.setBuscaOrigem(aOrigem);
			retorno.setBuscaOrigemData(aData.getTime());
			// Hours arrive as four digits and are reformatted with the "##:##" mask, for example
			// "0830" to "08:30".
			retorno.setBuscaOrigemHora(Utilerias.format("##:##", retorno.getBuscaOrigemHora()));
			
			// The arrival date is the search date plus the number of extra days from the reply; a
			// service leaving on 31 January with 1 extra day arrives on 1 February, since Calendar
			// carries the month over.
			Calendar cal = Calendar.getInstance();
			cal.setTime(aData.getTime());
			if (retorno.getDiasAcrescentarSaida() != null) {
				cal.add(Calendar.DAY_OF_MONTH, retorno.getDiasAcrescentarSaida());			
			}
			
			retorno.setBuscaDestino(aDestino);
			retorno.setBuscaDestinoData(cal.getTime());
			retorno.setBuscaDestinoHora(Utilerias.format("##:##", retorno.getBuscaDestinoHora()));
			
			retorno.setServicoOrigemHora(Utilerias.format("##:##", retorno.getServicoOrigemHora()));
			retorno.setServicoDestinoHora(Utilerias.format("##:##", retorno.getServicoDestinoHora()));

			String diagrama = RetornoServicoDetalhado.Diagrama.getValor(retornoAS400);
			String tipoCotaPoltrona = RetornoServicoDetalhado.TipoCotaPoltrona.getValor(retornoAS400);			

			// A reply without a seat diagram is treated as a service that does not exist; by then
			// the object has already been filled but is not returned.
			if (diagrama == null) {
				throw new AS400MensagemException("Serviço não encontrado.");
			}

			int poltronas = definirDiagrama(retorno, diagrama, tipoCotaPoltrona);

			retorno.setPoltronas(poltronas);

			// A non-blank total gets the "Tot. " prefix; a blank one has both description and
			// value set to null so callers can hide the column.
			if (retorno.getTotal1Descricao() != null && !retorno.getTotal1Descricao().trim().isEmpty()) {
				retorno.setTotal1Descricao("Tot. " + retorno.getTotal1Descricao());
			} else {
				retorno.setTotal1Descricao(null);
				retorno.setTotal1Valor(null);
			}

			if (retorno.getTotal2Descricao() != null && !retorno.getTotal2Descricao().trim().isEmpty()) {
				retorno.setTotal2Descricao("Tot. " + retorno.getTotal2Descricao());
			} else {
				retorno.setTotal2Descricao(null);
				retorno.setTotal2Valor(null);
			}

			// Alias 0 means no alias and becomes null.
			if (retorno.getAliasOrigem() != null && retorno.getAliasOrigem() == 0) {
				retorno.setAliasOrigem(null);
			}

			if (retorno.getAliasDestino() != null && retorno.getAliasDestino() == 0) {
				retorno.setAliasDestino(null);
			}

			return retorno;
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}

	/**
	 * Decodes 95 seat positions, 0 to 94, from the diagram into five lists of 19 seats each and
	 * returns the number of free seats.
	 */
	private int definirDiagrama(ServicoDetalhado aRetorno, String aValor, String tipoCotaPoltrona) {
		int livres = 0;
		int LIMITE_FILA_1 = 18;
		int LIMITE_FILA_2 = 37;
		int LIMITE_CORREDOR = 56;
		int LIMITE_FILA_3 = 75;

		for (int posicao = 0; posicao <= 94; posicao++){
			
			// Each position takes 3 characters: a status character followed by a 2-character seat
			// label. Position 0 reads status at 1 and label at 2-3; position 1 reads status at 4
			// and label at 5-6.
			String descricao = Utilerias.Mid(aValor, (((posicao + 1) * 3) - 2) + 1, 2);

			Poltrona poltrona = new Poltrona();
			poltrona.setHabilitado(Boolean.FALSE);

			// A blank label marks an empty slot in the layout, shown as "--", left disabled and
			// given no status.
			if (!descricao.trim().isEmpty()) {
				String status = Utilerias.Mid(aValor, ((posicao + 1) * 3) - 2, 1);
				poltrona.setStatus(status);

				// Statuses V, S, A and F block the seat; any other status enables it and counts it
				// as free.
				if (!status.matches("V|S|A|F")) {
					poltrona.setHabilitado(Boolean.TRUE);
					
					livres++;
				}

				try {
					
					// The quota type of a seat is the character at the same 0-based index in the
					// quota string; a non-blank type also adds a category to the service for that
					// seat.
					CategoriaVO categoriaVO = new CategoriaVO(tipoCotaPoltrona.charAt(posicao), "");
					
					if (tipoCotaPoltrona.charAt(posicao) != ' ') {						
						aRetorno.getCotas().add(categoriaVO);
					}
										
					poltrona.setTipoCota(tipoCotaPoltrona.charAt(posicao));
				} catch (Throwable e) {
				}

				poltrona.setDescricao(descricao);
			} else {
				poltrona.setDescricao("--");
			}

			poltrona.setPosicao(posicao);

			// Positions 0-18 go to row 1, 19-37 to row 2, 38-56 to the aisle row, 57-75 to row 3
			// and 76-94 to row 4.
			if (posicao <= LIMITE_FILA_1) {
				aRetorno.getFila1().add(poltrona);
			} else if (posicao <= LIMITE_FILA_2) {
				aRetorno.getFila2().add(poltrona);
			} else if (posicao <= LIMITE_CORREDOR) {
				aRetorno.getCorredor().add(poltrona);
			} else if (posicao <= LIMITE_FILA_3) {
				aRetorno.getFila3().add(poltrona);
			} else {
				aRetorno.getFila4().add(poltrona);
			}
		}

		return livres;
	}

	/**
	 * Returns the live transaction, not a copy; callers fill it in place before confirming or
	 * reserving.
	 */
	public Transacao getTransacao() {
		return transacao;
	}

	public ConfirmacaoVendaReservaPassagem confirmarVendaPassagem(String informacaoPacote) throws AS400MensagemException, AS400Exception, AS400TimeOutException {
		// A sale needs a complete transaction, at most two payments and a seat code of exactly two
		// characters, for example "07".
		if (!transacao.isProcessoCompleto()) {
			throw new AS400MensagemException("A transação está em aberto.");
		} else if (transacao.getFormasPagamento().size() > 2) {
			throw new AS400MensagemException("A quantidade de formas de pagamento extrapolou o limite.");
		} else if (transacao.getPoltrona() == null || transacao.getPoltrona().isEmpty() || transacao.getPoltrona().length() != 2) {
			throw new AS400MensagemException("Poltrona inválida.");
		}

		// Only the digits of the document are kept, so "123.456.789-00" is sent as "12345678900"
		// padded to 15; the name is padded to 30.
		String numeroDocumento = Utilerias.formatRightString(transacao.getPassageiro().getNumeroDocumento().replaceAll("[^\\d]", ""), 15);
		String nomePassageiro = Utilerias.formatRightString(transacao.getPassageiro().getNome(), 30);

		String comandoVenda;

		// Both embarked modalities use the embarked layout; every other modality uses the standard
		// one.
		if (transacao.getModalidade().equals(Modalidade.VendaEmbarcada) || transacao.getModalidade().equals(Modalidade.VendaEmbarcadaE)) {
			comandoVenda = montarComandoVendaReservaEmbarcada(Comando.VenderPassagem, numeroDocumento, nomePassageiro, informacaoPacote);
		} else {
			comandoVenda = montarComandoVendaReserva(Comando.VenderPassagem, numeroDocumento, nomePassageiro, informacaoPacote);
		}

		log.info(comandoVenda);

		ConfirmacaoVendaReservaPassagem retorno = null;

		try {
			String retornoAS400 = enviarComando(comandoVenda);
			log.info(retornoAS400);

			validarRetornoMensagem(retornoAS400);

			retorno = new ConfirmacaoVendaReservaPassagem();
			Utilerias.popularObjeto(RetornoConfirmacaoVendaPassagem.class, ConfirmacaoVendaReservaPassagem.class, retorno, retornoAS400);

			return retorno;
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}

	/**
	 * Confirms the occupation of a released seat; only the LiberarOcuparPoltrona modality is
	 * accepted, and the command builder then sends the forced sale type.
	 */
	public ConfirmacaoVendaReservaPassagem confirmarOcupacaoPoltrona() throws AS400MensagemException, AS400Exception, AS400TimeOutException {
		if (!transacao.isProcessoCompleto()) {
			throw new AS400MensagemException("A transação está em aberto.");
		} else if (!transacao.getModalidade().equals(Modalidade.LiberarOcuparPoltrona)) {
			throw new AS400MensagemException("Este método não suporta a modalidade da transação informada.");
		} else if (transacao.getPoltrona() == null || transacao.getPoltrona().isEmpty() || transacao.getPoltrona().length() != 2) {
			throw new AS400MensagemException("Poltrona inválida.");
		}

		String numeroDocumento = Utilerias.formatRightString(transacao.getPassageiro().getNumeroDocumento().replaceAll("[^\\d]", ""), 15);
		String nomePassageiro = Utilerias.formatRightString(transacao.getPassageiro().getNome(), 30);

		// No package value is passed, so the builder looks one up when the sale was paid through
		// Sitef with more than one outbound leg.
		String comandoVenda = montarComandoVendaReserva(Comando.VenderPassagem, numeroDocumento, nomePassageiro);

		ConfirmacaoVendaReservaPassagem retorno = null;

		try {
			String retornoAS400 = enviarComando(comandoVenda);

			validarRetornoMensagem(retornoAS400);

			retorno = new ConfirmacaoVendaReservaPassagem();
			Utilerias.popularObjeto(RetornoConfirmacaoVendaPassagem.class, ConfirmacaoVendaReservaPassagem.class, retorno, retornoAS400);

			return retorno;
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}

	/**
	 * Reserves the seat of the current transaction. A basket reservation is keyed by generated
	 * values instead of the passenger's document and name.
	 */
	public ConfirmacaoVendaReservaPassagem reservarPassagem(boolean cesta) throws AS400MensagemException, AS400Exception, AS400TimeOutException {
		if (!transacao.isProcessoCompleto()) {
			throw new AS400MensagemException("A transação está em aberto.");
		} else if (!transacao.getModalidade().equals(Modalidade.Reserva)) {
			throw new AS400MensagemException("Este método não suporta a modalidade da transação informada.");
		}

		Random rnd = new Random();
		// Current time as a number, scaled by a random fraction below 1, plus 1: at 14:30:15 with
		// fraction 0.5 this gives 143015 * 0.5 = 71507, plus 1 = 71508. The result lies between 1
		// and the HHmmss value.
		int horaFormatada = (int) (Integer.valueOf(sdfHMS.format(Calendar.getInstance().getTime())) * rnd.nextFloat()) + 1;
		SimpleDateFormat sdfNome = new SimpleDateFormat("yy/MM/dd-HH:mm:ss");

		String chaveDocumento = "";

		if (cesta) {
			chaveDocumento = Utilerias.formatRightString(String.valueOf(horaFormatada), 15);
		} else {
			chaveDocumento = Utilerias.formatRightString(transacao.getPassageiro().getNumeroDocumento().replaceAll("[^\\d]", ""), 15);
		}

		StringBuilder chavePassageiro = new StringBuilder();

		// The basket name key joins the user code padded to 4, a dash, the current date and time
		// as yy/MM/dd-HH:mm:ss, the seat, the service and "@-".
		if (cesta) {
			chavePassageiro.append(Utilerias.formatLeftCaracter(usuarioLogado.trim(), 4, " ") + "-");
			chavePassageiro.append(sdfNome.format(Calendar.getInstance().getTime()));
			chavePassageiro.append(transacao.getPoltrona());
			chavePassageiro.append(transacao.getServico());
			chavePassageiro.append("@-");
		} else {
			chavePassageiro.append(Utilerias.formatRightString(transacao.getPassageiro().getNome(), 30));
		}

		// A web sale with a non-empty transaction id replaces both keys with that id (30) and its
		// document number (15).
		if (transacao.getVendaWeb() != null && !transacao.getVendaWeb().getIdTransacao().equals("")) {
			chavePassageiro = new StringBuilder(Utilerias.formatRightString(transacao.getVendaWeb().getIdTransacao(), 30));
			chaveDocumento = Utilerias.formatRightString(transacao.getVendaWeb().getNumDoc(), 15);
		}

		String comandoReserva = montarComandoVendaReserva(Comando.VenderPassagem, chaveDocumento, chavePassageiro.toString());

		ConfirmacaoVendaReservaPassagem retorno = null;

		try {
			String retornoAS400 = enviarComando(comandoReserva);

			validarRetornoMensagem(retornoAS400);

			retorno = new ConfirmacaoVendaReservaPassagem();
			Utilerias.popularObjeto(RetornoConfirmacaoVendaPassagem.class, ConfirmacaoVendaReservaPassagem.class, retorno, retornoAS400);
			// The keys are returned with the confirmation because
			// consultarInformacoesConfirmacaoReserva looks a reservation up by the same document
			// and name keys.
			retorno.setChaveDocumento(chaveDocumento);
			retorno.setChavePassageiro(chavePassageiro.toString());
			retorno.setTransacao(transacao);
			
			return retorno;
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}

	


	/**
	 * Este método é utilizado para reservar passagem para venda, porém é 
	 * destinado para ser utilizado em outros canais que não sejam na estação 
	 * de trabalho (ex. internet, social, hotsite, etc).
	 * 
	 * @param pCesta - True = Cesta de reservas ou False - Reserva simples 
	 * de internet.
	 * 
	 * @return Informações de retorno da venda/reserva.
	 * 
	 * @see Utilerias#popularObjeto(Class, Class, Object, String)
	 * 
	 * @exception AS400MensagemException
	 * @exception AS400Exception
	 * @exception AS400TimeOutException
	 **/
	public ConfirmacaoVendaReservaPassagem reservarPassagemInternet(boolean pCesta) 
		throws AS400MensagemException, AS400Exception, AS400TimeOutException {

		// Reservation for channels other than the workstation. Except for the electronic-ticket
		// category, no payment may be set in the transaction.
		if(!transacao.isProcessoCompleto()) {
			throw new AS400MensagemException("A transação está em aberto.");
		}

		if(!transacao.getModalidade().equals(Modalidade.Reserva)) {
			throw new AS400MensagemException("Este método não suporta a modalidade da transação informada.");
		} 
		
		if(!transacao.getCategoria().equalsIgnoreCase("bilheteEletronico") && 
			!transacao.getFormasPagamento().isEmpty()) {
			throw new AS400MensagemException("A forma de pagamento não deve ser informada neste procedimento.");
		}
		
		// For electronic tickets the seat is reassigned with an empty first argument before the
		// command is built.
		if(transacao.getCategoria().equalsIgnoreCase("bilheteEletronico")) {
			this.getTransacao().atribuirPoltrona("", this.getTransacao().getPoltrona());
		}
		
		Random rnd = new Random();
		
		// Same pseudo-random document key as reservarPassagem: the current HHmmss times a random
		// fraction, plus 1.
		int horaFormatada = (int) (Integer.valueOf(this.sdfHMS.format(Calendar.getInstance().getTime()))*rnd.nextFloat())+1; 
		
		SimpleDateFormat sdfNome = new SimpleDateFormat("yy/MM/dd-HH:mm:ss");
		
		String chaveDocumento =  "";
		// Basket reservations use the generated number; simple reservations use the document
		// digits padded to 15.
		if (pCesta) chaveDocumento = Utilerias.formatRightString(String.valueOf( horaFormatada ), 15);
		else 		chaveDocumento = Utilerias.formatRightString(this.transacao.getPassageiro().getNumeroDocumento().replaceAll("[^\\d]", ""), 15);
		
		StringBuilder chavePassageiro = new StringBuilder();
		if (pCesta)	{
			chavePassageiro.append(Utilerias.formatLeftCaracter(this.usuarioLogado.trim(), 4, " ") + "-");
			chavePassageiro.append(sdfNome.format(Calendar.getInstance().getTime()));
			chavePassageiro.append(this.transacao.getPoltrona());
			chavePassageiro.append(this.transacao.getServico());
			chavePassageiro.append("");
		}
		else chavePassageiro.append(Utilerias.formatRightString(this.transacao.getPassageiro().getNome(), 30));
		
		// Unlike reservarPassagem, there is no web-sale override of the two keys here.
		String comandoReserva = montarComandoVendaReserva(Comando.VenderPassagem, chaveDocumento, chavePassageiro.toString());
	
		ConfirmacaoVendaReservaPassagem retorno = null;
		
		try {
			String retornoAS400 = enviarComando(comandoReserva);
			validarRetornoMensagem(retornoAS400);

			retorno = new ConfirmacaoVendaReservaPassagem();
			Utilerias.popularObjeto(RetornoConfirmacaoVendaPassagem.class,
									ConfirmacaoVendaReservaPassagem.class,
									retorno, retornoAS400);
			
			retorno.setChaveDocumento(chaveDocumento);
			retorno.setChavePassageiro(chavePassageiro.toString());
			retorno.setTransacao(this.transacao);
											
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}		
		
		return retorno;
	}
	
	/**
	 * @see #montarComandoVendaReserva(Comando, String, String, String)
	 */
    private String montarComandoVendaReserva(Comando aComando,
            String chaveDocumento,
            String chavePassageiro)
            throws AS400MensagemException, AS400Exception,
            AS400TimeOutException {
        // Passes a null package so the full builder decides whether to fetch one from the host.
        return this.montarComandoVendaReserva(aComando, chaveDocumento,
                chavePassageiro, null);
    }	
	
    /**
     * Este método deve ser chamado após o preenchimento da venda.
     *   
     * @param aComando - Comando de Venda de passagem.
     * @param chaveDocumento - Numero do documento.
     * @param chavePassageiro - Nome do passageiro.
     * @param aInformacoesPacote - Informação do pacote. Valor com 9 caracteres.
     * 
     * @return Comando montado para enviar para o AS400.
     * 
     * @exception AS400MensagemException
     * @exception AS400Exception
     * @exception AS400TimeOutException
     */
    public String montarComandoVendaReserva(Comando aComando,
            String chaveDocumento,
            String chavePassageiro,
            String aInformacoesPacote)
            throws AS400MensagemException, AS400Exception,
            AS400TimeOutException {
        
        String informacoesPacote = aInformacoesPacote;
        
        // A null package triggers buscarPacote, which queries the host only when the sale was paid
        // through Sitef with more than one outbound leg; otherwise the value is empty and is
        // padded to 9 later.
        if (informacoesPacote == null) informacoesPacote = this.buscarPacote(
                this.transacao.getComposicaoValor().isPagoSitef(), 
                this.transacao.getComposicaoValor().getQuantidadeIda());
        
	    // A non-empty COO is zero-padded to 6 digits, for example "123" as "000123"; a null or
	    // empty COO goes through formatRightString to fill the same 6 positions.
	    String coo = this.transacao.getBilhete().getCoo();
		
		if(coo != null && !coo.isEmpty()) coo = Utilerias.formatLeftCaracter(coo, 6, "0");
		else coo = Utilerias.formatRightString(coo, 6);

		StringBuilder cmd = new StringBuilder();

		cmd.append(aComando.getCodigo());

		cmd.append(this.getPontoVendaLogado());
		
		cmd.append(this.transacao.getPoltrona());
		
		cmd.append(Utilerias.convertBooleanToString(this.transacao.isRemarcacao()));
		
		cmd.append("0000"); //Condição de Reserva
		
		cmd.append(Utilerias.formatRightString(this.transacao.getPassageiro().getLocalEmbarque(), 10));
		
		cmd.append(Utilerias.formatLeftCaracter(this.transacao.getVencimentoReserva(), 7, "0"));
		
		// One-character sale type: Reserva sends the reservation type, LiberarOcuparPoltrona the
		// forced type, and every other modality the type held in the price composition.
		if(this.transacao.getModalidade().equals(Modalidade.Reserva)){
			cmd.append(Utilerias.formatRightString(TipoVenda.Reserva.getTipo(), 1));
		} else {
			if(this.transacao.getModalidade().equals(Modalidade.LiberarOcuparPoltrona)){
				cmd.append(Utilerias.formatRightString(TipoVenda.Forzado.getTipo(), 1));
			} else {
				cmd.append(Utilerias.formatRightString(this.transacao.getComposicaoValor().getTipoVenda().getTipo(), 1));
			}
		}
		
		cmd.append(Utilerias.formatLeftCaracter(transacao.getAgencia(), 5, "0"));
		
		// The ticket number is zero-padded to 9 and only its last 7 digits are sent here: "12345"
		// becomes "000012345" and then "0012345". The full 9 digits go again near the end of the
		// command.
		cmd.append(Utilerias.Mid(Utilerias.formatLeftCaracter(this.transacao.getBilhete().getNumeroPassagem(), 9, "0"), 3, 7));
		
		cmd.append(Utilerias.formatLeftCaracter(this.transacao.getBilhete().getCcf(), 9, "0"));
		
		// The discount percentage is sent multiplied by 100 and rounded into 5 digits. Example:
		// 12.5 becomes 01250.
		cmd.append(Utilerias.formatLeftInteger(
			(int) Math.round(this.transacao.getComposicaoValor().getPercentualDesconto() * 100), 5) );
		
		cmd.append(Utilerias.convertBooleanToString(this.transacao.getComposicaoValor().isPossuiSeguro()));
		
		cmd.append( Utilerias.formatRightString(this.transacao.getPassageiro().getCodigoCliente(), 15));
		
		// A seat-only reservation writes "@-" in the first payment code slot; otherwise the first
		// payment code or two blanks, followed in every case by the second code or two blanks.
		if (this.transacao.isReservaPoltrona()) cmd.append("@-");
		else {
			if (this.transacao.getFormasPagamento().size() > 0) {
				cmd.append(Utilerias.formatRightString(this.transacao.getFormasPagamento().get(FORMA_PAGAMENTO_1).getCodigo(), 2));
			}
			else{
				cmd.append("  ");
			}
		}
		
		if (this.transacao.getFormasPagamento().size() > 1) {
			cmd.append(Utilerias.formatRightString(this.transacao.getFormasPagamento().get(FORMA_PAGAMENTO_2).getCodigo(), 2));
		}
		else {
			cmd.append("  ");
		}
		
		// Both payment dates default to today and are replaced by a payment's own date when it has
		// one.
		String dataPagamento1 = sdfYMD.format(new Date());
		String dataPagamento2 = sdfYMD.format(new Date());
		
		//1. Dados forma de pagamento Entrada
		if (!this.transacao.isReservaPoltrona() && this.transacao.getFormasPagamento().size() > 0) {

			// Entry payment: percentage in 3 digits, amount in cents in 11 digits, entity 3,
			// agency 5, document 15, date as "0" plus yyMMdd, and person type or a blank.
			if (this.transacao.getFormasPagamento().get(FORMA_PAGAMENTO_1).getData() != null ) {
				dataPagamento1 = sdfYMD.format( this.transacao.getFormasPagamento().get(FORMA_PAGAMENTO_1).getData() );
			}

			TipoPessoa pessoa = this.transacao.getFormasPagamento().get(FORMA_PAGAMENTO_1).getPessoa();
			
			cmd.append(Utilerias.formatLeftInteger(this.transacao.getFormasPagamento().get(FORMA_PAGAMENTO_1).getPorcentagem().intValue(), 3));
			
			// The amount is built from its decimal text and rounded half-even to cents before the
			// point is removed, so 12.345 becomes 12.34, sent as "00000001234".
			BigDecimal valor = new BigDecimal(this.transacao.getFormasPagamento().get(FORMA_PAGAMENTO_1).getValor().toString());
			
			cmd.append(Utilerias.formatLeftCaracter(
						valor.setScale(2, RoundingMode.HALF_EVEN)
						.toString().replaceAll("\\.", ""), 11, "0"));
			
			cmd.append(Utilerias.formatLeftCaracter(this.transacao.getFormasPagamento().get(FORMA_PAGAMENTO_1).getEntidade(), 3, "0"));
			
			cmd.append(Utilerias.formatLeftCaracter(this.transacao.getFormasPagamento().get(FORMA_PAGAMENTO_1).getAgencia(), 5, "0"));
			
			cmd.append(Utilerias.formatRightString(this.transacao.getFormasPagamento().get(FORMA_PAGAMENTO_1).getNumeroDocumento(), 15));
			cmd.append("0" + dataPagamento1);
			cmd.append(pessoa == null ? " " : Utilerias.formatRightString(pessoa.getTipo(), 1));
		}
		else{
			// Without an entry payment the block keeps its 45-character width; the percentage is
			// "100" for a seat-only reservation and "000" otherwise, and the rest is zeros, 15
			// blanks and today's date.
			if (this.transacao.isReservaPoltrona()) cmd.append("100");
			else cmd.append("000");
			cmd.append("00000000000");
			cmd.append("000");
			cmd.append("00000");
			cmd.append("               ");
			cmd.append("0" + dataPagamento1);
			cmd.append(" ");
		}

		//2. Dados forma de pagamento Saldo
		if (this.transacao.getFormasPagamento().size() > 1) {
			// Second payment, same fields and widths as the entry payment, so the host can read
			// both blocks at fixed offsets.
			if (this.transacao.getFormasPagamento().get(FORMA_PAGAMENTO_2).getData() != null ) {
				dataPagamento2 = sdfYMD.format( this.transacao.getFormasPagamento().get(FORMA_PAGAMENTO_2).getData() );
			}
			
			TipoPessoa pessoa = this.transacao.getFormasPagamento().get(FORMA_PAGAMENTO_2).getPessoa();
			
			cmd.append(Utilerias.formatLeftInteger(this.transacao.getFormasPagamento().get(FORMA_PAGAMENTO_2).getPorcentagem().intValue(), 3));

			BigDecimal valor = new BigDecimal(this.transacao.getFormasPagamento().get(FORMA_PAGAMENTO_2).getValor().toString());
			
			cmd.append(Utilerias.formatLeftCaracter(
					valor.setScale(2, RoundingMode.HALF_EVEN)
					.toString().replaceAll("\\.", ""), 11, "0"));
			
			cmd.append(Utilerias.formatLeftCaracter(this.transacao.getFormasPagamento().get(FORMA_PAGAMENTO_2).getEntidade(), 3, "0"));
			
			cmd.append(Utilerias.formatLeftCaracter(this.transacao.getFormasPagamento().get(FORMA_PAGAMENTO_2).getAgencia(), 5, "0"));
			
			cmd.append(Utilerias.formatRightString(this.transacao.getFormasPagamento().get(FORMA_PAGAMENTO_2).getNumeroDocumento(), 15));
			cmd.append("0" + dataPagamento2);
			cmd.append(pessoa == null ? " " : Utilerias.formatRightString(pessoa.getTipo(), 1));
		}
		else{
			// Without a second payment the same 45 positions are filled with zeros, blanks and
			// today's date.
			cmd.append("000");
			cmd.append("00000000000");
			cmd.append("000");
			cmd.append("00000");
			cmd.append("               ");
			cmd.append("0" + sdfYMD.format(new Date()));
			cmd.append(" ");
		}
		
		// Document type padded to 3, followed by the two keys in uppercase; the keys must already
		// have their widths, 15 and 30 in the callers shown.
		cmd.append(Utilerias.formatRightString(this.transacao.getPassageiro().getTipoDocumento(), 3));
		
		cmd.append(chaveDocumento.toUpperCase());
		
		cmd.append(chavePassageiro.toUpperCase());
		
		// A missing birth date is replaced by today's date in ddMMyy form.
		if(this.transacao.getPassageiro().getDataNascimento() == null) {
			cmd.append(this.sdfDMY.format(Calendar.getInstance().getTime()));
		}else{
			cmd.append(this.sdfDMY.format(this.transacao.getPassageiro().getDataNascimento()));
		}
		
		cmd.append(Utilerias.formatRightString(this.transacao.getPassageiro().getNacionalidade(),2).toUpperCase());
		
		cmd.append(Utilerias.formatRightString(this.transacao.getPassageiro().getPaisResidencia(),2).toUpperCase());
		
		cmd.append(Utilerias.formatRightString(this.transacao.getPassageiro().getOcupacao(),20).toUpperCase());
		
		cmd.append(Utilerias.formatRightString(this.transacao.getPassageiro().getSexo(),1).toUpperCase());
		
		cmd.append(Utilerias.formatRightString(this.transacao.getPassageiro().getEstadoCivil(),1).toUpperCase());
		
		
		// Reservations send "0000" for the increase field; sales send the value worked out from
		// the payments.
		if (this.transacao.getModalidade().equals(Modalidade.Reserva)){
			cmd.append("0000");			
		} else {
			cmd.append(definirAumentoVendaPassagem());			
		}

		// Both payment increase/discount fields are 4 characters wide. The percentage, without its
		// sign, is multiplied by 100 and rounded, so 2.5 and -2.5 become 0250. A null or zero
		// value sends "0000".
		// An absent first payment sends zeros, while an absent second payment sends four spaces.
		if (this.transacao.getFormasPagamento().size() > 0) {
			// Only a non-zero value is scaled and formatted; a null or zero percentage sends
			// zeros.
			Double percentualAumentoDesconto = this.transacao.getFormasPagamento().get(FORMA_PAGAMENTO_1).getPercentualAumentoDesconto(); 
			if( percentualAumentoDesconto != null && percentualAumentoDesconto != 0 ) {
				cmd.append(Utilerias.formatLeftCaracter(
						String.format("%04d", (int) Math.round(Math.abs(percentualAumentoDesconto) * 100) ),
						4, "0"));					
			} else {
				cmd.append("0000");
			}
		} else {
			cmd.append("00");
			cmd.append("00");
		}
		
		if (this.transacao.getFormasPagamento().size() > 1) {
			Double percentualAumentoDesconto = this.transacao.getFormasPagamento().get(FORMA_PAGAMENTO_2).getPercentualAumentoDesconto(); 
			if( percentualAumentoDesconto != null && percentualAumentoDesconto != 0 ) {
				cmd.append(Utilerias.formatLeftCaracter(
						String.format("%04d", (int) Math.round(Math.abs(percentualAumentoDesconto) * 100) ),
						4, "0"));					
			} else {
				cmd.append("0000");
			}
		} else {
			cmd.append("  ");
            cmd.append("  ");
		}
		
		// Full 9-digit ticket number, complementing the 7-digit form sent earlier.
		cmd.append(Utilerias.formatLeftCaracter(
				this.transacao.getBilhete().getNumeroPassagem(), 9, "0")); // numero da passagem
		
		cmd.append(Utilerias.convertBooleanToString(
			this.transacao.getComposicaoValor().isPrecoIdaVolta()));
		
		
		//Diferente de taxa
		cmd.append(Utilerias.convertBooleanToString(
				!this.transacao.getComposicaoValor().isPossuiTaxa()));
		
		// Package information padded to 9, the width of the value buscarPacote reads from the
		// host.
		cmd.append(Utilerias.formatRightString(informacoesPacote, 9));
		
		cmd.append(Utilerias.convertBooleanToString(this.transacao.isImpressaoPosterior()));
		
		cmd.append(Utilerias.formatRightString(this.transacao.getPassageiro().getUsuario(), 4).toUpperCase());
		
		cmd.append(Utilerias.formatRightString(this.transacao.getCategoria(), 1));
		
		cmd.append(this.transacao.getComposicaoValor().getTipoDesconto().getTipo());
		
		// Price rounded half-even to cents and sent without the point in 11 digits, the same
		// conversion as the payment amounts.
		BigDecimal valor = new BigDecimal(this.transacao.getComposicaoValor().getPreco().toString());
		
		cmd.append(Utilerias.formatLeftCaracter(
					valor.setScale(2, RoundingMode.HALF_EVEN)
					.toString().replaceAll("\\.", ""), 11, "0"));
		
		// Number of installments in 2 digits, followed by two blank 5-character card fields and a
		// fixed "N".
		cmd.append(Utilerias.formatLeftInteger(this.transacao.getComposicaoValor().getQuantidadeParcelas(), 2));
		
		cmd.append(Utilerias.formatRightString("", 5)); //Tipo do Cartao
		
		cmd.append(Utilerias.formatRightString("", 5)); //Número Tabela do Cartao
		
		cmd.append("N");
		
		// Interest is sent multiplied by 100 and rounded into 9 digits.
		cmd.append(Utilerias.formatLeftInteger(
			(int) Math.round(this.transacao.getComposicaoValor().getJuros() * 100), 9) );

		// Ticket series padded to 6 and sub-series to 4, then the 6-character COO prepared at the
		// start.
		cmd.append(Utilerias.formatRightString(this.transacao.getBilhete().getSerie(), 6));

		cmd.append(Utilerias.formatRightString(this.transacao.getBilhete().getSubSerie(), 4));

		cmd.append(coo);

		cmd.append(Utilerias.formatRightString(this.transacao.getComposicaoValor().getInformacaoPagamento(), 10));
		
		//Passagem Possui Digito
		cmd.append(Utilerias.convertBooleanToString(
				this.transacao.getBilhete().isPossuiDVNumeroPassagem()));
		// The check digit and its modulo-11 variant, one character each, follow the flag that says
		// whether the ticket number has a check digit.
		cmd.append(Utilerias.formatRightString(this.transacao.getBilhete().getdVNumeroPassagem(), 1)); //digito
		cmd.append(Utilerias.formatRightString(this.transacao.getBilhete().getMod11DVNumeroPassagem(), 1)); // Método mod 11
		
		cmd.append(Utilerias.convertBooleanToString(
			this.transacao.getComposicaoValor().isPrecoNominal()));
		
		cmd.append(Utilerias.convertBooleanToString(
			this.transacao.getComposicaoValor().isPossuiSeguroOpcional()));
		
		// The regulated price is scaled by 100, rounded and sent in 9 digits, so 45.9 becomes
		// "000004590".
		cmd.append(Utilerias.formatLeftInteger(
			(int) Math.round(this.transacao.getComposicaoValor().getPrecoResolucao3450() * 100), 9) );
		
		cmd.append(Utilerias.formatRightString(this.transacao.getPassageiro().getEmail(), 50));
		
		cmd.append(Utilerias.formatRightString(this.transacao.getPassageiro().getTipoDocumento2(), 3));
		
		cmd.append(Utilerias.formatRightString(this.transacao.getPassageiro().getNumeroDocumento2(), 15));
		
		// A phone number of 0 means none and is sent as 20 blanks, keeping the field width.
		if (this.transacao.getPassageiro().getNumeroTelefoneCelular() != 0)
		{
			cmd.append(Utilerias.formatRightString(this.transacao.getPassageiro().getNumeroTelefoneCelular() + "", 20));//numero do celular
		}
		else
		{
			cmd.append(Utilerias.formatRightString(" ", 20));//numero do celular
		}
		
		// "@" closes the record; the host expects it just before the final CHR13.
		cmd.append("@");//Fechamento
		cmd.append(AS400Base.CHR13);
		
		return cmd.toString();

	}




	/**
	 * Embarked variant of the sale command. The layout matches the standard one except that it has
	 * its own sale type, amounts rounded from doubles, ticket identifiers where the occupation
	 * goes, driver and user fields in other slots, and no phone field.
	 */
	public String montarComandoVendaReservaEmbarcada(Comando aComando, String chaveDocumento, String chavePassageiro, String aInformacoesPacote)
			throws AS400MensagemException, AS400Exception, AS400TimeOutException {

		String informacoesPacote = aInformacoesPacote;
		// A null package triggers the same Sitef lookup as the standard builder.
		if (informacoesPacote == null) {
			informacoesPacote = buscarPacote(transacao.getComposicaoValor().isPagoSitef(), transacao.getComposicaoValor().getQuantidadeIda());
		}

		String coo = transacao.getBilhete().getCoo();
		if (coo != null && !coo.isEmpty()) {
			coo = Utilerias.formatLeftCaracter(coo, 6, "0");
		} else {
			coo = Utilerias.formatRightString(coo, 6);
		}

		StringBuilder cmd = new StringBuilder();
		cmd.append(aComando.getCodigo());
		cmd.append(getPontoVendaLogado());
		cmd.append(transacao.getPoltrona());
		cmd.append(Utilerias.convertBooleanToString(transacao.isRemarcacao()));
		cmd.append("0000");
		cmd.append(Utilerias.formatRightString(transacao.getPassageiro().getLocalEmbarque(), 10));
		cmd.append(Utilerias.formatLeftCaracter(transacao.getVencimentoReserva(), 7, "0"));
		// Both embarked modalities send the embarked sale type; the other modalities behave as in
		// the standard builder.
		if (transacao.getModalidade().equals(Modalidade.Reserva)) {
			cmd.append(Utilerias.formatRightString(TipoVenda.Reserva.getTipo(), 1));
		} else if (transacao.getModalidade().equals(Modalidade.LiberarOcuparPoltrona)) {
			cmd.append(Utilerias.formatRightString(TipoVenda.Forzado.getTipo(), 1));
		} else if (transacao.getModalidade().equals(Modalidade.VendaEmbarcada) || transacao.getModalidade().equals(Modalidade.VendaEmbarcadaE)) {
			cmd.append(Utilerias.formatRightString(TipoVenda.VendaEmbarcada.getTipo(), 1));
		} else {
			cmd.append(Utilerias.formatRightString(transacao.getComposicaoValor().getTipoVenda().getTipo(), 1));
		}
		cmd.append(Utilerias.formatLeftCaracter(transacao.getAgencia(), 5, "0"));
		cmd.append(Utilerias.Mid(Utilerias.formatLeftCaracter(transacao.getBilhete().getNumeroPassagem(), 9, "0"), 3, 7));
		cmd.append(Utilerias.formatLeftCaracter(transacao.getBilhete().getCcf(), 9, "0"));
		// The discount percentage goes in hundredths, rounded. For example, 12.5 gives 1250,
		// padded to 5 digits.
		cmd.append(Utilerias.formatLeftInteger((int) Math.round(transacao.getComposicaoValor().getPercentualDesconto() * 100), 5));
		cmd.append(Utilerias.convertBooleanToString(transacao.getComposicaoValor().isPossuiSeguro()));
		cmd.append(Utilerias.formatRightString(transacao.getPassageiro().getCodigoCliente(), 15));

		if (transacao.isReservaPoltrona()) {
			cmd.append("@-");
		} else {
			if (transacao.getFormasPagamento().size() > 0) {
				cmd.append(Utilerias.formatRightString(transacao.getFormasPagamento().get(FORMA_PAGAMENTO_1).getCodigo(), 2));
			} else {
				cmd.append("  ");
			}
		}

		if (transacao.getFormasPagamento().size() > 1) {
			cmd.append(Utilerias.formatRightString(transacao.getFormasPagamento().get(FORMA_PAGAMENTO_2).getCodigo(), 2));
		} else {
			cmd.append("  ");
		}

		String dataPagamento1 = sdfYMD.format(new Date());
		String dataPagamento2 = sdfYMD.format(new Date());
		// Same 45-character payment block as the standard builder, with the empty case tested
		// first.
		if (transacao.isReservaPoltrona() || transacao.getFormasPagamento().size() <= 0) {
			if (transacao.isReservaPoltrona()) {
				cmd.append("100");
			} else {
				cmd.append("000");
			}
			cmd.append("00000000000");
			cmd.append("000");
			cmd.append("00000");
			cmd.append("               ");
			cmd.append("0" + dataPagamento1);
			cmd.append(" ");
		} else {
			if (transacao.getFormasPagamento().get(FORMA_PAGAMENTO_1).getData() != null) {
				dataPagamento1 = sdfYMD.format(transacao.getFormasPagamento().get(FORMA_PAGAMENTO_1).getData());
			}
			TipoPessoa pessoa = transacao.getFormasPagamento().get(FORMA_PAGAMENTO_1).getPessoa();
			cmd.append(Utilerias.formatLeftInteger(transacao.getFormasPagamento().get(FORMA_PAGAMENTO_1).getPorcentagem().intValue(), 3));
			// The amount goes in cents, rounded to the nearest cent. For example, 12.34 gives 1234,
			// padded to 11 digits.
			cmd.append(Utilerias.formatLeftInteger((int) Math.round(transacao.getFormasPagamento().get(FORMA_PAGAMENTO_1).getValor() * 100), 11));
			// Amounts here come from Math.round on the double value times 100, which rounds halves
			// up: 0.125 gives 13 cents, while the standard builder's half-even BigDecimal rounding
			// gives 12.
			cmd.append(Utilerias.formatLeftCaracter(transacao.getFormasPagamento().get(FORMA_PAGAMENTO_1).getEntidade(), 3, "0"));
			cmd.append(Utilerias.formatLeftCaracter(transacao.getFormasPagamento().get(FORMA_PAGAMENTO_1).getAgencia(), 5, "0"));
			cmd.append(Utilerias.formatRightString(transacao.getFormasPagamento().get(FORMA_PAGAMENTO_1).getNumeroDocumento(), 15));
			cmd.append("0" + dataPagamento1);
			if (pessoa == null) {
				cmd.append(" ");
			} else {
				cmd.append(Utilerias.formatRightString(pessoa.getTipo(), 1));
			}
		}
		if (transacao.getFormasPagamento().size() > 1) {
			if (transacao.getFormasPagamento().get(FORMA_PAGAMENTO_2).getData() != null) {
				dataPagamento2 = sdfYMD.format(transacao.getFormasPagamento().get(FORMA_PAGAMENTO_2).getData());
			}
			TipoPessoa pessoa = transacao.getFormasPagamento().get(FORMA_PAGAMENTO_2).getPessoa();
			cmd.append(Utilerias.formatLeftInteger(transacao.getFormasPagamento().get(FORMA_PAGAMENTO_2).getPorcentagem().intValue(), 3));
			// Same rounding rule for the second payment amount.
			cmd.append(Utilerias.formatLeftInteger((int) Math.round(transacao.getFormasPagamento().get(FORMA_PAGAMENTO_2).getValor() * 100), 11));
			cmd.append(Utilerias.formatLeftCaracter(transacao.getFormasPagamento().get(FORMA_PAGAMENTO_2).getEntidade(), 3, "0"));
			cmd.append(Utilerias.formatLeftCaracter(transacao.getFormasPagamento().get(FORMA_PAGAMENTO_2).getAgencia(), 5, "0"));
			cmd.append(Utilerias.formatRightString(transacao.getFormasPagamento().get(FORMA_PAGAMENTO_2).getNumeroDocumento(), 15));
			cmd.append("0" + dataPagamento2);
			if (pessoa == null) {
				cmd.append(" ");
			} else {
				cmd.append(Utilerias.formatRightString(pessoa.getTipo(), 1));
			}
		} else {
			cmd.append("000");
			cmd.append("00000000000");
			cmd.append("000");
			cmd.append("00000");
			cmd.append("               ");
			cmd.append("0" + sdfYMD.format(new Date()));
			cmd.append(" ");
		}

		cmd.append(Utilerias.formatRightString(transacao.getPassageiro().getTipoDocumento(), 3));
		cmd.append(chaveDocumento.toUpperCase());
		cmd.append(chavePassageiro.toUpperCase());

		if (transacao.getPassageiro().getDataNascimento() == null) {
			cmd.append(sdfDMY.format(Calendar.getInstance().getTime()));
		} else {
			cmd.append(sdfDMY.format(transacao.getPassageiro().getDataNascimento()));
		}

		cmd.append(Utilerias.formatRightString(transacao.getPassageiro().getNacionalidade(), 2).toUpperCase());
		cmd.append(Utilerias.formatRightString(transacao.getPassageiro().getPaisResidencia(), 2).toUpperCase());

		// The 20 positions that hold the occupation in the standard command carry the DNF id (8),
		// the div value (8) and the embarked number (4). A longer id keeps only its last 8
		// characters: "1234567890" becomes "34567890".
		if (transacao.getBilhete().getIdDnf().length() <= 8) {
			cmd.append(Utilerias.formatLeftCaracter(transacao.getBilhete().getIdDnf(), 8, "0"));
		} else {
			cmd.append(
					Utilerias.formatLeftCaracter(transacao.getBilhete().getIdDnf().substring(transacao.getBilhete().getIdDnf().length() - 8), 8, "0"));
		}

		// The div value is converted to text and zero-padded to 8.
		cmd.append(Utilerias.formatLeftCaracter(transacao.getBilhete().getDiv().toString(), 8, "0"));
		cmd.append(Utilerias.formatLeftCaracter(transacao.getBilhete().getNumeroEmbarcada(), 4, "0"));
		cmd.append(Utilerias.formatRightString(transacao.getPassageiro().getSexo(), 1).toUpperCase());
		cmd.append(Utilerias.formatRightString(transacao.getPassageiro().getEstadoCivil(), 1).toUpperCase());

		if (transacao.getModalidade().equals(Modalidade.Reserva)) {
			cmd.append("0000");
		} else {
			cmd.append(definirAumentoVendaPassagem());
		}

		if (transacao.getFormasPagamento().size() > 0) {

			Double percentualAumentoDesconto = transacao.getFormasPagamento().get(FORMA_PAGAMENTO_1).getPercentualAumentoDesconto();

			if (percentualAumentoDesconto != null && percentualAumentoDesconto != 0) {
				// For example, 2.5 and -2.5 become "0250". Only 4 digits fit, so values of 100 or
				// more widen the field.
				cmd.append(Utilerias.formatLeftCaracter(String.format("%04d", (int) Math.round(Math.abs(percentualAumentoDesconto) * 100)), 4, "0"));
			} else {
				cmd.append("0000");
			}
		} else {
			// With no payment the two 2-digit halves are zeros. With no second payment, just below,
			// they are spaces. Both keep the 4-character width.
			cmd.append("00");
			cmd.append("00");
		}
		if (transacao.getFormasPagamento().size() > 1) {

			Double percentualAumentoDesconto = transacao.getFormasPagamento().get(FORMA_PAGAMENTO_2).getPercentualAumentoDesconto();

			if (percentualAumentoDesconto != null && percentualAumentoDesconto != 0) {
				cmd.append(Utilerias.formatLeftCaracter(String.format("%04d", (int) Math.round(Math.abs(percentualAumentoDesconto) * 100)), 4, "0"));
			} else {
				cmd.append("0000");
			}

		} else {
			cmd.append("  ");
			cmd.append("  ");
		}

		cmd.append(Utilerias.formatLeftCaracter(transacao.getBilhete().getNumeroPassagem(), 9, "0"));
		cmd.append(Utilerias.convertBooleanToString(transacao.getComposicaoValor().isPrecoIdaVolta()));
		cmd.append(Utilerias.convertBooleanToString(!transacao.getComposicaoValor().isPossuiTaxa()));

		cmd.append(Utilerias.formatRightString(informacoesPacote, 9));

		cmd.append(Utilerias.convertBooleanToString(transacao.isImpressaoPosterior()));
		// The driver code padded to 4 takes the slot that carries the passenger's user in the
		// standard command.
		cmd.append(Utilerias.formatRightString(transacao.getPassageiro().getCodigoMotorista(), 4).toUpperCase());
		cmd.append(Utilerias.formatRightString(transacao.getCategoria(), 1));
		cmd.append(transacao.getComposicaoValor().getTipoDesconto().getTipo());

		// The price is rounded from the double times 100, so 10.005 is subject to binary
		// floating-point error before rounding, unlike the BigDecimal path of the standard
		// builder.
		cmd.append(
				Utilerias.formatLeftCaracter(String.valueOf(Math.round(transacao.getComposicaoValor().getPreco() * 100)),
						11, "0"));
		cmd.append(Utilerias.formatLeftInteger(transacao.getComposicaoValor().getQuantidadeParcelas(), 2));
		cmd.append(Utilerias.formatRightString("", 5));
		cmd.append(Utilerias.formatRightString("", 5));
		cmd.append("N");
		cmd.append(Utilerias.formatLeftInteger((int) Math.round(transacao.getComposicaoValor().getJuros() * 100), 9));
		cmd.append(Utilerias.formatRightString(transacao.getBilhete().getSerie(), 6));
		cmd.append(Utilerias.formatRightString(transacao.getBilhete().getSubSerie(), 4));
		cmd.append(coo);
		// The passenger's user padded to 10 takes the slot of the 10-character payment information
		// of the standard command.
		cmd.append(Utilerias.formatRightString(transacao.getPassageiro().getUsuario(), 10));
		cmd.append(Utilerias.convertBooleanToString(transacao.getBilhete().isPossuiDVNumeroPassagem()));
		cmd.append(Utilerias.formatRightString(transacao.getBilhete().getdVNumeroPassagem(), 1));
		cmd.append(Utilerias.formatRightString(transacao.getBilhete().getMod11DVNumeroPassagem(), 1));
		cmd.append(Utilerias.convertBooleanToString(transacao.getComposicaoValor().isPrecoNominal()));
		cmd.append(Utilerias.convertBooleanToString(transacao.getComposicaoValor().isPossuiSeguroOpcional()));

		cmd.append(
				Utilerias.formatLeftInteger(
						(int) Math.round(transacao.getComposicaoValor().getPrecoResolucao3450() * 100), 9));
		cmd.append(Utilerias.formatRightString(transacao.getPassageiro().getEmail(), 50));
		cmd.append(Utilerias.formatRightString(transacao.getPassageiro().getTipoDocumento2(), 3));
		cmd.append(Utilerias.formatRightString(transacao.getPassageiro().getNumeroDocumento2(), 15));

		// The record closes after the second document with "@"; no phone field is sent in this
		// layout.
		cmd.append("@");
		cmd.append(CHR13);

		return cmd.toString();
	}

	/**
	 * Turns the increase or discount of the payments into 4 digits in hundredths, without sign.
	 */
	private String definirAumentoVendaPassagem() {

		Double aumento = definirAumento();
		// The blank field keeps the 4-character width when there is no value.
		if (aumento == null) {
			return Utilerias.formatRightString("", 4);
		}

		// The sign is dropped, so a 12.5 discount and a 12.5 increase both become "1250".
		double info = aumento;
		if (info < 0) {
			info = info * -1;
		}

		/**
		 * 100% não cabe nos 4 dígitos do campo; é enviado como 99,99
		 */
		if (info == 100) {
			info = 99.99;
		}

		// Rounds the value times 100, so 99.99 gives 9999 and 3.456 gives 346.
		return String.format("%04d", (int) Math.round(info * 100));
	}

	/**
	 * Define o percentual de aumento/desconto da venda a partir das formas de pagamento.
	 * 
	 * @return Percentual de aumento. Negativo quando se tratar de desconto.
	 */
	private Double definirAumento() {
		// No payments mean no increase.
		if (transacao.getFormasPagamento().isEmpty()) {
			return 0.0;
		}

		/**
		 * 0% Quer dizer que não teve aumento de preço para essa venda
		 */
		double aumento = 0;

		// Each payment's percentage defaults to 0 when absent or null.
		double percentualAumentoDescontoFP1 = 0;
		double percentualAumentoDescontoFP2 = 0;

		if (transacao.getFormasPagamento().size() > 0 && transacao.getFormasPagamento().get(FORMA_PAGAMENTO_1).getPercentualAumentoDesconto() != null) {
			percentualAumentoDescontoFP1 = transacao.getFormasPagamento().get(FORMA_PAGAMENTO_1).getPercentualAumentoDesconto();
		}
		if (transacao.getFormasPagamento().size() > 1 && transacao.getFormasPagamento().get(FORMA_PAGAMENTO_2).getPercentualAumentoDesconto() != null) {
			percentualAumentoDescontoFP2 = transacao.getFormasPagamento().get(FORMA_PAGAMENTO_2).getPercentualAumentoDesconto();
		}

		/**
		 * Caso exista 2 formas de pagamentos, a de maior percentual será a que irá definir o PERCENTUAL.
		 */
		if (Math.abs(percentualAumentoDescontoFP1) != 0 && Math.abs(percentualAumentoDescontoFP2) != 0) {
			// With two non-zero percentages, the larger signed value wins and the other is zeroed:
			// -5 and 3 give 3, and equal values keep the second payment's.
			if (percentualAumentoDescontoFP1 > percentualAumentoDescontoFP2) {
				percentualAumentoDescontoFP2 = 0;
			} else {
				percentualAumentoDescontoFP1 = 0;
			}
		}

		/**
		 * 99,99% é tratado como 100%
		 */
		if (percentualAumentoDescontoFP1 == 99.99) {
			// Values of exactly 99.99 or -99.99 are treated as full percentages;
			// definirAumentoVendaPassagem maps 100 back to 99.99 when formatting.
			percentualAumentoDescontoFP1 = 100.0;
		}
		if (percentualAumentoDescontoFP1 == -99.99) {
			percentualAumentoDescontoFP1 = -100.0;
		}
		/**
		 * 99,99% é tratado como 100%
		 */
		if (percentualAumentoDescontoFP2 == 99.99) {
			percentualAumentoDescontoFP2 = 100.0;
		}
		if (percentualAumentoDescontoFP2 == -99.99) {
			percentualAumentoDescontoFP2 = -100.0;
		}

		// After the rules above at most one term is non-zero, unless one payment had a zero
		// percentage, in which case the sum equals the other payment's value.
		aumento = percentualAumentoDescontoFP1 + percentualAumentoDescontoFP2;

		return aumento;
	}

	private String buscarPacote(boolean aPagoSitef, Integer aQuantidadeIda) throws AS400MensagemException, AS400Exception, AS400TimeOutException {
		String retorno = "";

		// The host is queried only for Sitef payments with more than one outbound leg; in every
		// other case the package is empty.
		if (aPagoSitef && aQuantidadeIda > 1) {
			retorno = buscarPacote();
		}

		return retorno;
	}

	public String buscarPacote() throws AS400MensagemException, AS400Exception, AS400TimeOutException {
		String retorno = "";

		StringBuilder cmd = new StringBuilder(Comando.BuscarPacoteSitef.getCodigo());
		cmd.append(getPontoVendaLogado());
		cmd.append("000000");
		cmd.append(AS400Base.CHR13);

		try {
			String retornoAS400 = enviarComando(cmd.toString());
			validarRetornoMensagem(retornoAS400);
			// The package is the 9 characters after the two-character reply code.
			retorno = Utilerias.Mid(retornoAS400, 3, 9);
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}

		return retorno;
	}

	public ConfirmacaoDevolucaoPassagem consultarInformacoesDevolucao(Integer aOrigem, Integer aDestino, Integer aServico, Calendar aData, String aPoltrona,
			String aNumeroPassagem, Integer aAgencia, TipoDevolucao aTipoDevolucao, Modalidade aModalidade, String aGrupo) throws AS400Exception,
					AS400MensagemException, AS400TimeOutException {

		// Delegates with no ticket seller code.
		return consultarInformacoesDevolucao(aOrigem, aDestino, aServico, aData, aPoltrona, aNumeroPassagem, aAgencia, aTipoDevolucao, aModalidade, aGrupo, null);
	}


	
	
	
	/**
	 * Fetches the data needed to return a ticket, identified by route, service, date, seat, ticket
	 * number and agency.
	 */
	public ConfirmacaoDevolucaoPassagem consultarInformacoesDevolucao(final Integer aOrigem, final Integer aDestino, final Integer aServico, final Calendar aData, final String aPoltrona, final String aNumeroPassagem, final Integer aAgencia, final TipoDevolucao aTipoDevolucao, final Modalidade aModalidade, final String aGrupo, final String aBilheteiro) throws AS400Exception, AS400MensagemException, AS400TimeOutException {
		String bilheteiro = null;

		if (aBilheteiro != null) {
			// A seller code longer than 4 characters is refused before anything is sent.
			if (aBilheteiro.length() > 4) {
				throw new AS400MensagemException("Código do Bilheteiro inválido.");
			}
		}

		String servico = Utilerias.formatLeftInteger(aServico, 4);
		// Seat and ticket number are parsed as integers and re-padded, so "5" and "05" send the
		// same "05"; non-numeric text raises NumberFormatException.
		String poltrona = Utilerias.formatLeftInteger(Integer.valueOf(aPoltrona), 2);
		// An empty ticket number is sent as "0000000".
		String numeroPassagem = Utilerias.formatLeftInteger(Integer.valueOf(aNumeroPassagem.isEmpty() ? "0" : aNumeroPassagem), 7);
		String agencia = Utilerias.formatLeftInteger(aAgencia, 5);

		bilheteiro = Utilerias.formatRightString(aBilheteiro, 4);

		final StringBuilder cmd = new StringBuilder(Comando.BuscarBoletoDevolucion.getCodigo());
		cmd.append(this.getPontoVendaLogado());
		cmd.append(Utilerias.formatLeftCaracter(aOrigem.toString(), 3, "0"));
		cmd.append(Utilerias.formatLeftCaracter(aDestino.toString(), 3, "0"));
		cmd.append(servico);
		cmd.append(this.sdfYMD.format(aData.getTime()));
		cmd.append(poltrona);
		cmd.append(numeroPassagem);
		cmd.append(agencia);
		// Only a ticket number written exactly "0" selects "A"; any other value, including an
		// empty one sent as zeros, sends "N".
		cmd.append(aNumeroPassagem.equals("0") ? "A" : "N");
		// A return type without its own code is sent as "F".
		if (aTipoDevolucao.getTipo() != null) {
			cmd.append(aTipoDevolucao.getTipo());
		}
		else {
			cmd.append("F");
		}
		cmd.append(aModalidade.getTipo());
		cmd.append(aGrupo);
		// The seller code is uppercased and padded to 4 characters.
		cmd.append(Utilerias.formatLeftCaracter(bilheteiro.toUpperCase(), 4, " "));
		cmd.append(AS400Base.CHR13);

        ConfirmacaoDevolucaoPassagem retorno = null;

        try {
        	String retornoAS400 = this.enviarComando(cmd.toString());

            this.validarRetornoMensagem(retornoAS400);

            retorno = new ConfirmacaoDevolucaoPassagem();
            Utilerias.popularObjeto(RetornoConfirmacaoDevolucaoPassagem.class, ConfirmacaoDevolucaoPassagem.class, retorno, retornoAS400);
        }
        catch (IOException e) {
            throw new AS400Exception(e.getMessage(), e);
        }

        return retorno;
	}
	
	/**
	 * Blocks or releases printing of one ticket; the reply is returned as received and I/O
	 * failures are thrown as they are.
	 */
	public String bloqueioImpressao(Integer aOrigem, Integer aDestino, Integer aServico, Calendar aData, String aPoltrona, String aNumeroPassagem, final Integer aAgencia, final String aGrupo, Boolean bloqueio) throws AS400Exception, AS400MensagemException, AS400TimeOutException, IOException {
		// A null or empty ticket number is treated as 0.
		if (aNumeroPassagem == null || aNumeroPassagem.isEmpty()) {
			aNumeroPassagem = "0";
		}
		
		String servico = Utilerias.formatLeftInteger(aServico, 4);
		String poltrona = Utilerias.formatLeftInteger(Integer.valueOf(aPoltrona), 2);
		String numeroPassagem = Utilerias.formatLeftInteger(Integer.valueOf(aNumeroPassagem), 7);
		String agencia = Utilerias.formatLeftInteger(aAgencia, 5);
		
		final StringBuilder cmd = new StringBuilder(Comando.BloqueioImpressao.getCodigo());
		cmd.append(this.getPontoVendaLogado());
		cmd.append(Utilerias.formatLeftCaracter(aOrigem.toString(), 3, "0"));
		cmd.append(Utilerias.formatLeftCaracter(aDestino.toString(), 3, "0"));
		cmd.append(servico);
		cmd.append(this.sdfYMD.format(aData.getTime()));
		cmd.append(poltrona);
		cmd.append(numeroPassagem);
		cmd.append(agencia);
		// Two blanks fill the position where the other ticket commands send their query and return
		// type.
		cmd.append("  ");
		// "B" blocks printing, "L" releases it.
		cmd.append(bloqueio ? "B" : "L");
		cmd.append(aGrupo);
		cmd.append(AS400Base.CHR13);
		
		// The reply is printed to standard output and returned without mapping.
		String retornoAS400 = this.enviarComando(cmd.toString());
		System.out.println(retornoAS400);
		
		return retornoAS400;
	}

	/**
	 * Uses the same command code as consultarInformacoesDevolucao, with the query type taken from
	 * TipoConsultaPassagem and a blank for a null return type or modality.
	 */
	public DadosPassagem consultarDadosPassagem(final Integer aOrigem, final Integer aDestino, final Integer aServico,
			final Calendar aData, final String aPoltrona, String aNumeroPassagem, final Integer aAgencia,
			final TipoConsultaPassagem tipoConsultaPassagem, final TipoDevolucao aTipoDevolucao,
			final Modalidade aModalidade, final String aGrupo, final String aBilheteiro)
			throws AS400Exception, AS400MensagemException, AS400TimeOutException {
		if (aNumeroPassagem == null || aNumeroPassagem.isEmpty()) {
			aNumeroPassagem = "0";
		}

		String servico = Utilerias.formatLeftInteger(aServico, 4);
		String poltrona = Utilerias.formatLeftInteger(Integer.valueOf(aPoltrona), 2);
		String numeroPassagem = Utilerias.formatLeftInteger(Integer.valueOf(aNumeroPassagem), 7);
		String agencia = Utilerias.formatLeftInteger(aAgencia, 5);

		final StringBuilder cmd = new StringBuilder(Comando.BuscarBoletoDevolucion.getCodigo());

		cmd.append(this.getPontoVendaLogado());
		cmd.append(Utilerias.formatLeftCaracter(aOrigem.toString(), 3, "0"));
		cmd.append(Utilerias.formatLeftCaracter(aDestino.toString(), 3, "0"));
		cmd.append(servico);
		cmd.append(this.sdfYMD.format(aData.getTime()));
		cmd.append(poltrona);
		cmd.append(numeroPassagem);
		cmd.append(agencia);
		// The query type code takes the place of the "A"/"N" choice made by
		// consultarInformacoesDevolucao.
		cmd.append(tipoConsultaPassagem.getCodigo());
		if (aTipoDevolucao != null) {
			cmd.append(aTipoDevolucao.getTipo());
		} else {
			cmd.append(" ");
		}
		if (aModalidade != null) {
			cmd.append(aModalidade.getTipo());
		} else {
			cmd.append(" ");
		}
		cmd.append(aGrupo);
		// The seller code is appended only when non-blank and without padding, so the command is
		// shorter when it is absent.
		if (aBilheteiro != null && !aBilheteiro.trim().isEmpty()) {
			cmd.append(aBilheteiro);
		}
		cmd.append(AS400Base.CHR13);

		DadosPassagem retorno = null;

		try {
			String retornoAS400 = this.enviarComando(cmd.toString());

			this.validarRetornoMensagem(retornoAS400);

			retorno = new DadosPassagem();
			Utilerias.popularObjeto(RetornoDadosPassagem.class, DadosPassagem.class, retorno, retornoAS400);
			// Keeps the command just sent so a later exchange can repeat the same query.
			retorno.setComandoConsultaTroca(getLastCommand());
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}

		return retorno;
	}
	
	public InformacaoDevolucaoPassagem devolverPassagem(final String aMotivo) throws AS400Exception, AS400MensagemException, AS400TimeOutException {
		// A single blank means the return is not part of a rebooking.
		return this.devolverPassagem(aMotivo, " ");
	}
	
	public InformacaoDevolucaoPassagem devolverPassagem(final String aMotivo, final String remarcacao) throws AS400Exception, AS400MensagemException, AS400TimeOutException {
		final StringBuilder cmd = new StringBuilder(Comando.ConfirmarDevolucionPassagem.getCodigo());

		cmd.append(this.getPontoVendaLogado());
		cmd.append("000");
		// The reason and rebooking flag are appended as given, after "000".
		cmd.append(aMotivo);
		cmd.append(remarcacao);
		cmd.append(AS400Base.CHR13);

        InformacaoDevolucaoPassagem retorno = null;

        try {
            String retornoAS400 = this.enviarComando(cmd.toString());

            this.validarRetornoMensagem(retornoAS400);

            retorno = new InformacaoDevolucaoPassagem();
            Utilerias.popularObjeto(RetornoInformacaoDevolucaoPassagem.class, InformacaoDevolucaoPassagem.class, retorno, retornoAS400);
        }
        catch (IOException e) {
            throw new AS400Exception(e.getMessage(), e);
        }

        return retorno;
	}

	/**
	 * Returns optional insurance: certificate padded to 6, ticket number to 9, return type,
	 * income/expense code to 4, and the flag for returning only the insurance.
	 */
	public InformacaoDevolucaoSeguroOpcional devolverSeguroOpcional(final boolean aDevolucaoSomenteSeguro, final String aCertificado, final String aNumeroPassagem, final TipoDevolucaoSeguroOpcional aTipoDevolucaoSeguroOpcional, final Integer aCodigoSeguroOpcionalReceitaDespesa) throws AS400Exception, AS400MensagemException, AS400TimeOutException {
		final StringBuilder cmd = new StringBuilder(Comando.ConfirmarDevolucionSeguroOpcional.getCodigo());

		cmd.append(this.getPontoVendaLogado());
		cmd.append(Utilerias.formatLeftCaracter(aCertificado, 6, "0"));
		cmd.append(Utilerias.formatLeftCaracter(aNumeroPassagem, 9, "0"));
		cmd.append(aTipoDevolucaoSeguroOpcional.getTipo());
		cmd.append(Utilerias.formatLeftInteger(aCodigoSeguroOpcionalReceitaDespesa, 4));
		cmd.append(Utilerias.convertBooleanToString(aDevolucaoSomenteSeguro));
		cmd.append(AS400Base.CHR13);

        InformacaoDevolucaoSeguroOpcional retorno = null;

        try {
            String retornoAS400 = this.enviarComando(cmd.toString());

            this.validarRetornoMensagem(retornoAS400);

            retorno = new InformacaoDevolucaoSeguroOpcional();
            Utilerias.popularObjeto(RetornoInformacaoDevolucaoSeguroOpcional.class, InformacaoDevolucaoSeguroOpcional.class, retorno, retornoAS400);
        }
        catch (IOException e) {
            throw new AS400Exception(e.getMessage(), e);
        }

        return retorno;
	}
	
	/**
	 * Looks a reservation up by the same two keys the reservation commands produce.
	 */
	public ConfirmacaoDevolucaoPassagem consultarInformacoesConfirmacaoReserva(final String aServico, final String aGrupo, final String chaveDocumento, final String chavePassageiro) throws AS400Exception, AS400MensagemException, AS400TimeOutException {
		// The service text is parsed and zero-padded to 4 digits; non-numeric text raises
		// NumberFormatException.
		final String servico = Utilerias.formatLeftInteger(Integer.valueOf(aServico), 4);
		final StringBuilder cmd = new StringBuilder(Comando.BuscarReservaConfirmacion.getCodigo());

		cmd.append(this.getPontoVendaLogado());
		cmd.append("000000");
		// Name key first and document key second, the reverse of their order in the sale command.
		cmd.append(Utilerias.formatRightCaracter(chavePassageiro, 30, " "));
		cmd.append(Utilerias.formatRightCaracter(chaveDocumento, 15, " "));
		cmd.append(Utilerias.formatRightCaracter(aGrupo, 5, " "));
		cmd.append(servico);
		cmd.append(AS400Base.CHR13);

        ConfirmacaoDevolucaoPassagem retorno = null;

        try {
            String retornoAS400 = this.enviarComando(cmd.toString());

            this.validarRetornoMensagem(retornoAS400);

            retorno = new ConfirmacaoDevolucaoPassagem();
            Utilerias.popularObjeto(RetornoConfirmacaoDevolucaoPassagem.class, ConfirmacaoDevolucaoPassagem.class, retorno, retornoAS400);
        }
        catch (IOException e) {
            throw new AS400Exception(e.getMessage(), e);
        }

        return retorno;
	}
	
	/**
	 * Turns the reservation held in the transaction into a sale with the ConfirmarReserva command.
	 */
	public ConfirmacaoVendaReservaPassagem confirmarReserva() throws AS400Exception, AS400MensagemException, AS400TimeOutException {
		if (this.transacao.getFormasPagamento().size() > 2) {
			throw new AS400MensagemException("A quantidade de formas de pagamento extrapolou o limite.");
		}
		
		// Switches the shared transaction to the confirmation modality when needed, so the change
		// stays after this call.
		if (!this.transacao.getModalidade().equals(Modalidade.ConfirmacaoReservaAgencia)) {
			this.transacao.mudarModalidadeConfirmacaoReserva();
		}

		// The document, stripped to digits as reservarPassagem keys it, and the name are padded to
		// the widths the sale command expects, 15 and 30 characters.
		final String numeroDocumento = Utilerias.formatRightString(this.transacao.getPassageiro().getNumeroDocumento().replaceAll("[^\\d]", ""), 15);
		final String nomePassageiro = Utilerias.formatRightString(this.transacao.getPassageiro().getNome(), 30);
		// The basket package of the transaction is passed; when it is null the builder falls back
		// to the Sitef lookup.
		final String comandoVenda = this.montarComandoVendaReserva(Comando.ConfirmarReserva, numeroDocumento, nomePassageiro, this.transacao.getPacoteCesta());

		ConfirmacaoVendaReservaPassagem retorno = null;

		try {
			String retornoAS400 = this.enviarComando(comandoVenda);

			this.validarRetornoMensagem(retornoAS400);

			retorno = new ConfirmacaoVendaReservaPassagem();
			Utilerias.popularObjeto(RetornoConfirmacaoVendaPassagem.class, ConfirmacaoVendaReservaPassagem.class, retorno, retornoAS400);
		}
		catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}

		return retorno;
	}
	
	/**
	 * Sells a ticket in the open (confirmarAberto) flow with the plain sale command and the
	 * transaction's basket package; the modality is left as it is.
	 */
	public ConfirmacaoVendaReservaPassagem confirmarAberto() throws AS400Exception, AS400MensagemException, AS400TimeOutException {
		if (this.transacao.getFormasPagamento().size() > 2) {
			throw new AS400MensagemException("A quantidade de formas de pagamento extrapolou o limite.");
		}

		final String numeroDocumento = Utilerias.formatRightString(this.transacao.getPassageiro().getNumeroDocumento().replaceAll("[^\\d]", ""), 15);
		final String nomePassageiro = Utilerias.formatRightString(this.transacao.getPassageiro().getNome(), 30);
		final String comandoVenda = this.montarComandoVendaReserva(Comando.VenderPassagem, numeroDocumento, nomePassageiro, this.transacao.getPacoteCesta());

		ConfirmacaoVendaReservaPassagem retorno = null;

		try {
			String retornoAS400 = this.enviarComando(comandoVenda);

			this.validarRetornoMensagem(retornoAS400);

			retorno = new ConfirmacaoVendaReservaPassagem();
			Utilerias.popularObjeto(RetornoConfirmacaoVendaPassagem.class, ConfirmacaoVendaReservaPassagem.class, retorno, retornoAS400);
		}
		catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}

		return retorno;
	}
	
	/**
	 * Releases the service held by this point-of-sale.
	 */
	public boolean liberarServico() throws AS400Exception, AS400MensagemException, AS400TimeOutException {
		final StringBuilder cmd = new StringBuilder(Comando.LiberarServico.getCodigo());

		cmd.append(this.getPontoVendaLogado());
		cmd.append(AS400Base.CHR13);

        try {
            String retornoAS400 = this.enviarComando(cmd.toString());

            this.validarRetornoMensagem(retornoAS400);

            // Success means a reply equal to the command code and nothing else.
            if (!retornoAS400.equals(Comando.LiberarServico.getCodigo())) {
            	return false;
            }

            return true;
        }
        catch (IOException e) {
            throw new AS400Exception(e.getMessage(), e);
        }
	}
	
	public Map<Integer, String> consultarCaixa() throws AS400MensagemException, AS400Exception, AS400TimeOutException {
		return this.consultarCaixa(null);
	}
	
	/**
	 * Checks the cash position of the session or of a given seller code of up to 4 characters.
	 */
	public Map<Integer, String> consultarCaixa(String aBilheteiro) throws AS400MensagemException, AS400Exception, AS400TimeOutException {
		String bilheteiro = null;

		if (aBilheteiro != null) {
			if (aBilheteiro.length() > 4) {
				throw new AS400MensagemException("Código do Bilheteiro inválido.");
			}
		}
		final Map<Integer, String> retorno = new HashMap<Integer, String>(0);
		
		bilheteiro = Utilerias.formatRightString(aBilheteiro, 4);
		
		final StringBuilder cmd = new StringBuilder(Comando.ConsultarCaixa.getCodigo());

		cmd.append(this.getPontoVendaLogado());
		cmd.append(bilheteiro.toUpperCase());
		cmd.append(AS400Base.CHR13);

        try {
            String retornoAS400 = this.enviarComando(cmd.toString());

            this.validarRetornoMensagem(retornoAS400);
            
            // The report itself comes from the print-file pages montarRelatorio requests after
            // this reply, so this reply is only checked, not read.
            this.montarRelatorio(retorno);
        }
        catch (IOException e) {
            throw new AS400Exception(e.getMessage(), e);
        }

        return retorno;
	}
	
	/**
	 * Reads a closed cash session identified by seller, date and session number.
	 */
	public Map<Integer, String> consultarCaixaFechado(String aBilheteiro, final Date aData, final Integer aSessao) throws AS400MensagemException, AS400Exception, AS400TimeOutException {
		if (aBilheteiro == null || aBilheteiro.length() > 4) {
			throw new AS400MensagemException("Código do Bilheteiro inválido.");
		}

		if (aData == null) {
			throw new AS400MensagemException("Data inválida.");
		}

		// Sessions above 999 do not fit the 3-digit field and are refused.
		if (aSessao == null || aSessao > 999) {
			throw new AS400MensagemException("Sessão inválida.");
		}

		final Map<Integer, String> retorno = new HashMap<Integer, String>(0);

		final String bilheteiro = Utilerias.formatRightString(aBilheteiro, 4);
		final String data = this.sdfYMD.format(aData);
		final String sessao = Utilerias.formatLeftInteger(aSessao, 3);

		final StringBuilder cmd = new StringBuilder(Comando.BuscarFechamentoCaixa.getCodigo());

		cmd.append(this.getPontoVendaLogado());
		cmd.append(bilheteiro.toUpperCase());
		cmd.append(data);
		cmd.append(sessao);
		cmd.append(AS400Base.CHR13);

		try {
			String retornoAS400 = this.enviarComando(cmd.toString());

			this.validarRetornoMensagem(retornoAS400);

			this.montarRelatorio(retorno);
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}

		return retorno;
	}
	




	/**
	 * Consulta Fechamento do Caixa
	 * @param de
	 * @param ate
	 * @param agencia
	 * @param bilheteiro
	 * @param empresa
	 * @param resumo
	 * @return
	 * @throws AS400MensagemException
	 * @throws AS400Exception
	 * @throws AS400TimeOutException
	 */
	public Map<Integer, String> consultarFechamentoCaixa(Calendar de, Calendar ate, String agencia, String bilheteiro, String empresa, boolean resumo) throws AS400MensagemException, AS400Exception, AS400TimeOutException {
		// Cash closing report for a date range, agency, seller and sale situation, as detail or
		// summary.
		Map<Integer, String> retorno = new HashMap<Integer, String>(0);
		String dataDe = sdfYMD.format(de.getTime());
		String dataAte = sdfYMD.format(ate.getTime());

		StringBuilder cmd = new StringBuilder(Comando.ConsultarFechamentoCaixa.getCodigo());
		cmd.append(this.getPontoVendaLogado());
		cmd.append(dataDe); // DE DATA
		cmd.append(dataAte); // ATE DATA
		// The agency field is 4 digits here, while most other commands of this class use 5.
		cmd.append(Utilerias.formatLeftCaracter(agencia, 4, "0")); // AGENCIAL
		cmd.append(Utilerias.formatRightString(bilheteiro, 4).toUpperCase()); // BILHETEIRO
		cmd.append(Utilerias.formatRightCaracter(empresa, 1, " ")); // SITUACAO VENDA
		cmd.append(Utilerias.formatRightCaracter(" ", 4, " ")); // RESERVADO
		cmd.append(Utilerias.formatRightCaracter("0", 5, "0")); // RESERVADO
		// "S" asks for the summary, "N" for the detail.
		cmd.append(resumo ? "S" : "N"); // RESUMO (ANALITICO/SUMARIO)
		cmd.append(CHR13); // CHR13
		try {
			String retornoAS400 = this.enviarComando(cmd.toString());
			validarRetornoMensagem(retornoAS400);
			this.montarRelatorio(retorno);
			return retorno;
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}

	/**
	 * TELA: [Encerrar Caixa]
	 * 
	 * @return
	 * @throws AS400MensagemException
	 * @throws AS400Exception
	 * @throws AS400TimeOutException
	 */
	public Map<Integer, String> fecharCaixa() throws AS400MensagemException, AS400Exception, AS400TimeOutException {
		return fecharCaixa(null);
	}

	/**
	 * TELA: [Encerrar Caixa]
	 * 
	 * @return
	 * @throws AS400MensagemException
	 * @throws AS400Exception
	 * @throws AS400TimeOutException
	 */
	public Map<Integer, String> fecharCaixa(String aBilheteiro)
			throws AS400MensagemException, AS400Exception, AS400TimeOutException {

		// Same 4-character limit on the seller code as the other cash commands; null sends a
		// padded blank code.
		if (aBilheteiro != null && aBilheteiro.length() > 4) {
			throw new AS400MensagemException("Código do Bilheteiro inválido.");
		}

		Map<Integer, String> retorno = new HashMap<Integer, String>(0);
		String bilheteiro = Utilerias.formatRightString(aBilheteiro, 4);

		StringBuilder cmd = new StringBuilder(Comando.EncerrarCaixa.getCodigo());
		cmd.append(this.getPontoVendaLogado()); // REFERENCIA AS400
		cmd.append(bilheteiro.toUpperCase()); // BILHETEIRO
		cmd.append(CHR13); // CHR(13)

		try {
			String retornoAS400 = this.enviarComando(cmd.toString());
			validarRetornoMensagem(retornoAS400);

			/* Monta e retorna o Relatório ou Mapa de Venda */
			this.montarRelatorio(retorno);
			return retorno;
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}

	/**
	 * TELA: [Confirmar Mapa de Viagem]
	 *
	 * Emite o mapa de viagem a partir de um VO
	 * 
	 * @param mapaDeViagemVO
	 * @param codEmpresa
	 * @param D2D79
	 * @return
	 * @throws AS400MensagemException
	 * @throws AS400Exception
	 * @throws AS400TimeOutException
	 */
	public Map<Integer, String> confirmarMapaDeViagem(MapaDeViagemVO mapaDeViagemVO, String codEmpresa, String D2D79)
			throws AS400MensagemException, AS400Exception, AS400TimeOutException {
		Map<Integer, String> retorno = new HashMap<Integer, String>(0);

		/** CAMPOS PRÉ-VALIDADOS */
		if (mapaDeViagemVO.getTfServico() == null || mapaDeViagemVO.getTfServico().intValue() == 0) {
			// A service number of 0 counts as missing.
			throw new AS400MensagemException("Informe um serviço.");
		}

		StringBuilder cmd = new StringBuilder(Comando.MapaViagem.getCodigo());
		cmd.append(this.getPontoVendaLogado());
		cmd.append(Utilerias.formatLeftCaracter(mapaDeViagemVO.getTfServico().toString(), 4, "0")); // SERVIÇO
		// Service padded to 4 and travel date as yyMMdd, then the company code left-padded to 5 or
		// five blanks.
		cmd.append(sdfYMD.format(mapaDeViagemVO.getDpData().getTime())); // DATA VIAGEM

		if (codEmpresa != null) { // CÓDIGO DA EMPRESA
			cmd.append(Utilerias.formatLeftCaracter(codEmpresa, 5, " "));
		} else {
			cmd.append(Utilerias.formatLeftCaracter(" ", 5, " "));
		}

		// Checkbox values are sent as binary digits through convertBooleanToStringBinario.
		cmd.append(Utilerias.convertBooleanToStringBinario(mapaDeViagemVO.getCkbImpUmPoltronaLinha())); // [✓] Imprimir Uma Poltronha por Linha
		cmd.append(Utilerias.convertBooleanToStringBinario(mapaDeViagemVO.getCkbSegundaFolhaInfPreco())); // [✓] Visualizar Segunda Folha com Informações de Preço

		/** SE VISUALIZAR O MAPA DA TELA DE VENDA SERA OPCAO 2. */
		if (mapaDeViagemVO.isFromTelaVenda()) {
			// From the sale screen the additional-information option is always "2"; otherwise it
			// follows the checkbox.
			cmd.append(2); // OPCAO 2 de imprimir informações adicionais
		} else {
			cmd.append(Utilerias.convertBooleanToStringBinario(mapaDeViagemVO.getCkbInserirInfAdicional())); // [✓] Inserir Informações Adicionais
		}

		/* Tratamentos de tamanho e dados inconsistentes */
		if (mapaDeViagemVO.getCombMotorista1() != null) { // MOTORISTA 1
			// Each driver takes 45 characters and the car 30, blank-filled when none is chosen, so
			// the fields after them stay at fixed offsets.
			cmd.append(Utilerias.formatRightString(mapaDeViagemVO.getCombMotorista1().toCommand(), 45));
		} else {
			cmd.append(Utilerias.formatRightCaracter("", 45, " "));
		}

		if (mapaDeViagemVO.getCombMotorista2() != null) { // MOTORISTA 2
			cmd.append(Utilerias.formatRightCaracter(mapaDeViagemVO.getCombMotorista2().toCommand(), 45, " "));
		} else {
			cmd.append(Utilerias.formatRightCaracter(" ", 45, " "));
		}

		if (mapaDeViagemVO.getCombCarro() != null) { // MODELO DO CARRO
			cmd.append(Utilerias.formatRightCaracter(mapaDeViagemVO.getCombCarro().toCommand(), 30, " "));
		} else {
			cmd.append(Utilerias.formatRightCaracter(" ", 30, " "));
		}

		cmd.append(Utilerias.formatRightString(mapaDeViagemVO.getTfComentario(), 50)); // COMENTÁRIO
		cmd.append(Utilerias.convertBooleanToStringBinario(mapaDeViagemVO.getCkbOrdenarLocalidade())); // [✓] Ordenar Por Localidade Ordem Alfabética
		
		if (mapaDeViagemVO.getCombBloquearVendaLocalidade() != null){
			cmd.append(Utilerias.formatRightCaracter(mapaDeViagemVO.getCombBloquearVendaLocalidade().getCodigo().toString(), 3, " ")); // BLOQUEAR VENDA LOCALIDADE
		} else {
			cmd.append(Utilerias.formatRightCaracter(" ", 3, " "));
		}
		
		cmd.append(Utilerias.convertBooleanToStringBinario(mapaDeViagemVO.getCkbImpSinonimoLocalidade())); // [✓] Imprimir Sinônimo Localidades
		cmd.append(Utilerias.convertBooleanToStringBinario(mapaDeViagemVO.getCkbExcecoesPreco())); // [✓] Imprimir Exceções por Preço

		/** Campos adicionais com os códigos de carro e tripulação */
		if (Utilerias.convertBooleanToString(D2D79) && !mapaDeViagemVO.isFromTelaVenda()) {

			/** validar campos */
			if (mapaDeViagemVO.getCombMotorista1() == null || mapaDeViagemVO.getCombCarro() == null) {
				// With the extra flag set and outside the sale screen, a car and a first driver
				// are required because their codes are sent.
				throw new AS400MensagemException("E obrigatorio o ingresso do carro e motorista.");
			}

			// Five codes of 4 characters each: car, two drivers and two conductors, each blank
			// when absent.
			cmd.append(Utilerias.formatRightCaracter(mapaDeViagemVO.getCombCarro().getCodigo(), 4, " ")); // CÓDIGO CARRO
			cmd.append(Utilerias.formatRightCaracter(mapaDeViagemVO.getCombMotorista1().getCodigo(), 4, " ")); // CÓDIGO MOTORISTA 1

			if (mapaDeViagemVO.getCombMotorista2() != null) {
				cmd.append(Utilerias.formatRightCaracter(mapaDeViagemVO.getCombMotorista2().getCodigo(), 4, " ")); // CÓDIGO MOTORISTA 2
			} else {
				cmd.append(Utilerias.formatRightCaracter(" ", 4, " "));
			}

			if (mapaDeViagemVO.getCombCobrador1() != null) {
				cmd.append(Utilerias.formatRightCaracter(mapaDeViagemVO.getCombCobrador1().getCodigo(), 4, " ")); // CÓDIGO COBRADOR 1
			} else {
				cmd.append(Utilerias.formatRightCaracter(" ", 4, " "));
			}

			if (mapaDeViagemVO.getCombCobrador2() != null) {
				cmd.append(Utilerias.formatRightCaracter(mapaDeViagemVO.getCombCobrador2().getCodigo(), 4, " ")); // CÓDIGO COBRADOR 2
			} else {
				cmd.append(Utilerias.formatRightCaracter(" ", 4, " "));
			}
		} else {
			// Without the extra codes the same 20 positions are blank, so the rest of the record
			// keeps its offsets.
			cmd.append(Utilerias.formatRightCaracter(" ", 4 + 4 + 4 + 4 + 4, " ")); // CÓDIGO CARRO, CODIGO MOTORISTA 1, CODIGO MOTORISTA 2, CODIGO COBRADOR 1, CODIGO COBRADOR 2
		}

		if (mapaDeViagemVO.getCombSoImpTrechosOrigem() != null) {
			cmd.append(Utilerias.formatRightCaracter(mapaDeViagemVO.getCombSoImpTrechosOrigem().getCodigo().toString(), 3, " ")); // SO IMPRIMIR TRECHOS COM ORIGEM
		} else {
			cmd.append(Utilerias.formatRightCaracter(" ", 3, " "));
		}

		if (mapaDeViagemVO.getCombEmitidoEm() != null) {
			// The issue locality is zero-padded to 3 and defaults to "000".
			cmd.append(Utilerias.formatLeftCaracter(mapaDeViagemVO.getCombEmitidoEm().getCodigo().toString(), 3, "0")); // IMPRIMIR EMITIDO EM
		} else {
			cmd.append(Utilerias.formatLeftCaracter("000", 3, "0"));
		}

		cmd.append(Utilerias.formatRightCaracter(mapaDeViagemVO.getTfComentario2(), 30, " ")); // COMENTÁRIO II - INFORMAÇÕES
		// Last field before CHR13: the flag that asks for the map without customer names.
		cmd.append(Utilerias.convertBooleanToStringBinario(mapaDeViagemVO.getCkbSemNomeCliente())); // SEM NOME DO CLIENTE (NPNCL)
		cmd.append(CHR13); // CHR13
		
		try {
			log.info(cmd.toString());
			
			String retornoAS400 = this.enviarComando(cmd.toString());
			validarRetornoMensagem(retornoAS400);

			/* Monta e retorna o Relatório ou Mapa de Venda */
			this.montarRelatorio(retorno);
			return retorno;

		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}

	}

	/**
	 * TELA: [Relatório Taxa de Embarque Extrato Viagem]
	 * 
	 * @return
	 * @throws AS400Exception
	 * @throws AS400MensagemException
	 * @throws AS400TimeOutException
	 */
	public Map<Integer, String> relatorioTaxaEmbarque(RelatorioTaxaEmbarque relatorioTaxaEmbarque) throws AS400MensagemException, AS400Exception, AS400TimeOutException {

		// Date type "1" needs a locality; any other type needs an agency.
		if (relatorioTaxaEmbarque.getTgTipoData().equals("1")) {
			if (relatorioTaxaEmbarque.getCmbLocalidade() == null) {
				throw new AS400MensagemException("Favor informar a localidade.");
			}
		} else {
			if (relatorioTaxaEmbarque.getTfAgencia() == null) {
				throw new AS400MensagemException("Favor informar a agencia.");
			}
		}

		// A "from" date after the "to" date is refused before sending.
		if (relatorioTaxaEmbarque.getDpDataDe().after(relatorioTaxaEmbarque.getDpDataAte())) {
			throw new AS400MensagemException("'Data De' deve ser anterior a 'Data Até'.");
		}

		Map<Integer, String> retorno = new HashMap<Integer, String>(0);

		StringBuilder cmd = new StringBuilder(Comando.RelatorioTaxaEmbarque.getCodigo());
		cmd.append(this.getPontoVendaLogado()); // CODIGO DE REFERENCIA AS400
		cmd.append(sdfYMD.format(relatorioTaxaEmbarque.getDpDataDe().getTime())); // DATA DE
		if (relatorioTaxaEmbarque.getCmbLocalidade() != null) {
			// A missing locality is sent as "000" and a missing agency as "00000".
			cmd.append(Utilerias.formatLeftCaracter(relatorioTaxaEmbarque.getCmbLocalidade().getCodigo().toString(), 3, "0")); // LOCALIDADE
		} else {
			cmd.append(Utilerias.formatLeftCaracter("000", 3, "0"));
		}

		if (relatorioTaxaEmbarque.getTfAgencia() != null) {
			cmd.append(Utilerias.formatLeftCaracter(relatorioTaxaEmbarque.getTfAgencia().toString(), 5, "0"));
		} else {
			cmd.append(Utilerias.formatLeftCaracter("00000", 5, "0"));
		}

		cmd.append(relatorioTaxaEmbarque.getTgTipoData()); // TIPO DATA
		cmd.append(Utilerias.convertBooleanToString(relatorioTaxaEmbarque.isCkbSubtrairICMS())); // SUBTRAIR ICMS
		cmd.append(sdfYMD.format(relatorioTaxaEmbarque.getDpDataAte().getTime())); // DATA ATE
		cmd.append(CHR13); // CHR13

		try {
			String retornoAS400 = this.enviarComando(cmd.toString());
			validarRetornoMensagem(retornoAS400);
			this.montarRelatorio(retorno);
			return retorno;
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}

	}

	/**
	 * TELA { RELATÓRIO ESQUEMA OPERACIONAL }
	 * 
	 * @param de
	 * @param para
	 * @param codEmpresa
	 * @param tipo
	 * @return
	 * @throws AS400MensagemException
	 * @throws AS400Exception
	 * @throws AS400TimeOutException
	 */
	public Map<Integer, String> relatorioEsquemaOperacionalTrechoPrecoFaixa(Localidade de, Localidade para, String codEmpresa, String tipo) throws AS400MensagemException, AS400Exception, AS400TimeOutException {

		// Both localities are required; the check throws AS400Exception, not the message exception
		// the other screens use.
		if (de == null) {
			throw new AS400Exception("Localidade 'DE' é obrigatória");
		}

		if (para == null) {
			throw new AS400Exception("Localidade 'PARA' é obrigatória");
		}

		Map<Integer, String> retorno = new HashMap<Integer, String>(0);

		// Type "0" asks for the diagram, "1" for the stretches with price, and any other value for
		// the lines.
		StringBuilder cmd = tipo.equals("0") ? new StringBuilder(Comando.ConsultarDiagrama.getCodigo()) : (tipo.equals("1") ? new StringBuilder(Comando.ConsultarTrechosComPreco.getCodigo()) : new StringBuilder(Comando.ConsultarLinhas.getCodigo()));
		cmd.append(this.getPontoVendaLogado());
		cmd.append(Utilerias.formatLeftCaracter(de.getCodigo().toString(), 3, "0")); // LOCALIDADE 1
		cmd.append(Utilerias.formatLeftCaracter(para.getCodigo().toString(), 3, "0")); // LOCALIDADE 2

		if (codEmpresa != null) { // CÓDIGO DA EMPRESA
			cmd.append(Utilerias.formatLeftCaracter(codEmpresa, 5, " "));
		} else {
			cmd.append(Utilerias.formatLeftCaracter(" ", 5, " "));
		}

		cmd.append(CHR13);
		try {
			String retornoAS400 = this.enviarComando(cmd.toString());
			validarRetornoMensagem(retornoAS400);
			// The report is read from this single reply with the count/size layout, not from
			// print-file pages.
			this.montarRelatorio(retornoAS400, retorno);
			return retorno;
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}

	/**
	 * TELA: [Lista De Carros]
	 * 
	 * Le a lista de carros, repetindo o comando ate encontrar o marcador "@@@@".
	 * 
	 * @return
	 * @throws AS400Exception
	 * @throws AS400TimeOutException
	 * @throws AS400MensagemException
	 */
	public List<Carro> carregarCarros() throws AS400Exception, AS400TimeOutException, AS400MensagemException {
		// Reads the car list, repeating the command until a record code of "@@@@" appears.
		String retornoAS400 = null;
		StringBuilder cmd = new StringBuilder(Comando.ListarCarro.getCodigo());
		cmd.append(this.getPontoVendaLogado());
		cmd.append(CHR13);

		List<Carro> retorno = new ArrayList<Carro>(0);
		try {

			boolean exit = false;
			do {
				retornoAS400 = getInstance().enviarComando(cmd.toString());
				validarRetornoMensagem(retornoAS400);

				// Record size at positions 5-8, records from position 9.
				int tamanhoValor = Integer.valueOf(Utilerias.Mid(retornoAS400, 5, 4));
				int posicaoInicial = 9;
				// At most 200 records are read per reply; if the marker is not among them, the
				// same command is sent again.
				for (int indice = 1; indice <= 200; indice++) {
					String codigo = Utilerias.Mid(retornoAS400, posicaoInicial, Carro.FieldSize.CODIGO.getSize());
					// The plate starts 5 positions after the code and the description 16 after it,
					// one separator after each fixed field.
					String placa = Utilerias.Mid(retornoAS400, (posicaoInicial + 4 + 1), Carro.FieldSize.PLACA.getSize());

					/* Controle de Sequencia */
					if (codigo.trim().equals("@@@@")) {
						exit = true;
						break;
					}

					String descricao = Utilerias.Mid(retornoAS400, (posicaoInicial + 4 + 10 + 1 + 1), Carro.FieldSize.DESCRICAO.getSize());

					// Records with a blank code or description are skipped.
					if (!descricao.trim().isEmpty() && !codigo.trim().isEmpty()) {
						retorno.add(new Carro(codigo, placa, descricao));
					}

					// Advancing by the record size from the header, not by the sum of the field
					// widths, so the host can widen records.
					posicaoInicial += tamanhoValor;
				}
			} while (!exit);
			return retorno;
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}

	/**
	 * TELA: [Lista De Tripulantes]
	 * 
	 * Le a lista de tripulantes, repetindo o comando ate encontrar o marcador "@@@@".
	 * 
	 * @return
	 * @throws AS400Exception
	 * @throws AS400TimeOutException
	 * @throws AS400MensagemException
	 */
	public List<Tripulante> carregarTripulantes() throws AS400Exception, AS400TimeOutException, AS400MensagemException {
		// Reads the crew list, with the same paging and "@@@@" marker as carregarCarros.
		StringBuilder cmd = new StringBuilder(Comando.ListarTripulacao.getCodigo());
		cmd.append(this.getPontoVendaLogado());
		cmd.append(CHR13);

		String retornoAS400 = null;
		List<Tripulante> retorno = new ArrayList<Tripulante>(0);
		try {

			boolean exit = false;
			do {
				retornoAS400 = getInstance().enviarComando(cmd.toString());
				validarRetornoMensagem(retornoAS400);

				int tamanhoValor = Integer.valueOf(Utilerias.Mid(retornoAS400, 5, 4));
				int posicaoInicial = 9;
				for (int indice = 1; indice <= 200; indice++) {
					// Each record holds the name (20), a separator, a complement (8), another
					// separator and the code (4).
					String nome = Utilerias.Mid(retornoAS400, posicaoInicial, 20);
					String complemento = Utilerias.Mid(retornoAS400, (posicaoInicial + 20 + 1), 8);

					/* Controle de Sequencia */
					if (nome.trim().equals("@@@@")) {
						exit = true;
						break;
					}

					String codigo = Utilerias.Mid(retornoAS400, (posicaoInicial + 20 + 8 + 1 + 1), 4);

					// Records with a blank code or name are skipped.
					if (!codigo.trim().isEmpty() && !nome.trim().isEmpty()) {
						retorno.add(new Tripulante(codigo, nome, complemento));
					}

					posicaoInicial += tamanhoValor;
				}
			} while (!exit);
			return retorno;
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}


	/**
	 * TELA: [Confirma Despesas e Receitas]
	 * 
	 * @param despesaReceita
	 * @param tpCupomFiscal
	 * @return
	 * @throws AS400MensagemException
	 * @throws AS400Exception
	 * @throws AS400TimeOutException
	 */
	public ConfirmacaoDespesaReceita confirmaDespesasReceitas(DespesaReceita despesaReceita, String tpCupomFiscal) throws AS400MensagemException, AS400Exception, AS400TimeOutException {
		// The receipt number goes through, no insurance data is sent, and seller and last flag are
		// single blanks.
		return confirmaDespesasReceitas(despesaReceita, null, tpCupomFiscal, " ", " ");
	}

	/**
	 * TELA: [Confirma Despesas e Receitas]
	 * 
	 * @param despesaReceita
	 * @param bilheteiro
	 * @param TPCODB
	 * @return
	 * @throws AS400MensagemException
	 * @throws AS400Exception
	 * @throws AS400TimeOutException
	 */
	public ConfirmacaoDespesaReceita confirmaDespesasReceitas(DespesaReceita despesaReceita, String bilheteiro, String TPCODB) throws AS400MensagemException, AS400Exception, AS400TimeOutException {
		// No receipt number and no insurance data; seller and flag come from the caller.
		return confirmaDespesasReceitas(despesaReceita, null, null, bilheteiro, TPCODB);
	}



	/**
	 * Records an expense or income, optionally with insurance data, as one fixed-width command;
	 * each field below starts from a default and is overridden by what the entry holds.
	 */
	public ConfirmacaoDespesaReceita confirmaDespesasReceitas(
			DespesaReceita despesaReceita,
			SeguroOpcionalImprimir seguroOpcionalImprimir, String tpCupomFiscal,
			String bilheteiro, String TPCODB) throws AS400MensagemException, AS400Exception, AS400TimeOutException {

		// Only the digits of the number are kept and then zero-padded to 7.
		String numero = despesaReceita.getNumero();
		if (despesaReceita.getNumero() != null) {
			numero = despesaReceita.getNumero().replaceAll("[^\\d]", "");
		}
		String sesion = getPontoVendaLogado();
		String mctip = despesaReceita.getTipo().getCodigo();
		String mcemp = despesaReceita.getEmpresa().getCodigo();
		String mccod = Utilerias.formatRightCaracter(despesaReceita
				.getDescricao().getCodigo(), 4, " ");
		String mcfp = Utilerias.formatRightCaracter(despesaReceita
				.getCodigoFormaPagamento(), 2, " ");

		// Amount rounded half-even to cents and sent without the point in 11 digits, so 19.995
		// becomes "00000002000".
		BigDecimal valor = new BigDecimal(despesaReceita.getValor().toString());
		String mcimp = Utilerias.formatLeftCaracter(valor.setScale(2,
				RoundingMode.HALF_EVEN).toString().replaceAll("\\.", ""), 11,
				"0");

		String mcdon = Utilerias.formatRightCaracter(despesaReceita
				.getComentario(), 10, " ");
		String mcdoc = Utilerias.formatLeftCaracter(numero, 7, "0");
		String mcser = Utilerias.formatRightCaracter(despesaReceita.getSerie(),
				6, " ");
		String mcsubs = Utilerias.formatRightCaracter(despesaReceita
				.getSubSerie(), 4, " ");
		// Session, closing date and receipt number start as zeros, several codes as blanks, and
		// both payment dates as today.
		String mcses = "000";
		String mcfses = "000000";
		String mctesp = " ";
		String filler = " ";
		String mccoag = " ";
		String mcncom = "000000";
		String mcmodo = Utilerias.formatRightCaracter(despesaReceita
				.getModoToString(), 8, " ");
		String tpvdv = (despesaReceita.getMod11().isTPvDV()) ? "S" : "N";
		String tpdv = " ";
		String tpm11 = " ";
		String tpfp1 = Utilerias.formatRightCaracter(despesaReceita.getFp1_fp(),
				2, " ");
		String tpfp2 = Utilerias.formatRightCaracter(despesaReceita.getFp2_fp(),
				2, " ");
		String tpcf1 = Utilerias.formatLeftCaracter(despesaReceita
				.getTpcf1_percentual(), 3, "0");
		String tpif1 = Utilerias.formatLeftCaracter("0", 11, "0");
		String tpent1 = Utilerias.formatLeftCaracter("0", 3, "0");
		String tpsuc1 = Utilerias.formatLeftCaracter("0", 5, "0");
		String tpnb1 = Utilerias.formatRightCaracter(" ", 15, " ");
		String tpfpo1 = "0" + sdfYMD.format(Calendar.getInstance().getTime());
		String tppfj1 = " ";
		String tpcf2 = Utilerias.formatLeftCaracter(despesaReceita
				.getTpcf2_percentual(), 3, "0");
		String tpif2 = Utilerias.formatLeftCaracter("0", 11, "0");
		String tpent2 = Utilerias.formatLeftCaracter("0", 3, "0");
		String tpsuc2 = Utilerias.formatLeftCaracter("0", 5, "0");
		String tpnb2 = Utilerias.formatRightCaracter(" ", 15, " ");
		String tpfpo2 = "0" + sdfYMD.format(Calendar.getInstance().getTime());
		String tppfj2 = " ";
		String tpcaj = Utilerias.formatRightCaracter(bilheteiro, 4, " ");
		String mcicpf = Utilerias.formatRightCaracter(" ", 11, " ");
		String mcirg = Utilerias.formatRightCaracter(" ", 9, " ");
		String mcidn = Utilerias.formatRightCaracter(" ", 6, " ");
		String mcitel = Utilerias.formatRightCaracter(" ", 15, " ");
		String mcinom = Utilerias.formatRightCaracter(" ", 30, " ");

		// A closed cash entry needs a non-zero session and a closing date, sent as 3 digits and
		// yyMMdd.
		if (despesaReceita.getCaixaFechado() != null
				&& despesaReceita.getCaixaFechado()) {
			if (despesaReceita.getSessao() == null
					|| despesaReceita.getSessao().intValue() == 0
					|| despesaReceita.getData() == null) {
				throw new AS400MensagemException(
						"Caixa fechado deve conter Sessão e data de fechamento.");
			}
			mcses = Utilerias.formatLeftCaracter(despesaReceita.getSessao()
					.toString(), 3, "0");
			mcfses = sdfYMD.format(despesaReceita.getData().getTime());

		}

		if (despesaReceita.getDescricao().getMCTESP() != null
				&& !despesaReceita.getDescricao().getMCTESP().isEmpty()) {
			mctesp = despesaReceita.getDescricao().getMCTESP();
		}

		if (despesaReceita.getDescricao().getMCCOAG() != null
				&& !despesaReceita.getDescricao().getMCCOAG().isEmpty()) {
			mccoag = despesaReceita.getDescricao().getMCCOAG();
		}

		// A given receipt number is zero-padded to 6; without one, an insurance entry sends 6
		// blanks and any other keeps "000000".
		if (tpCupomFiscal != null) {
			mcncom = Utilerias.formatLeftCaracter(tpCupomFiscal, 6, "0");
		} else {
			if (despesaReceita.getSeguroOpcional()) {
				mcncom = Utilerias.formatLeftString(" ", 6);
			}
		}

		// Check digit and modulo-11 value are sent only when the entry says the ticket has a check
		// digit; otherwise both stay blank.
		if (despesaReceita.getMod11().isTPvDV()) {
			tpdv = String.valueOf(despesaReceita.getMod11().getTPDV());
			tpm11 = String.valueOf(despesaReceita.getMod11().getTPMod11());
		}

		// A payment with code "DI" keeps the defaults: the code from the entry, its percentage and
		// a zero amount.
		if (despesaReceita.getFp1() != null
				&& !despesaReceita.getFp1().getCodigo().equals("DI")) {
			tpfp1 = Utilerias.formatRightCaracter(despesaReceita.getFp1()
					.getCodigo(), 2, " ");
			// Percentages and values are scaled by 100 and rounded to the nearest hundredth. For
			// example, 0.5 becomes "050", and a value of 19.99 gives 1999.
			tpcf1 = Utilerias.formatLeftCaracter(String.valueOf(Math.round(despesaReceita.getFp1().getPorcentagem() * 100)), 3, "0");
			tpif1 = Utilerias.formatLeftCaracter(String.valueOf(Math.round(despesaReceita.getFp1().getValor() * 100)), 11, "0");
		} else if (despesaReceita.getSeguroOpcional() && !despesaReceita.getCodigoFormaPagamento().equals("@-")) {
			// Insurance without a first payment, and with a payment code other than "@-", sends
			// 100 percent.
			tpcf1 = "100";
		}
		
		if (despesaReceita.getFp1() != null && despesaReceita.getFp1().getData() != null) {
			tpfpo1 = "0" + sdfYMD.format(despesaReceita.getFp1().getData());
		}

		if (despesaReceita.getFp2() != null
				&& !despesaReceita.getFp2().getCodigo().equals("DI")) {
			tpfp2 = Utilerias.formatRightCaracter(despesaReceita.getFp2()
					.getCodigo(), 2, " ");
			tpcf2 = Utilerias.formatLeftCaracter(String.valueOf(Math.round(despesaReceita.getFp2().getPorcentagem() * 100)), 3, "0");
			tpif2 = Utilerias.formatLeftCaracter(String.valueOf(Math.round(despesaReceita.getFp2().getValor() * 100)), 11, "0");
		}
		
		if (despesaReceita.getFp2() != null && despesaReceita.getFp2().getData() != null) {
			tpfpo2 = "0" + sdfYMD.format(despesaReceita.getFp2().getData());
		}

		// Insurance passenger data: document digits padded to 11, ID 9, birth date yyMMdd, phone
		// 15 and name 30.
		if (seguroOpcionalImprimir != null) {
			mcicpf = Utilerias.formatRightCaracter(seguroOpcionalImprimir
					.getCpfPassageiro().replaceAll("[^\\d]", ""), 11, " ");
			mcirg = Utilerias.formatRightCaracter(seguroOpcionalImprimir
					.getRgPassageiro(), 9, " ");
			mcidn = sdfYMD.format(seguroOpcionalImprimir.getDataNascimento()
					.getTime());
			mcitel = Utilerias.formatRightCaracter(seguroOpcionalImprimir
					.getTelefonePassageiro(), 15, " ");
			mcinom = Utilerias.formatRightCaracter(seguroOpcionalImprimir
					.getNomePassageiro(), 30, " ");
		}

		StringBuilder cmd = new StringBuilder();
		cmd.append(Comando.ConfirmarReceitaDespesa.getCodigo());
		cmd.append(sesion);
		cmd.append(mctip);
		cmd.append(mcemp);
		cmd.append(mccod);
		cmd.append(mcfp);
		cmd.append(mcimp);
		cmd.append(mcdon);
		cmd.append(mcdoc);
		cmd.append(mcser);
		cmd.append(mcsubs);
		cmd.append(mcses);
		cmd.append(mcfses);
		cmd.append(mctesp);
		// Single blanks separate groups the host reads at fixed offsets; the same holds after each
		// payment date.
		cmd.append(" ");
		cmd.append(mccoag);
		cmd.append(mcncom);
		cmd.append(mcmodo);
		cmd.append(tpvdv);
		cmd.append(tpdv);
		cmd.append(tpm11);
		cmd.append(tpfp1);
		cmd.append(tpfp2);
		cmd.append(tpcf1);
		cmd.append(tpif1);
		cmd.append(tpent1);
		cmd.append(tpsuc1);
		cmd.append(tpnb1);
		cmd.append(tpfpo1);
		cmd.append(" ");
		cmd.append(tpcf2);
		cmd.append(tpif2);
		cmd.append(tpent2);
		cmd.append(tpsuc2);
		cmd.append(tpnb2);
		cmd.append(tpfpo2);
		cmd.append(" ");
		cmd.append(tpcaj);
		// With insurance data the 71 passenger characters close the record; without it, the
		// one-character flag does.
		if (seguroOpcionalImprimir != null) {
			cmd.append(mcicpf);
			cmd.append(mcirg);
			cmd.append(mcidn);
			cmd.append(mcitel);
			cmd.append(mcinom);
		} else {
			cmd.append(Utilerias.formatLeftString(TPCODB, 1));
		}
		cmd.append(CHR13);

		String retornoAS400 = null;
		try {
			retornoAS400 = enviarComando(cmd.toString());
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
		
		// Checked after sending, so a host message surfaces as AS400MensagemException before
		// mapping.
		validarRetornoMensagem(retornoAS400);

		ConfirmacaoDespesaReceita retorno = new ConfirmacaoDespesaReceita();

		Utilerias.popularObjeto(RetornoDespesaReceita.class,
				ConfirmacaoDespesaReceita.class, retorno, retornoAS400);

		return retorno;

	}

	/**
	 * Método do serviço de consulta de passagem
	 * 
	 * @throws AS400Exception
	 */
	public List<ConsultaPassagemVO> fazerConsultaPassagem(Date dateDe,
			Date dateAte, String campo, String valor) throws AS400Exception {

		// Ticket search between two dates on a field chosen by the caller, with the value
		// uppercased and padded to 30.
		StringBuilder cmd = new StringBuilder();
		cmd.append(Comando.ConsultarPassagem.getCodigo());
		cmd.append(getPontoVendaLogado());
		cmd.append(sdfYMD.format(dateDe));
		cmd.append(sdfYMD.format(dateAte));
		cmd.append(campo);
		cmd.append(Utilerias.formatRightCaracter(valor, 30, " ").toUpperCase());
		cmd.append(AS400Base.CHR13);

		String retornoAS400 = null;
		List<ConsultaPassagemVO> retorno = new ArrayList<ConsultaPassagemVO>();
		try {
			retornoAS400 = enviarComando(cmd.toString());

			validarRetornoMensagem(retornoAS400);
			// positions 4 to 8 of the reply hold the size of each record
			int tamItens = Integer.parseInt(retornoAS400.substring(4, 8));
			// The text after the header is trimmed, so spaces at both ends are removed before
			// records are cut.
			retornoAS400 = retornoAS400.substring(8).trim();

			// Each pass maps the record at the front of the remaining text and then drops tamItens
			// characters. The reply ends with the "@@@" trailer, shorter than a record, which is
			// left unmapped. A record size of 0 maps nothing.
			while (tamItens > 0 && retornoAS400.length() > tamItens) {
				ConsultaPassagemVO consultaPassagemVO = new ConsultaPassagemVO();
				Utilerias.popularObjeto(RetornoSFB3.class,
						ConsultaPassagemVO.class, consultaPassagemVO,
						retornoAS400);
				// Each record is mapped from the front of the remaining text, then that text is
				// shortened by one record.
				retornoAS400 = retornoAS400.substring(tamItens);
				retorno.add(consultaPassagemVO);
			}
			return retorno;
		} catch (Exception e) {
			// Every failure, including a host message, reaches the caller as AS400Exception.
			throw new AS400Exception(e.getMessage(), e);
		}
	}

	public DadosPassagem consultaDadosPassagem(
			ConsultaPassagemVO consultaPassagemVO, String empresa) throws AS400Exception, AS400MensagemException, AS400TimeOutException {

		// Forwards the fields of a search result; its agency text is parsed as an integer.
		return consultarDadosPassagem(consultaPassagemVO.getOrigemNumero(),
				consultaPassagemVO.getDestinoNumero(), consultaPassagemVO
						.getServicoNumero(), consultaPassagemVO
						.getDataTipoDate(), consultaPassagemVO.getPoltrona(),
				consultaPassagemVO.getNumpassagem(), Integer
						.parseInt(consultaPassagemVO.getAgencia()),
				consultaPassagemVO.getTipoConsultaPassagem(), consultaPassagemVO
						.getTipoDevolucao(), consultaPassagemVO.getModalidade(),
				empresa, consultaPassagemVO.getBilheteiro());
	}
	
	public DadosPassagem consultaDadosPassagemImpressao(
			ConsultaPassagemVO consultaPassagemVO, String agenciaUsuario, Modalidade modalidade, String empresa) throws AS400Exception, AS400MensagemException, AS400TimeOutException {

		// Same as consultaDadosPassagem but with the user's agency and the caller's modality.
		return consultarDadosPassagem(consultaPassagemVO.getOrigemNumero(),
				consultaPassagemVO.getDestinoNumero(), consultaPassagemVO
						.getServicoNumero(), consultaPassagemVO
						.getDataTipoDate(), consultaPassagemVO.getPoltrona(),
				consultaPassagemVO.getNumpassagem(), Integer
						.parseInt(agenciaUsuario),
				consultaPassagemVO.getTipoConsultaPassagem(), consultaPassagemVO
						.getTipoDevolucao(), modalidade,
				empresa, consultaPassagemVO.getBilheteiro());
	}
	
	public DadosPassagem consultaDadosPassagemReserva(
			ConsultaPassagemVO consultaPassagemVO, String empresa) throws AS400Exception, AS400MensagemException, AS400TimeOutException {
		
		// Reads a reservation by name (30), document (15), group (5) and service (4), the same
		// command consultarInformacoesConfirmacaoReserva sends.
		StringBuilder cmd = new StringBuilder();
		cmd.append(Comando.BuscarReservaConfirmacion.getCodigo());
		cmd.append(getPontoVendaLogado());
		cmd.append("000000");
		cmd.append(Utilerias.formatRightCaracter(consultaPassagemVO.getNome(), 30, " "));
		cmd.append(Utilerias.formatRightCaracter(consultaPassagemVO.getDocumento(), 15, " "));
		cmd.append(Utilerias.formatRightCaracter(empresa, 5, " "));
		cmd.append(Utilerias.formatLeftInteger(consultaPassagemVO.getServicoNumero(), 4));
		cmd.append(AS400Base.CHR13);

		//send command
		String retornoAS400;
		DadosPassagem retorno = null;
		try {
			retornoAS400 = enviarComando(cmd.toString());

			validarRetornoMensagem(retornoAS400);
		
			retorno = new DadosPassagem();
			Utilerias.popularObjeto(RetornoDadosPassagem.class, DadosPassagem.class, retorno, retornoAS400);

			// A reservation carries no discount, so the discount is set to zero.
			retorno.setFxDescontoP(new BigDecimal("0"));
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
		
		return retorno;
	}
	



    /**
     * Agency account statement for a period: one header with its rows, built from the print-file
     * report.
     */
    public Map<CabecalhoAgenciaCtaCte, List<AgenciaCtaCte>> listarContaCorrente(String agencia, Date dataDe, Date dataAte, Empresa empresa, String grupo)
            throws AS400Exception, AS400MensagemException, AS400TimeOutException {
        StringBuilder cmd = new StringBuilder(Comando.ListarContas.getCodigo());
        cmd.append(getPontoVendaLogado());
        // An empty agency sends "00000", missing dates six blanks, a missing company one blank,
        // and the group uppercased to 5.
        if (agencia != null && !agencia.isEmpty()) {
            cmd.append(Utilerias.formatLeftCaracter(agencia, 5, "0").toUpperCase());
        } else {
            cmd.append(Utilerias.formatRightCaracter("0", 5, "0").toUpperCase());
        }
        if (dataDe != null) {
            cmd.append(sdfYMD.format(dataDe));
        } else {
            cmd.append(Utilerias.formatRightCaracter(" ", 6, " ").toUpperCase());
        }
        if (dataAte != null) {
            cmd.append(sdfYMD.format(dataAte));
        } else {
            cmd.append(Utilerias.formatRightCaracter(" ", 6, " ").toUpperCase());
        }

        if (empresa != null) {
            cmd.append(empresa.getCodigo());
        } else {
            cmd.append(Utilerias.formatRightCaracter(" ", 1, " ").toUpperCase());
        }

        cmd.append(Utilerias.formatRightCaracter(grupo, 5, " ").toUpperCase());

        cmd.append(CHR13);
        Map<CabecalhoAgenciaCtaCte, List<AgenciaCtaCte>> map = new HashMap<>();

        try {
            validarRetornoMensagem(enviarComando(cmd.toString()));
            Map<Integer, String> retorno = new HashMap<>();
            montarRelatorio(retorno);

            CabecalhoAgenciaCtaCte cabecalhoAgenciaCtaCte = null;
            // Report entry 0 is the header; without it the map stays empty and no row is read.
            if (retorno.get(0) != null) {
                cabecalhoAgenciaCtaCte = new CabecalhoAgenciaCtaCte();
                Utilerias.popularObjeto(RetornoCabecalhoAgenciaCtaCte.class, CabecalhoAgenciaCtaCte.class, cabecalhoAgenciaCtaCte, retorno.get(0));
                map.put(cabecalhoAgenciaCtaCte, new ArrayList<>());
            }
            // montarRelatorio numbers entries from 0 without gaps, so indexes 1 up to size - 1
            // cover every row.
            for (int i = 1; i < retorno.values().size() && cabecalhoAgenciaCtaCte != null; i++) {
                try {
                    AgenciaCtaCte agenciaCtaCte = new AgenciaCtaCte();
                    Utilerias.popularObjeto(RetornoAgenciaCtaCte.class, AgenciaCtaCte.class, agenciaCtaCte, retorno.get(i));
                    agenciaCtaCte.setAgencia(agencia);
                    // Rows without a first date are dropped; each kept row carries the agency
                    // asked for.
                    if (agenciaCtaCte.getData1() != null && !agenciaCtaCte.getData1().isEmpty()) {
                        map.get(cabecalhoAgenciaCtaCte).add(agenciaCtaCte);
                    }
                } catch (Exception e) {
                    throw new AS400Exception(e.getMessage(), e);
                }
            }
            return map;
        } catch (IOException e) {
            throw new AS400Exception(e.getMessage(), e);
        }
    }


    public BigDecimal consultarSaldoContaCorrente(String agencia, String grupo)
            throws AS400Exception, AS400MensagemException, AS400TimeOutException {
        StringBuilder cmd = new StringBuilder(Comando.ConsultarContaSaldo.getCodigo());
        cmd.append(getPontoVendaLogado());
        if (agencia != null && !agencia.isEmpty()) {
            cmd.append(Utilerias.formatLeftCaracter(agencia, 5, "0").toUpperCase());
        } else {
            cmd.append(Utilerias.formatRightCaracter("0", 5, "0").toUpperCase());
        }

        cmd.append(Utilerias.formatRightCaracter(grupo, 5, " ").toUpperCase());

        cmd.append(CHR13);

        try {
            final String retorno = enviarComando(cmd.toString());
            validarRetornoMensagem(retorno);
            // Balance in cents from the 13 characters after the reply code; "0000000012345" gives
            // 123.45.
            BigDecimal valor = new BigDecimal(retorno.substring(2, 15));
            // Dividing by 100 always terminates, so the exact-scale BigDecimal division never
            // throws here.
            valor = valor.divide(new BigDecimal("100")).setScale(2);
            return valor;
        } catch (AS400MensagemException | AS400TimeOutException e) {
            throw e;
        } catch (Exception e) {
            throw new AS400Exception(e.getMessage(), e);
        }
    }

    public BigDecimal consultarSaldoBilheteiro(String usuario, String grupo)
            throws AS400Exception, AS400MensagemException, AS400TimeOutException {
        StringBuilder cmd = new StringBuilder(Comando.ConsultarBilheteiroSaldo.getCodigo());
        cmd.append(getPontoVendaLogado());

        if (usuario != null && !usuario.isEmpty()) {
            cmd.append(Utilerias.formatLeftCaracter(usuario, 4, " ").toUpperCase());
        } else {
            cmd.append(Utilerias.formatRightCaracter(" ", 4, " ").toUpperCase());
        }

        cmd.append(Utilerias.formatRightCaracter(grupo, 5, " ").toUpperCase());

        cmd.append(CHR13);

        try {
            final String retorno = enviarComando(cmd.toString());
            validarRetornoMensagem(retorno);
            // The seller balance is the 11 characters after the code, again in cents.
            BigDecimal valor = new BigDecimal(retorno.substring(2, 13));
            valor = valor.divide(new BigDecimal("100")).setScale(2);
            return valor;
        } catch (AS400MensagemException | AS400TimeOutException e) {
            throw e;
        } catch (Exception e) {
            throw new AS400Exception(e.getMessage(), e);
        }
    }

    /**
     * Sellers of an agency: a 58-character header followed by fixed-length items.
     */
    public Map<CabecalhoBilheteiroAgencia, List<ItemBilheteiroAgencia>> listaBilheteirosAgencia(String agencia, String grupo)
            throws AS400Exception, AS400MensagemException, AS400TimeOutException {
        StringBuilder cmd = new StringBuilder(Comando.ListarBilheteirosAgencia.getCodigo());
        cmd.append(getPontoVendaLogado());

        if (agencia != null && !agencia.isEmpty()) {
            cmd.append(Utilerias.formatLeftCaracter(agencia, 5, "0").toUpperCase());
        } else {
            cmd.append(Utilerias.formatRightCaracter("0", 5, "0").toUpperCase());
        }

        cmd.append(Utilerias.formatRightCaracter(grupo, 5, " ").toUpperCase());

        cmd.append(CHR13);
        Map<CabecalhoBilheteiroAgencia, List<ItemBilheteiroAgencia>> map = new HashMap<>();

        try {
            String retornoComando = enviarComando(cmd.toString());
            validarRetornoMensagem(retornoComando);
            CabecalhoBilheteiroAgencia cabecalhoBilheteiroAgencia = null;
            // The header holds the item count and item length that drive the loop; a reply shorter
            // than 58 yields an empty map.
            if (retornoComando.length() >= 58) {
                cabecalhoBilheteiroAgencia = new CabecalhoBilheteiroAgencia();
                Utilerias.popularObjeto(RetornoCabecalhoBilheteiroAgencia.class, CabecalhoBilheteiroAgencia.class, cabecalhoBilheteiroAgencia, retornoComando.substring(0, 58));
                map.put(cabecalhoBilheteiroAgencia, new ArrayList<>());
                // The items start right after the first 58 characters.
                retornoComando = retornoComando.substring(58);
            }
            int count = 0;
            // Reads at most as many items as the header announces; count is increased inside the
            // test itself.
            while (!retornoComando.isEmpty() && cabecalhoBilheteiroAgencia != null && count++ < cabecalhoBilheteiroAgencia.getCanale().intValue()) {
                try {
                    ItemBilheteiroAgencia itemBilheteiroAgencia = new ItemBilheteiroAgencia();
                    Utilerias.popularObjeto(RetornoItemBilheteiroAgencia.class, ItemBilheteiroAgencia.class, itemBilheteiroAgencia, retornoComando);
                    map.get(cabecalhoBilheteiroAgencia).add(itemBilheteiroAgencia);
                    // Drops one item length so the next item is at the front.
                    retornoComando = retornoComando.substring(cabecalhoBilheteiroAgencia.getLonele().intValue());
                    // pad the last block so it has the full item length
                    if (!retornoComando.isEmpty() && retornoComando.length() < cabecalhoBilheteiroAgencia.getLonele().intValue())
                        retornoComando = Utilerias.formatRightCaracter(retornoComando, cabecalhoBilheteiroAgencia.getLonele(), " ");
                } catch (Exception e) {
                    // A failure while mapping an item ends the loop, keeping the items read so
                    // far.
                    retornoComando = "";
                }
            }

            return map;
        } catch (IOException e) {
            throw new AS400Exception(e.getMessage(), e);
        }
    }

    /**
     * Opens the report behind a statement row. Rows without agency, other than the "-XX-" total
     * row, use the command without agency; all others use the agency command.
     */
    public Map<Integer, RelatorioItemPadrao> abrirRelatorioContaCorrente(AgenciaCtaCte item, String grupo) throws AS400Exception, AS400MensagemException, AS400TimeOutException {
        String totalKey = "-XX-";
        StringBuilder cmd =  null;
        if ((item.getAgencia() == null || item.getAgencia().trim().isEmpty()) && !totalKey.equals(item.getTipo())) {
            cmd = new StringBuilder(Comando.AbrirContaCorrenteSemAgencia.getCodigo());
            cmd.append(getPontoVendaLogado());
            cmd.append(sdfYMD.format(item.getData1Date()));
            cmd.append(Utilerias.formatRightCaracter(item.getEmpresa(), 1, " "));
            cmd.append(Utilerias.formatRightCaracter(grupo, 5, " ").toUpperCase());
        }else {
            cmd = new StringBuilder(Comando.AbrirContaCorrenteAgencia.getCodigo());
            cmd.append(getPontoVendaLogado());
            cmd.append(Utilerias.formatLeftCaracter(item.getAgencia(), 5, "0").toUpperCase());
            cmd.append(sdfYMD.format(item.getData1Date()));
            cmd.append(Utilerias.formatRightCaracter(item.getEmpresa(), 1, " "));
            // Without an end date the row's first date is used as both start and end.
            if (item.getDataAteDate() == null)
                cmd.append(sdfYMD.format(item.getData1Date()));
            else
                cmd.append(sdfYMD.format(item.getDataAteDate()));
            cmd.append("  ");
            cmd.append(Utilerias.formatRightCaracter(grupo, 5, " ").toUpperCase());
        }
        cmd.append(CHR13);
        try {
            validarRetornoMensagem(enviarComando(cmd.toString()));
            Map<Integer, RelatorioItemPadrao> retorno = new HashMap<>();
            Map<String, String> keys = new HashMap<>();
            // These keys travel with every report item so abrirRelatorioLoop can reopen deeper
            // levels with the same dates.
            keys.put("dataDeParam", sdfYMD.format(item.getData1Date()));
            if (item.getDataAteDate() == null)
                keys.put("dataAteParam", sdfYMD.format(item.getData1Date()));
            else
                keys.put("dataAteParam", sdfYMD.format(item.getDataAteDate()));
            // A blank placeholder; montarRelatorioComChave replaces it with a character from the
            // fourth report line.
            keys.put("param4", " ");
            montarRelatorioComChave(retorno, keys);
            return retorno;
        } catch (IOException e) {
            throw new AS400Exception(e.getMessage(), e);
        }
    }

    /**
     * Reopens a report from one of its items, cutting the new command's fields out of the item's
     * text at fixed offsets chosen by its key.
     */
    public Map<Integer, RelatorioItemPadrao> abrirRelatorioLoop(RelatorioItemPadrao item, String grupo) throws AS400Exception, AS400MensagemException, AS400TimeOutException {
        StringBuilder cmd = null;
        switch (item.getChave()) {
            case FECHAMENTO_CAIXA_ADMIN:
                cmd = new StringBuilder(Comando.BuscarFechamentoCaixa.getCodigo());
                cmd.append(getPontoVendaLogado());
                // Seller at offsets 5-8, then the date reordered from day at 34, month at 37 and
                // year at 40 into year, month, day, then the session at 11-13; no group is sent
                // for this key.
                cmd.append(item.getData().substring(5, 9)); //usuario
                cmd.append(item.getData().substring(40, 42)); //ano
                cmd.append(item.getData().substring(37, 39)); //mes
                cmd.append(item.getData().substring(34, 36)); //dia
                cmd.append(item.getData().substring(11, 14));
                break;
            case CONTA_CORRENTE_AGENCIA:
                cmd = new StringBuilder(Comando.AbrirContaCorrenteAgencia.getCodigo());
                cmd.append(getPontoVendaLogado());
                // Agency from the first 5 characters and company from offset 39, with the dates
                // saved when the parent report was opened.
                cmd.append(item.getData().substring(0, 5)); //agencia
                cmd.append(item.getKeys().get("dataDeParam")); //data de
                cmd.append(item.getData().substring(39, 40)); //empresa
                cmd.append(item.getKeys().get("dataAteParam")); //data ate
                cmd.append("  ");
                cmd.append(Utilerias.formatRightCaracter(grupo, 5, " ").toUpperCase());
                break;
            case EXTRATO_BILHETEIRO:
                cmd = new StringBuilder(Comando.AbrirContaCorrenteAgencia.getCodigo());
                cmd.append(getPontoVendaLogado());
                // The 5 characters at offset 10 fill the agency slot, then the saved dates around
                // the weekday value and the report code "MC".
                cmd.append(item.getData().substring(10, 15));
                cmd.append(item.getKeys().get("dataDeParam")); //data de
                if (item.getKeys().containsKey("param4"))
                    cmd.append(item.getKeys().get("param4"));
                else
                    cmd.append(" ");
                cmd.append(item.getKeys().get("dataAteParam")); //data ate
                // The seller and agency extracts differ only in where the agency is read and in
                // their report code, "MC" or "MA".
                cmd.append("MC");
                cmd.append(Utilerias.formatRightCaracter(grupo, 5, " ").toUpperCase());
                break;
            case EXTRATO_AGENCIA:
                cmd = new StringBuilder(Comando.AbrirContaCorrenteAgencia.getCodigo());
                cmd.append(getPontoVendaLogado());
                cmd.append(item.getData().substring(0, 5)); //agencia
                cmd.append(item.getKeys().get("dataDeParam")); //data de
                if (item.getKeys().containsKey("param4"))
                    cmd.append(item.getKeys().get("param4"));
                else
                    cmd.append(" ");
                cmd.append(item.getKeys().get("dataAteParam")); //data ate
                cmd.append("MA");
                cmd.append(Utilerias.formatRightCaracter(grupo, 5, " ").toUpperCase());
                break;
            // Other keys have no deeper report; an empty map is returned without sending.
            default:
                return new HashMap<>();
        }
        cmd.append(CHR13);
        try {
            validarRetornoMensagem(enviarComando(cmd.toString()));
            Map<Integer, RelatorioItemPadrao> retorno = new HashMap<>();
            montarRelatorioComChave(retorno, item.getKeys());
            return retorno;
        } catch (IOException e) {
            throw new AS400Exception(e.getMessage(), e);
        }
    }

    /**
     * Looks reservations up by name or document; the whole command is uppercased before sending.
     */
    public List<ItemBuscaReserva> buscarReservaPassagens(String paramNome, String paramDoc, boolean isBuscaDoc, String tipo, String grupo)
            throws AS400Exception, AS400MensagemException, AS400TimeOutException {
        StringBuilder cmd = new StringBuilder(Comando.ConsultarReservasFecha.getCodigo());
        cmd.append(getPontoVendaLogado());
        cmd.append("000000");
        cmd.append(Utilerias.formatRightString(paramNome, 30));
        cmd.append("PC1000");
        cmd.append(" ");
        cmd.append(Utilerias.formatRightString(grupo, 5));//cd_grupo
        cmd.append(Utilerias.formatRightString(tipo, 1));
        cmd.append(Utilerias.formatLeftCaracter(paramDoc, 9, "0"));//nr_documento_f
        cmd.append(CHR13);
        List<ItemBuscaReserva> list = new ArrayList<>(0);
        try {
            final String r = enviarComando(cmd.toString().toUpperCase());
            validarRetornoMensagem(r);
            // The reply is split into lines on carriage returns; the first line is skipped and
            // every later line is split on tabs into one item.
            String[] retorno = r.split("\\r");
            for (int i = 1; i < retorno.length; i++) {
                String[] ret = retorno[i].split("\\t");
                list.add(new ItemBuscaReserva(ret));
            }
            return list;
        } catch (AS400MensagemException | AS400TimeOutException e) {
            throw e;
        } catch (Exception e) {
            throw new AS400Exception(e.getMessage(), e);
        }
    }




	/**
	 * Consulta o gráfico de aproveitamento
	 * 
	 * @param codigoServico
	 * @param strDataServico
	 * @return
	 * @throws AS400Exception
	 * @throws AS400TimeOutException
	 * @throws AS400MensagemException
	 */
	public AproveitamentoServico consultarGraficoAproveitamento(String codigoServico, String strDataServico)
			throws AS400Exception, AS400TimeOutException, AS400MensagemException {
		// Seat occupancy chart of a service: one command asks for the chart, then print-file pages
		// are read until a "@@@" record.
		String retornoComandoOP;
		String comando;

		StringBuilder cmd = new StringBuilder(Comando.GraficoAproveitamento.getCodigo());
		cmd.append(getPontoVendaLogado());
		cmd.append(Utilerias.formatLeftCaracter(codigoServico, 4, "0"));
		cmd.append(strDataServico);
		cmd.append(CHR13);

		AproveitamentoServico aproveitamentoServico = null;

		try {
			retornoComandoOP = enviarComando(cmd.toString().toUpperCase());

			validarRetornoMensagem(retornoComandoOP);

			comando = null;

			// The pages are requested with the print-file command, uppercased like the first one.
			StringBuilder cmdSP = new StringBuilder(Comando.EnviarArquivoImpressao.getCodigo());
			cmdSP.append(getPontoVendaLogado());
			cmdSP.append(CHR13);

			boolean exit = false;

			String bloco;

			String retornoSP = null;
			String registro;

			aproveitamentoServico = new AproveitamentoServico();

			do {
				retornoSP = enviarComando(cmdSP.toString().toUpperCase());
				validarRetornoMensagem(retornoSP);

				comando = Utilerias.Mid(retornoSP, 1, 2);

				// The loop continues only while replies carry the print-file code and no end
				// marker has been seen.
				if (Comando.EnviarArquivoImpressao.getCodigo().equals(comando)) {

					// Each page is cut into 132-character records from position 3, after the
					// two-character code.
					int tamanhoBloco = 132;
					int indice = 3;

					while ((retornoSP.length() - indice) >= 0) {

						bloco = null;

						// The last record may be shorter than 132 and is taken up to the end of
						// the page.
						if (indice + tamanhoBloco > retornoSP.length()) {
							bloco = Utilerias.Mid(retornoSP, indice, retornoSP.length() - indice + 1);
						} else {
							bloco = Utilerias.Mid(retornoSP, indice, tamanhoBloco);
						}

						indice = indice + tamanhoBloco;

						// A record starting with "@@@" ends the whole report. It sets exit so no
						// further page is requested. Without it, the outer loop asks for the next
						// page while the replies are pages.
						if ("@@@".equals(Utilerias.Mid(bloco, 1, 3))) {
							exit = true;
							break;
						}

						registro = Utilerias.Mid(bloco, 1, 1);

						// Type "0" holds the chart header, type "1" the list of localities, type
						// "2" one seat with one flag per locality.
						if ("0".equals(registro)) {

							Utilerias.popularObjeto(RetornoAproveitamento.class, AproveitamentoServico.class,
									aproveitamentoServico, bloco);

						} else if ("1".equals(registro)) {
							// Localities are 3-digit codes from position 2, read until the code
							// "000".
							boolean saidaLoop = false;
							int i = 2;
							while (!saidaLoop) {
								String destino = Utilerias.Mid(bloco, i, 3);

								if ("000".equals(destino)) {
									saidaLoop = true;
								} else {
									aproveitamentoServico.getLocalidades().add(destino);
								}

								i = i + 3;
							}
						} else if ("2".equals(registro)) {

							// The seat code is at positions 2-3, and the flags from position 4
							// follow the order of the localities read before.
							String poltrona = Utilerias.Mid(bloco, 2, 2);

							aproveitamentoServico.getPoltronas().add(poltronaLetra(poltrona));

							String poltronaPorLocalidade = Utilerias.Mid(bloco, 4, 128);

							Map<String, Set<String>> localidadePoltronas = aproveitamentoServico
									.getLocalidadePoltronas();

							String localidade;
							Set<String> listPoltronas;

							for (int i = 0; i < poltronaPorLocalidade.length()
									&& i < aproveitamentoServico.getLocalidades().size(); i++) {

								localidade = aproveitamentoServico.getLocalidades().get(i);

								listPoltronas = localidadePoltronas.get(localidade);

								if (listPoltronas == null) {
									listPoltronas = new HashSet<>();
									localidadePoltronas.put(localidade, listPoltronas);
								}

								// A non-blank flag marks the seat at that locality: with
								// localities 010, 020 and 030 and flags "X X", the seat is added
								// to 010 and 030 only.
								if (' ' != poltronaPorLocalidade.charAt(i)) {
									listPoltronas.add(poltrona);
								}
							}
						}
					}
				}

			} while (!exit && Comando.EnviarArquivoImpressao.getCodigo().equals(comando));

		} catch (Exception e) {
			throw new AS400Exception(e.getMessage(), e);
		}

		return aproveitamentoServico;
	}

	private String poltronaLetra(String poltrona) {

		return poltrona;
	}

	/**
	 * Monta o relatório
	 * 
	 * @param retorno
	 * @throws AS400Exception
	 * @throws AS400MensagemException
	 * @throws AS400TimeOutException
	 */
	private void montarRelatorio(Map<Integer, String> retorno)
			throws IOException, AS400Exception, AS400MensagemException, AS400TimeOutException {

		String retornoAS400SP = null;
		String comando = null;

		// Report lines are stored under consecutive indexes across all pages, starting at 0.
		int indice = 0;
		do {
			StringBuilder cmd = new StringBuilder(Comando.EnviarArquivoImpressao.getCodigo());
			cmd.append(getPontoVendaLogado());
			cmd.append(CHR13);

			retornoAS400SP = enviarComando(cmd.toString());
			validarRetornoMensagem(retornoAS400SP);

			comando = Utilerias.Mid(retornoAS400SP, 1, 2);

			if (comando.equals(Comando.EnviarArquivoImpressao.getCodigo())) {

				// The two-character reply code is removed and the rest is split on tabs, one
				// report line per piece.
				String retornoAS400 = retornoAS400SP.substring(2, retornoAS400SP.length());

				String[] infos = retornoAS400.split("\\t");

				for (String info : infos) {

					// A piece starting with "@@@" ends the report after this page; the pieces
					// after it on the same page are still stored.
					if (info.length() >= 3 && Utilerias.Mid(info, 1, 3).equals("@@@")) {
						comando = "";
						continue;
					}

					// With pages "A\tB" and "C\t@@@" the map becomes 0 = A, 1 = B, 2 = C.
					retorno.put(indice++, info);

				}
			}

		} while (comando.equals(Comando.EnviarArquivoImpressao.getCodigo()));

	}

	/**
	 * Monta o relatório
	 * 
	 * @param retorno
	 * @param keys
	 * @throws AS400Exception
	 * @throws AS400MensagemException
	 * @throws AS400TimeOutException
	 */
	private void montarRelatorioComChave(Map<Integer, RelatorioItemPadrao> retorno, Map<String, String> keys)
			throws IOException, AS400Exception, AS400MensagemException, AS400TimeOutException {

		// Same page loop as montarRelatorio, but the first two lines are skipped and each later
		// line becomes an item whose key is its first two characters.
		String retornoAS400SP = null;
		String comando = null;

		int indice = 0;
		do {
			StringBuilder cmd = new StringBuilder(Comando.EnviarArquivoImpressao.getCodigo());
			cmd.append(getPontoVendaLogado());
			cmd.append(CHR13);

			retornoAS400SP = enviarComando(cmd.toString());
			validarRetornoMensagem(retornoAS400SP);

			comando = Utilerias.Mid(retornoAS400SP, 1, 2);

			if (comando.equals(Comando.EnviarArquivoImpressao.getCodigo())) {

				String retornoAS400 = retornoAS400SP.substring(2, retornoAS400SP.length());

				String[] infos = retornoAS400.split("\\t");

				for (String info : infos) {

					if (info.length() >= 3 && Utilerias.Mid(info, 1, 3).equals("@@@")) {
						comando = "";
						continue;
					}

					// Indexes 0 and 1 are counted but not stored, so the map starts at key 2.
					if (indice > 1) {

						try {
							retorno.put(indice,
									new RelatorioItemPadrao(info.substring(0, 2).trim(), info.substring(2)));

							// Pegando a informação do dia da semana
							if (indice == 4 && keys.containsKey("param4")) {
								// When the caller asked for it, the weekday value is the character
								// at offset 89 of the fourth line.
								keys.put("param4", info.substring(89, 90));
							}

							// Pegando a informação sem nenhum identificador
							if (retorno.get(indice).getChave().equals(RelatorioItemPadraoKey.Sem_Chave)) {
								// Items without a recognised key keep the whole line, key
								// characters included.
								retorno.get(indice).setData(info);
							}

						} catch (Exception e) {
							// A line too short to split becomes an empty item, keeping the index
							// sequence.
							retorno.put(indice, new RelatorioItemPadrao("", ""));
						}
					}

					indice++;

				}
			}

		} while (comando.equals(Comando.EnviarArquivoImpressao.getCodigo()));

		// Every item gets the same keys map, so later changes to it are seen by all items.
		for (Integer keyId : retorno.keySet()) {
			retorno.get(keyId).setKeys(keys);
		}
	}

	/**
	 * Reads a report held in a single reply: count at offsets 2-5, record size at 6-9, records
	 * from offset 10.
	 */
	private void montarRelatorio(String comando, Map<Integer, String> retorno) {

		int qtdRegistro = Integer.parseInt(comando.substring(2, 6));

		int tamRegistro = Integer.parseInt(comando.substring(6, 10));

		int indice = 0;

		comando = comando.substring(10);

		// With count 3 and size 80 the records are at offsets 10-89, 90-169 and 170-249 of the
		// reply. At least one record is read even when the count is 0.
		do {

			retorno.put(indice++, comando.substring(0, tamRegistro));

			if (indice < qtdRegistro) {
				comando = comando.substring(tamRegistro);
			}

		} while (indice < qtdRegistro);

	}

	/**
	 * Consultar itinerário
	 * 
	 * @param servico
	 * @param data
	 * @param localizacao
	 * @param grupo
	 * @return
	 * @throws AS400Exception
	 * @throws AS400TimeOutException
	 * @throws AS400MensagemException
	 */
	public Map<Integer, List<String>> consultarItinerario(Integer servico, Calendar data, Integer localizacao,
			String grupo) throws AS400Exception, AS400TimeOutException, AS400MensagemException {

		// Itinerary of a service on a date from a locality; unlike most commands, the date goes as
		// ddMMyy.
		StringBuilder cmd = new StringBuilder(Comando.ConsultarItinerario.getCodigo());
		cmd.append(getPontoVendaLogado());
		cmd.append(Utilerias.formatLeftInteger(servico, 4));
		cmd.append(sdfDMY.format(data.getTime()));
		cmd.append(Utilerias.formatLeftInteger(localizacao, 3));
		cmd.append(grupo);
		cmd.append(CHR13);

		String retornoAS400 = null;

		Map<Integer, List<String>> retorno = new TreeMap<>();

		try {

			retornoAS400 = enviarComando(cmd.toString());

			validarRetornoMensagem(retornoAS400);

			// Line count and line size from the header, lines from position 11; with 2 lines of 50
			// characters the text read is positions 11-110.
			int tamanhoLinhas = Integer.valueOf(Utilerias.Mid(retornoAS400, 3, 4));
			int tamanhoValor = Integer.valueOf(Utilerias.Mid(retornoAS400, 7, 4));

			int posicaoInicial = 11;

			String stringValor = Utilerias.Mid(retornoAS400, posicaoInicial, tamanhoLinhas * tamanhoValor);

			String midTrim;
			List<String> list;

			int indiceInicial = 1;

			for (int i = 0; i < tamanhoLinhas; i++) {

				midTrim = Utilerias.MidTrim(stringValor, indiceInicial, tamanhoValor);

				// Each line's tab-separated values become one fixed-size list, stored by line
				// number in a TreeMap so the rows stay in order.
				list = Arrays.asList(midTrim.split("\\t"));

				retorno.put(i, list);

				indiceInicial += tamanhoValor;
			}

		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}

		return retorno;
	}

	/**
	 * Lista os itens de um serviço até o AS400 devolver o prefixo de parada
	 * 
	 * @param servico
	 * @param data
	 * @param grupo
	 * @return
	 * @throws AS400Exception
	 * @throws AS400TimeOutException
	 * @throws AS400MensagemException
	 */
	public List<ItemAlterarServico> consultaAlterarServico(Integer servico, Date data, String grupo)
			throws AS400Exception, AS400TimeOutException, AS400MensagemException {

		// The list ends on a reply whose first four characters are the command code followed by
		// "@@".
		String prefixoParada = Comando.ListarServico.getCodigo() + "@@";

		StringBuilder cmd = new StringBuilder(Comando.ListarServico.getCodigo());
		cmd.append(getPontoVendaLogado());
		cmd.append(Utilerias.formatLeftInteger(servico, 4));
		cmd.append(sdfYMD.format(data.getTime()));
		cmd.append(grupo);
		cmd.append(CHR13);

		List<ItemAlterarServico> retorno = new ArrayList<>();

		String retornoAS400 = null;

		try {
			while (true) {
				retornoAS400 = enviarComando(cmd.toString());

				validarRetornoMensagem(retornoAS400);

				// The loop relies on each repetition of the same command returning the next item,
				// one item per reply.
				if (retornoAS400.substring(0, 4).equals(prefixoParada)) {
					return retorno;
				}

				ItemAlterarServico alterarServico = new ItemAlterarServico();
				Utilerias.popularObjeto(RetornoItemAlterarServico.class, ItemAlterarServico.class, alterarServico,
						retornoAS400);
				// The service asked for is set on each item because the reply does not carry it in
				// the mapped fields.
				alterarServico.setServico(servico.toString());

				retorno.add(alterarServico);
			}
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}

	/**
	 * Altera os dados do passageiro de um serviço
	 * 
	 * @param itemAlterarServico
	 * @throws AS400Exception
	 * @throws AS400TimeOutException
	 * @throws AS400MensagemException
	 */
	public void alterarServico(ItemAlterarServico itemAlterarServico)
			throws AS400Exception, AS400TimeOutException, AS400MensagemException {

		StringBuilder cmd = new StringBuilder(Comando.AlterarServico.getCodigo());
		cmd.append(getPontoVendaLogado());
		cmd.append(Utilerias.formatRightCaracter(itemAlterarServico.getNome(), 30, " "));
		cmd.append(Utilerias.formatRightCaracter(itemAlterarServico.getTipoDoc(), 3, " "));
		cmd.append(Utilerias.formatRightCaracter(itemAlterarServico.getNumDoc(), 15, " "));
		cmd.append(sdfDMY.format(itemAlterarServico.getFenDate()));
		cmd.append(Utilerias.formatRightCaracter(itemAlterarServico.getNacionalidade(), 2, " "));
		cmd.append(Utilerias.formatRightCaracter(itemAlterarServico.getPais(), 2, " "));
		cmd.append(Utilerias.formatRightCaracter(itemAlterarServico.getSexo(), 1, " "));
		cmd.append(Utilerias.formatRightCaracter(itemAlterarServico.getEstadoCivil(), 1, " "));
		cmd.append(Utilerias.formatRightCaracter(itemAlterarServico.getOndeSobe(), 10, " "));
		// The travel code and the seat are appended as given, without padding.
		cmd.append(itemAlterarServico.getNtra());
		cmd.append(Utilerias.formatLeftCaracter(itemAlterarServico.getServico(), 4, "0"));
		cmd.append(sdfYMD.format(itemAlterarServico.getDataViagemDate()));
		cmd.append(itemAlterarServico.getPoltrona());
		cmd.append(Utilerias.formatRightCaracter(itemAlterarServico.getOcupacao(), 20, " "));
		cmd.append(CHR13);

		String retornoAS400 = null;

		try {
			// The whole command, passenger name included, is uppercased and sent through the
			// shared instance.
			retornoAS400 = getInstance().enviarComando(cmd.toString().toUpperCase());

			validarRetornoMensagem(retornoAS400);
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}

	/**
	 * Altera a senha do usuário
	 * 
	 * @param usuario
	 * @param senhaAtual
	 * @param novaSenha
	 * @return
	 * @throws AS400MensagemException
	 * @throws AS400Exception
	 * @throws AS400TimeOutException
	 */
	public boolean alterarSenha(String usuario, String senhaAtual, String novaSenha)
			throws AS400MensagemException, AS400Exception, AS400TimeOutException {

		String aUsuario = usuario;
		// A null user is turned into an empty one, which leaves the user field out of the command.
		if (usuario == null || usuario.isEmpty()) {
			aUsuario = "";
		}

		if (senhaAtual == null || senhaAtual.isEmpty()) {
			throw new AS400Exception("Senha atual \u00e9 obrigat\u00f3rio!");
		}

		if (novaSenha == null || novaSenha.isEmpty()) {
			throw new AS400Exception("Nova senha \u00e9 obrigat\u00f3rio!");
		}

		StringBuilder cmd = new StringBuilder(Comando.MudarSenha.getCodigo());
		cmd.append(getPontoVendaLogado());
		// Both passwords are uppercased and padded to 10, matching the uppercased password of the
		// login.
		cmd.append(Utilerias.formatRightCaracter(senhaAtual.toUpperCase(), 10, " "));
		cmd.append(Utilerias.formatRightCaracter(novaSenha.toUpperCase(), 10, " "));

		// O usuário só é enviado quando informado
		if (!aUsuario.isEmpty()) {
			// The user is appended padded to 10 but keeps its case.
			cmd.append(Utilerias.formatRightCaracter(usuario, 10, " "));
		}

		cmd.append(CHR13);

		try {
			String retornoAS400 = enviarComando(cmd.toString());

			validarRetornoMensagem(retornoAS400);

			return true;
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}

	/**
	 * Troca a agência do usuário
	 * 
	 * @param codOldAgencia
	 * @param codNewAgencia
	 * @return
	 * @throws AS400MensagemException
	 * @throws AS400Exception
	 * @throws AS400TimeOutException
	 */
	public boolean alterarAgenciaUsuario(int codOldAgencia, int codNewAgencia)
			throws AS400MensagemException, AS400Exception, AS400TimeOutException {

		StringBuilder cmd = new StringBuilder(Comando.TrocarAgenciasUsuario.getCodigo());
		cmd.append(getPontoVendaLogado());
		cmd.append(Utilerias.formatLeftInteger(codOldAgencia, 5));
		cmd.append(Utilerias.formatLeftInteger(codNewAgencia, 5));
		cmd.append(CHR13);

		try {
			String retornoAS400 = enviarComando(cmd.toString());

			validarRetornoMensagem(retornoAS400);

			// True only when the reply starts with the command code.
			if (!Comando.TrocarAgenciasUsuario.getCodigo().equals(Utilerias.Mid(retornoAS400, 1, 2))) {
				return false;
			}

			return true;
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}

	/**
	 * Valida o voucher
	 * 
	 * @param voucherStr
	 * @return
	 * @throws AS400Exception
	 * @throws AS400MensagemException
	 * @throws AS400TimeOutException
	 */
	public Voucher validarVoucher(String voucherStr)
			throws AS400Exception, AS400MensagemException, AS400TimeOutException {

		StringBuilder cmd = new StringBuilder(Comando.ValidarVoucher.getCodigo());
		cmd.append(getPontoVendaLogado());
		// Voucher code left-padded to 10.
		cmd.append(Utilerias.formatLeftString(voucherStr, 10));
		cmd.append(CHR13);

		try {
			String retornoAS400 = enviarComando(cmd.toString());

			validarRetornoMensagem(retornoAS400);

			Voucher voucher = new Voucher();
			Utilerias.popularObjeto(RetornoVoucher.class, Voucher.class, voucher, retornoAS400);

			// A voucher whose reply code is not the command code is reported as null rather than
			// as an error.
			if (!Comando.ValidarVoucher.getCodigo().equals(voucher.getRetorno())) {
				return null;
			}

			return voucher;
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}

	/**
	 * Imprime o boleto da passagem
	 * 
	 * @param dadosPassagem
	 * @param modalidade
	 * @param tpnppfis
	 * @param tpCupomFiscal
	 * @return
	 * @throws AS400Exception
	 * @throws AS400MensagemException
	 * @throws AS400TimeOutException
	 */
	public ConfirmacaoVendaReservaPassagem imprimirBoleto(DadosPassagem dadosPassagem, Modalidade modalidade,
			String tpnppfis, String tpCupomFiscal)
			throws AS400Exception, AS400MensagemException, AS400TimeOutException {

		StringBuilder cmd = new StringBuilder(Comando.ImprimeBoleto.getCodigo());
		cmd.append(getPontoVendaLogado());
		// Modality, agency (5), user (4), ticket number (9), fiscal number (9), boarding place
		// (10), five blanks, series (6), sub-series (4) and receipt (6).
		cmd.append(modalidade.getTipo());
		cmd.append(Utilerias.formatLeftCaracter(dadosPassagem.getFxAgenciaImp(), 5, "0"));
		cmd.append(Utilerias.formatRightCaracter(dadosPassagem.getFxUsuario(), 4, " "));
		cmd.append(Utilerias.formatLeftCaracter(dadosPassagem.getFxNumero(), 9, "0"));
		cmd.append(Utilerias.formatLeftCaracter(tpnppfis, 9, "0"));
		cmd.append(Utilerias.formatRightCaracter(dadosPassagem.getFxSobeOnde(), 10, " "));
		cmd.append(Utilerias.formatRightCaracter("", 5, " "));
		cmd.append(Utilerias.formatRightCaracter(dadosPassagem.getFxSerie(), 6, " "));
		cmd.append(Utilerias.formatRightCaracter(dadosPassagem.getFxSubSerie(), 4, " "));
		cmd.append(Utilerias.formatLeftCaracter(tpCupomFiscal, 6, "0"));
		cmd.append(CHR13);

		ConfirmacaoVendaReservaPassagem retorno = null;

		try {
			String retornoAS400 = enviarComando(cmd.toString());

			validarRetornoMensagem(retornoAS400);

			retorno = new ConfirmacaoVendaReservaPassagem();
			Utilerias.popularObjeto(RetornoConfirmacaoVendaPassagem.class, ConfirmacaoVendaReservaPassagem.class,
					retorno, retornoAS400);
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}

		return retorno;
	}




	/**
	 * Consultar o cliente no banco de dados
	 * +-------------------------------------+
	 * + IN: nome do cliente informado       +
	 * + OUT: lista com os clientes          +
	 * +-------------------------------------+
	 * @return List<Clientes>
	 * @throws AS400Exception 
	 * @throws AS400MensagemException 
	 * @throws AS400TimeOutException
	 */
	public List<Clientes> consultarClientes(String nomeCliente) throws AS400Exception, AS400MensagemException, AS400TimeOutException { 
		StringBuilder cmd = new StringBuilder(Comando.BuscarCliente.getCodigo());
		cmd.append(getPontoVendaLogado());
		// A non-empty name is uppercased and padded to 30 characters.
		if (!nomeCliente.isEmpty()) 
			cmd.append(Utilerias.formatRightCaracter(nomeCliente, 30, " ").toUpperCase());
		else 
			cmd.append(Utilerias.formatRightCaracter(nomeCliente, 1, "erro"));
		cmd.append(CHR13);
		List<Clientes> retorno = new ArrayList<Clientes>();
		try {
			String retornoAS400 = enviarComando(cmd.toString());
			validarRetornoMensagem(retornoAS400);
			// Element count and element size sit right after the two-character reply code;
			// elements start at offset 10.
			int qteElementos = Integer.parseInt(retornoAS400.substring(2,6));
			int tamElemento = Integer.parseInt(retornoAS400.substring(6,10));
			retornoAS400 = retornoAS400.substring(10);
			for (int i = 0; i < qteElementos; i++) {
				Clientes cliente = new Clientes();
				Utilerias.popularObjeto(RetornoClientes.class, Clientes.class, cliente, retornoAS400);
				retornoAS400 = retornoAS400.substring(tamElemento);
				// The first element is skipped, so the list holds count - 1 customers.
				if(i != 0)
					retorno.add(cliente);
			}
			return retorno;
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}
	
	/**
	 * Consultar um cliente especifico
	 * +-------------------------------------+
	 * + IN: codigo e categoria de um cliente+
	 * + OUT: cliente com todos os atributos +
	 * +-------------------------------------+
	 * @return 
	 * @throws AS400Exception 
	 * @throws AS400MensagemException 
	 * @throws AS400TimeOutException
	 */
	public ClienteDetalhado carregarClienteDetalhado(String codCliente, CategoriaVO categoriaVO) throws AS400Exception, AS400MensagemException, AS400TimeOutException {
		StringBuilder cmd = new StringBuilder(Comando.BuscarClienteDetalhado.getCodigo());
		cmd.append(getPontoVendaLogado());
		cmd.append(Utilerias.formatRightCaracter(codCliente, 15, " ").toUpperCase());
		cmd.append(Utilerias.formatRightCaracter(""+categoriaVO.getCodigo(), 1, " ").toUpperCase());
		cmd.append(CHR13);
		ClienteDetalhado cliente = new ClienteDetalhado(codCliente);
			try {
				String retornoAS400 = enviarComando(cmd.toString());
				validarRetornoMensagem(retornoAS400);
				// The reply code is dropped; a remaining "00000" means the customer is not
				// registered.
				retornoAS400 = retornoAS400.substring(2);
				if(retornoAS400.trim().equals("00000"))
					throw new AS400MensagemException("Cliente não cadastrado.");
					Utilerias.popularObjeto(RetornoClienteDetalhado.class, ClienteDetalhado.class, cliente, retornoAS400);
				try{
					// The discount arrives in hundredths and is divided by 10 twice: "1250"
					// becomes 12.5. A value that cannot be parsed leaves the double unset.
					cliente.setDtoDouble(new BigDecimal(cliente.getDto()).divide(BigDecimal.TEN).divide(BigDecimal.TEN));
				}catch (Exception e) {
				}
				return cliente;
			} catch (IOException e) {
				throw new AS400Exception(e.getMessage(), e);
			}
	}

	/**
	 * Same customer lookup, with origin, destination, service, date and group added so the host
	 * can answer for a given trip.
	 */
	public ClienteDetalhado carregarClienteDetalhadoVendaInternet(String codCliente, String categoria, Integer aOrigem, Integer aDestino, Integer aServico, Calendar aData, String aGrupo) throws AS400Exception, AS400MensagemException, AS400TimeOutException {
		StringBuilder cmd = new StringBuilder(Comando.BuscarClienteDetalhado.getCodigo());
		cmd.append(getPontoVendaLogado());
		cmd.append(Utilerias.formatRightCaracter(codCliente, 15, " ").toUpperCase());
		cmd.append(Utilerias.formatRightCaracter(categoria, 1, " ").toUpperCase());
		cmd.append(Utilerias.formatLeftCaracter(aOrigem.toString(),3,"0"));
		cmd.append(Utilerias.formatLeftCaracter(aDestino.toString(),3,"0"));
		cmd.append(Utilerias.formatLeftCaracter(aServico.toString(),4,"0"));
		cmd.append(sdfYMD.format(aData.getTime()));
		cmd.append(aGrupo);
		cmd.append(CHR13);
		ClienteDetalhado cliente = new ClienteDetalhado(codCliente);
			try {
				String retornoAS400 = enviarComando(cmd.toString());
				validarRetornoMensagem(retornoAS400);
				retornoAS400 = retornoAS400.substring(2);
				if(retornoAS400.trim().equals("00000"))
					throw new AS400MensagemException("Cliente não cadastrado.");
					Utilerias.popularObjeto(RetornoClienteDetalhado.class, ClienteDetalhado.class, cliente, retornoAS400);
				try{
					cliente.setDtoDouble(new BigDecimal(cliente.getDto()).divide(BigDecimal.TEN).divide(BigDecimal.TEN));
				}catch (Exception e) {
				}
				return cliente;
			} catch (IOException e) {
				throw new AS400Exception(e.getMessage(), e);
			}
	}
	
	/**
	 * Consultar as impressoras 
	 * +-------------------------------------+
	 * + IN:                                 +
	 * + OUT: listaImpressoras               +
	 * +-------------------------------------+
	 * @return
	 * @throws AS400Exception 
	 * @throws AS400MensagemException 
	 * @throws AS400TimeOutException
	 */
	public List<ImpressorasItem> consultarImpressoras() throws AS400Exception, AS400MensagemException, AS400TimeOutException{ 
		StringBuilder cmd = new StringBuilder(Comando.ListaImpressoras.getCodigo());
		cmd.append(getPontoVendaLogado());
		cmd.append(CHR13);
		List<ImpressorasItem> retorno = new ArrayList<ImpressorasItem>();
		try {
			String retornoAS400 = enviarComando(cmd.toString());
			validarRetornoMensagem(retornoAS400);
			int qteElementos = Integer.parseInt(retornoAS400.substring(2,6));
			int tamElemento = Integer.parseInt(retornoAS400.substring(6,10));
			retornoAS400 = retornoAS400.substring(10);			
			// Same element layout as consultarClientes; the first element is skipped.
			for (int i = 0; i < qteElementos; i++) {
				ImpressorasItem impressorasItem = new ImpressorasItem();
				Utilerias.popularObjeto(RetornoImpressorasItem.class, ImpressorasItem.class, impressorasItem, retornoAS400);
				retornoAS400 = retornoAS400.substring(tamElemento);
				if(i != 0)
					retorno.add(impressorasItem);
			}
			return retorno;
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}
	
	/**
	 * Troca numero impresso
	 * 
	 * +-------------------------------------+
	 * + IN: Objeto do tipo impressora(item) +
	 * + OUT: configuracao de venda          +
	 * +-------------------------------------+
	 * @param impressorasItem
	 * @return
	 * @throws AS400Exception 
	 * @throws AS400MensagemException 
	 * @throws AS400TimeOutException
	 */
	public ConfiguracaoVenda trocaNumeroPreImpresso(ImpressorasItem impressorasItem) throws AS400Exception, AS400MensagemException, AS400TimeOutException {
		ConfiguracaoVenda configuracaoVenda = null;
		StringBuilder cmd = new StringBuilder(Comando.TrocaNumeroPreImpresso.getCodigo());
		cmd.append(getPontoVendaLogado());
		cmd.append(Utilerias.formatRightCaracter(impressorasItem.getImpressora(), 30, " "));
		cmd.append(Utilerias.formatLeftCaracter(impressorasItem.getNumPassagem(), 9, "0"));
		cmd.append(Utilerias.formatRightCaracter(impressorasItem.getSerie(), 6, " "));
		cmd.append(Utilerias.formatRightCaracter(impressorasItem.getSubSerie(), 4, " "));
		cmd.append(CHR13);
			try {
				// The returned configuration holds the new number and the last number from the
				// printer item; it is filled before sending and the reply is only checked.
				configuracaoVenda = new ConfiguracaoVenda();
				configuracaoVenda.setInfo(Integer.parseInt(impressorasItem.getNumPassagem()), Integer.parseInt(impressorasItem.getUltimaPassagem()));
				String retornoAS400 = enviarComando(cmd.toString());
				validarRetornoMensagem(retornoAS400);
				return configuracaoVenda;
			} catch (Exception e) {
				throw new AS400Exception(e.getMessage(), e);
			}
	}
	
	/**
	 * Consulta de trechos com preco
	 * +---------------------------------------------------------------+
	 * + IN: ponto de venda, origem, destino e código interno          +
	 * + OUT: mapa com indice trecho e codigo interno trecho           +
	 * +---------------------------------------------------------------+
	 * @param codPv
	 * @param pDes
	 * @param pHas
	 * @param pvEmp
	 * @return
	 * @throws AS400Exception 
	 * @throws AS400TimeOutException 
	 * @throws AS400MensagemException 
	 */
	public Map<Integer, List<String>> consultarTrechosComPreco(String codPv, Integer pDes, Integer pHas, String pvEmp) throws AS400Exception, AS400TimeOutException, AS400MensagemException{
		StringBuilder cmd = new StringBuilder(Comando.ConsultarTrechosComPreco.getCodigo());
		// The point-of-sale comes from the caller, and pHas is written before pDes.
		cmd.append(Utilerias.formatLeftString(codPv,6));
		cmd.append(Utilerias.formatLeftInteger(pHas,3));
		cmd.append(Utilerias.formatLeftInteger(pDes,3));
		cmd.append(Utilerias.formatLeftString(pvEmp,5));
		cmd.append(CHR13);
		String retornoAS400 = null;
		Map<Integer, List<String>> retorno = new TreeMap<Integer, List<String>>();
		try {
			retornoAS400 = getInstance().enviarComando(cmd.toString());
			validarRetornoMensagem(retornoAS400);
			// Same count/size header and tab-separated lines as consultarItinerario.
			int tamanhoLinhas = Integer.valueOf(Utilerias.Mid(retornoAS400,3,4));
			int tamanhoValor = Integer.valueOf(Utilerias.Mid(retornoAS400,7,4));
			int posicaoInicial = 11;
			String stringValor = Utilerias.Mid(retornoAS400, 11, tamanhoLinhas * tamanhoValor);
			int indiceInicial = 1;
			for (int i = 0; i < tamanhoLinhas; i++) {
				String midTrim = Utilerias.MidTrim(stringValor, indiceInicial, tamanhoValor);
				List<String> list = Arrays.asList(midTrim.split("\\t"));
				retorno.put(i, list);
				indiceInicial += tamanhoValor;
			}
			return retorno;
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}
	
	/** 
	 * Metodo verifica o preço de destino para o grupo de seleção escolhido origem e destino 
	 * +----------------------------------------------------------------------------+
	 * + IN: ponto de venda, origem, destino, linha, modalidade, grupo e classe     +
	 * + OUT: ServicoDetalhado                                                      +
	 * +----------------------------------------------------------------------------+
	 * @throws AS400TimeOutException 
	 * @throws AS400Exception 
	 * @throws AS400MensagemException 
	 */
	public ServicoDetalhado buscarPrecoVendaAberto(String codPv, Integer aOrigem, Integer aDestino, Integer aLinha, String aModalidade, String aGrupo, String aClasse) throws AS400MensagemException, AS400Exception, AS400TimeOutException{
		// The command code is padded to 2, and the point-of-sale comes from the caller.
		StringBuilder cmd = new StringBuilder(Utilerias.formatLeftString(Comando.BuscarPrecoVendaAbierto.getCodigo(),2));
		cmd.append(Utilerias.formatLeftString(codPv,6));
		cmd.append(Utilerias.formatLeftInteger(aOrigem,3));
		cmd.append(Utilerias.formatLeftInteger(aDestino,3));
		cmd.append(Utilerias.formatLeftInteger(aLinha,3));
		cmd.append(Utilerias.formatLeftString(aModalidade,1));
		cmd.append(Utilerias.formatLeftString(aGrupo,5));
		cmd.append(Utilerias.formatLeftString(aClasse,1));
		cmd.append(CHR13);
		String retornoAS400 = null;
		ServicoDetalhado servicoDetalhado = null;
		try {
			retornoAS400 = getInstance().enviarComando(cmd.toString());
			validarRetornoMensagem(retornoAS400);
			servicoDetalhado = new ServicoDetalhado();
			Utilerias.popularObjeto(RetornoVendaAbertoDetalhado.class, ServicoDetalhado.class, servicoDetalhado, retornoAS400);
			return servicoDetalhado;
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}
	
	/**
	 * Realiza a transferencia de uma poltrona para outra
	 * 
	 * +-----------------------------------------------------------------------------------------------+
	 * + IN: poltrona antiga e nova, PV, transação do pagamento, DtViagem, Numero boleto, Seq via       +
	 * + OUT: se deu erro ou não                                                                       +
	 * +-----------------------------------------------------------------------------------------------+
	 * 
	 * @param codTransacao
	 * @param numeroBoleto
	 * @param servico
	 * @param date
	 * @param poltronaNova
	 * @param poltrona
	 * @param numeroTransferencia
	 * @return
	 */
	public boolean transferirPoltrona(String codTransacao, String numeroBoleto, Integer servico, Date date, String poltronaNova, String poltrona, String numeroTransferencia){
		// Moves a passenger from one seat to another; the result is inverted, false on success and
		// true on any failure.
		StringBuilder cmd = new StringBuilder(Comando.TransferenciaPoltrona.getCodigo());
		cmd.append(getPontoVendaLogado());
		cmd.append(Utilerias.formatRightCaracter(codTransacao, 1, " "));
		cmd.append(Utilerias.formatRightCaracter(numeroBoleto, 9, " "));
		cmd.append(Utilerias.formatLeftInteger(servico, 4));
		cmd.append(Utilerias.formatRightCaracter(sdfYMD.format(date), 6, " "));
		cmd.append(Utilerias.formatLeftCaracter(poltronaNova, 2, "0"));
		cmd.append(Utilerias.formatLeftCaracter(poltrona, 2, "0"));
		cmd.append(Utilerias.formatRightCaracter(numeroTransferencia, 2, " "));
		cmd.append(CHR13);
		String retornoAS400 = null;
		try {
			retornoAS400 = enviarComando(cmd.toString());
			validarRetornoMensagem(retornoAS400);
			// Reaching this point means the host accepted the transfer.
			return false;
		} catch (Exception e) {
			// Any exception, a host message included, returns true and its details are dropped.
			return true;
		}
	}
	
	/**
	 * Verificar se o passageiro tem segura opcional
	 * +-----------------------------------------------------------------------------------------------+
	 * + IN: ponto de vendao logado, origem, nosso numero e data do viagem                             +
	 * + OUT: informações do seguro opcional                                                           +
	 * +-----------------------------------------------------------------------------------------------+
	 * @throws AS400Exception 
	 * @throws AS400TimeOutException 
	 * @throws AS400MensagemException 
	 */
	public SeguroOpcionalImprimir recuperarDadosSeguro(String origem, String numero, Date horaViagem) throws AS400Exception, AS400MensagemException, AS400TimeOutException{
		// Insurance data of a ticket by origin (3), ticket number (9) and travel date.
		StringBuilder cmd = new StringBuilder(Comando.DadosSeguroOpcional.getCodigo());
		cmd.append(getPontoVendaLogado());
		cmd.append(Utilerias.formatLeftCaracter(origem, 3, "0"));
		cmd.append(Utilerias.formatLeftCaracter(numero, 9, "0"));
		cmd.append(Utilerias.formatRightCaracter(sdfYMD.format(horaViagem), 6, " "));
		cmd.append(CHR13);
		String retornoAS400 = null;
		SeguroOpcionalImprimir seguroOpcionalImprimir = new SeguroOpcionalImprimir();
		try {
			retornoAS400 = getInstance().enviarComando(cmd.toString());
			// The reply is mapped before it is checked, so the dates below are decoded even when a
			// host message follows.
			Utilerias.popularObjeto(RetornoSeguroOpcionalImprimir.class, SeguroOpcionalImprimir.class, seguroOpcionalImprimir, retornoAS400);
			
			Calendar calNasc = Calendar.getInstance();
			// The birth date is parsed as yyMMdd; a parse failure leaves it unset.
			try{ calNasc.setTime(sdfYMD.parse(seguroOpcionalImprimir.getDataNascimentoString())); 
			seguroOpcionalImprimir.setDataNascimento(calNasc);}catch (Exception e) {}
			
			Calendar calViagem = Calendar.getInstance();
			// An unreadable travel date leaves the current time. Travel date and coverage start
			// get the same Calendar object, so changing one changes the other; coverage end is set
			// to now.
			try { calViagem.setTime(sdfYMD.parse(seguroOpcionalImprimir.getDataHoraViagemString()));} catch (Exception e) {}
			finally{ seguroOpcionalImprimir.setDataHoraViagem(calViagem); seguroOpcionalImprimir.setDataInicioVigencia(calViagem); seguroOpcionalImprimir.setDataFimVigencia(Calendar.getInstance());}
			
			validarRetornoMensagem(retornoAS400);
			return seguroOpcionalImprimir;
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}
	
	public GeracaoAtoCotepe gerarAtoCotepeIcms(String codEmpresa) throws AS400MensagemException, AS400Exception {
		// Goes through getComandosSF so the helper has the current point-of-sale before the
		// command is built.
		return getComandosSF().gerarAtoCotepeIcms(codEmpresa);
	}
	
	public List<FiscalProdutos> transmiteAtoCotepeIcms() throws AS400Exception, AS400TimeOutException, AS400MensagemException {
		return getComandosSF().transmiteAtoCotepeIcms();
	}
}
