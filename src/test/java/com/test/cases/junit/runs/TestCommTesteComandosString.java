package com.test.cases.junit.runs;

import com.lanbemex.srvp.comm.AS400Comm;
import com.lanbemex.srvp.comm.returns.transporte.ServicoDetalhado;
import com.test.cases.junit.model.TestCommCache;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class TestCommTesteComandosString extends TestComm {
	@Before
	public void setUp() throws Exception {
		TestCommCache.getInstance().setServicoEsquema(null);		
		Assert.assertTrue( AS400Comm.getInstance().isLogado() );
	} 
	
	@Test
	public void testServicoEsquema() {
		ServicoDetalhado servicoDetalhado = null;
				
		JFrame frame = new JFrame("Teste de Comando " );
	    // Interactive test: it blocks until someone types a command in a Swing dialog, so it can't
	    // run unattended.
	    String commando = JOptionPane.showInputDialog(frame, "Digite o comando a ser testado!");

		// Sends the typed command through the cache helper. The result is not used.
		TestCommCache.getInstance().getTesteComandoString(commando);
		Assert.assertNotNull( servicoDetalhado);
	}

	 
}
