/*
 * Runs one read-only session from start to end on the shared AS400Comm: connect, log in, list the
 * services for a date seven days ahead, read one of them in detail, then log out and disconnect.
 * The group returned by the login is passed to both queries, and the service number taken from the
 * list feeds the detail query.
 */
package com.lanbemex.srvp.comm;

import com.lanbemex.srvp.comm.enums.Modalidade;
import com.lanbemex.srvp.comm.returns.transporte.Servico;
import com.lanbemex.srvp.comm.returns.transporte.ServicoDetalhado;
import com.lanbemex.srvp.comm.returns.transporte.Servicos;
import com.lanbemex.srvp.comm.returns.transporte.UsuarioSessao;

import java.util.Calendar;

/**
 * The README's example: connects to the host (arguments: host and port), logs in, lists the
 * services from place 1 to place 2 in a week's time, shows the detail of the first one, logs out
 * and disconnects.
 */
public class Exemplo {

	public static void main(String[] args) throws Exception {
		AS400Comm comm = AS400Comm.getInstance();
		comm.conectar(args[0], Integer.parseInt(args[1]));
		UsuarioSessao usuario = comm.logar("DEMO", "SENHA1", "GM1001", "1", "1", "0", "0", "1");
		System.out.println("Logado: " + usuario.getNome().trim() + ", grupo " + usuario.getGrupo());
		Calendar data = Calendar.getInstance();
		// Adding to DAY_OF_MONTH rolls over into the next month or year, so the 28th of a 30-day
		// month becomes the 5th of the next.
		data.add(Calendar.DAY_OF_MONTH, 7);
		Servicos servicos = comm.consultarServicos(1, 2, data, null, Modalidade.VendaNormal, usuario.getGrupo());
		System.out.println(servicos.getLista().size() + " servicos; os primeiros:");
		// subList(0, 3) throws if fewer than three services come back.
		for (Servico servico : servicos.getLista().subList(0, 3)) {
			System.out.println("  " + servico.getServico() + " " + servico.getHora() + "-" + servico.getHoraChegada() + " R$ " + servico.getValor());
		}
		Servico primeiro = servicos.getLista().get(0);
		ServicoDetalhado detalhe = comm.consultarServicoDetalhado(1, 2, primeiro.getServico(), data, Modalidade.VendaNormal,
				usuario.getGrupo(), "0");
		System.out.println("Servico " + detalhe.getServico() + ", " + detalhe.getDescricaoLinha().trim() + ": saida " + detalhe.getBuscaOrigemHora()
				+ ", chegada " + detalhe.getBuscaDestinoHora() + ", tarifa R$ " + detalhe.getValorTarifa() + ", " + detalhe.getPoltronas()
				+ " poltronas livres");
		// Logs out while the connection is still open, then disconnects, the same order the tests
		// use.
		comm.deslogar();
		comm.desconectar();
	}
}
