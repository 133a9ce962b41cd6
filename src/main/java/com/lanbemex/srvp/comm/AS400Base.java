package com.lanbemex.srvp.comm;

import com.lanbemex.srvp.comm.enums.Comando;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;
import com.lanbemex.srvp.comm.utilerias.Utilerias;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.concurrent.Semaphore;

/**
 * Base da comunicacao com o AS400: o socket, a sessao logada e a troca de um comando por vez.
 *
 * Cada comando vai em texto de largura fixa, terminado por CR (byte 13). O host responde com o
 * texto da resposta seguido de FIM_RESPOSTA (byte 4).
 */
public abstract class AS400Base {

	/**
	 * The CR that ends every command. Callers append it themselves, because trocar writes the text
	 * exactly as given.
	 */
	public final static String CHR13 = new String(new byte[] { 13 });

	/** Marca o fim de cada resposta do host. */
	public final static int FIM_RESPOSTA = 4;

	/** Textos de largura fixa: um caractere por byte. */
	public final static Charset CHARSET = Charset.forName("ISO-8859-1");

	/** Tempo maximo de espera pela resposta do host (ms). */
	final static int TEMPO_RESPOSTA_AS400 = 1000 * 30;

	protected Socket socket = null;
	/** Um comando por vez no socket, seja da aplicacao, seja do ping. */
	protected final Semaphore semaforo = new Semaphore(1);
	protected boolean logado = false;
	protected String pontoVendaLogado = null;
	protected String usuarioLogado = null;
	private String lastCommand = null;

	/**
	 * Envia o comando e devolve a resposta do host.
	 */
	public String enviarComando(final String aComando) throws IOException, AS400Exception, AS400TimeOutException {
		// This check runs before the semaphore is taken. A socket closed while a command waits in
		// the queue still fails, but inside trocar instead.
		if (socket == null || socket.isClosed()) {
			throw new AS400Exception("Não conectado ao AS400.");
		}
		// A thread interrupt does not cancel the wait, so a queued command always goes out once
		// the socket is free.
		semaforo.acquireUninterruptibly();
		try {
			// This is recorded before the exchange, so it holds the command even when the exchange
			// fails.
			lastCommand = aComando;
			return trocar(socket, aComando);
		} finally {
			semaforo.release();
		}
	}

	/**
	 * Escreve o comando no socket e le a resposta ate FIM_RESPOSTA.
	 */
	static String trocar(final Socket aSocket, final String aComando) throws IOException, AS400TimeOutException {
		OutputStream out = aSocket.getOutputStream();
		out.write(aComando.getBytes(CHARSET));
		out.flush();

		// The timeout applies to each read, not to the whole response. A host that keeps sending
		// bytes can take longer than 30 s in total.
		aSocket.setSoTimeout(TEMPO_RESPOSTA_AS400);
		InputStream in = aSocket.getInputStream();
		ByteArrayOutputStream resposta = new ByteArrayOutputStream();
		try {
			int b;
			// The FIM_RESPOSTA byte is consumed and not kept in the text. End of stream (-1)
			// becomes an IOException, not a timeout.
			while ((b = in.read()) != FIM_RESPOSTA) {
				if (b < 0) {
					throw new IOException("Conexão encerrada pelo AS400.");
				}
				resposta.write(b);
			}
		} catch (SocketTimeoutException e) {
			throw new AS400TimeOutException("O AS400 não respondeu no tempo limite.", e);
		}
		// ISO-8859-1 maps one byte to one char, so the string positions match the byte offsets of
		// the fixed layouts.
		return new String(resposta.toByteArray(), CHARSET);
	}

	/**
	 * Lanca AS400MensagemException quando o host responde com a mensagem de erro.
	 */
	public void validarRetornoMensagem(final String aRetorno) throws AS400MensagemException {
		// The code is compared on positions 1-2 of the reply. The whole trimmed reply becomes the
		// exception message.
		if (Comando.MensagemErro.getCodigo().equals(Utilerias.Mid(aRetorno, 1, 2))) {
			throw new AS400MensagemException(aRetorno.trim());
		}
	}

	public String getLastCommand() {
		return lastCommand;
	}

	public void setLogado(final boolean aLogado) {
		logado = aLogado;
	}

	public String getPontoVendaLogado() {
		return pontoVendaLogado;
	}

	public void setPontoVendaLogado(final String aPontoVendaLogado) {
		pontoVendaLogado = aPontoVendaLogado;
	}

	public String getUsuarioLogado() {
		return usuarioLogado;
	}
}
