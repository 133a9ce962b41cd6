/*
 * Prompts whoever runs the test for a command string through a Swing dialog and requires that
 * TestCommCache returns a non-null result for it. setUp first clears the cached schema and checks
 * the login.
 */
package com.test.cases.junit.runs;

import com.lanbemex.srvp.comm.AS400Comm;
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
		JFrame frame = new JFrame("Teste de Comando " );
	    // Cancelling or closing the dialog returns null as the command.
	    String commando = JOptionPane.showInputDialog(frame, "Digite o comando a ser testado!");
	    frame.dispose();

		// Sends the typed command through the cache helper; a failed send gives no reply.
		Assert.assertNotNull(TestCommCache.getInstance().getTesteComandoString(commando));
	}

	 
}
