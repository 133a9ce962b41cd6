package com.test.cases.junit.runs;

import com.lanbemex.srvp.comm.returns.transporte.Poltrona;
import com.lanbemex.srvp.comm.returns.transporte.ServicoDetalhado;

import java.util.ArrayList;
import java.util.List;

/**
 * What the test cases share.
 */
public abstract class TestComm {

	/**
	 * The first free seat of the service's diagram, taken out of the free ones so that the next
	 * call picks another; null when none is left.
	 */
	protected Poltrona buscarPoltronaLivre(ServicoDetalhado servicoDetalhado) {
		// Seats are tried in the order fila1, fila2, corredor, fila3, fila4. The list copies
		// references, so disabling a seat here also changes it in servicoDetalhado.
		List<Poltrona> poltronas = new ArrayList<Poltrona>(servicoDetalhado.getFila1());
		poltronas.addAll(servicoDetalhado.getFila2());
		poltronas.addAll(servicoDetalhado.getCorredor());
		poltronas.addAll(servicoDetalhado.getFila3());
		poltronas.addAll(servicoDetalhado.getFila4());
		for (Poltrona poltrona : poltronas) {
			if (Boolean.TRUE.equals(poltrona.getHabilitado())) {
				poltrona.setHabilitado(Boolean.FALSE);
				return poltrona;
			}
		}
		return null;
	}
}
