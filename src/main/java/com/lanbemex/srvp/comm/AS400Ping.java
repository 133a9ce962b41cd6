/*
 * Keep-alive task for a java.util.Timer. Each run builds "MC" + point of sale + "000000" + CR and
 * exchanges it on the given socket while holding the semaphore passed in, so it never interleaves
 * with another command that uses that semaphore.
 */
package com.lanbemex.srvp.comm;

import com.lanbemex.srvp.comm.enums.Comando;

import java.net.Socket;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;
import java.util.logging.Logger;

/**
 * Mantem a sessao viva: a cada execucao envia ManterConexao do ponto de venda logado, com o mesmo
 * semaforo do enviarComando.
 */
public class AS400Ping extends TimerTask {

	private static final Logger log = Logger.getLogger(AS400Ping.class.getName());

	private final Socket socket;
	private final Semaphore semaforo;
	private final String pontoVenda;

	public AS400Ping(final Socket aSocket, final Semaphore aSemaforo, final String aPontoVenda) {
		socket = aSocket;
		semaforo = aSemaforo;
		pontoVenda = aPontoVenda;
	}

	@Override
	public void run() {
		StringBuilder cmd = new StringBuilder(Comando.ManterConexao.getCodigo());
		cmd.append(pontoVenda);
		cmd.append("000000");
		cmd.append(AS400Base.CHR13);
		semaforo.acquireUninterruptibly();
		try {
			AS400Base.trocar(socket, cmd.toString());
		} catch (Exception e) {
			log.warning("Ping ao AS400 falhou: " + e.getMessage());
		} finally {
			semaforo.release();
		}
	}
}
