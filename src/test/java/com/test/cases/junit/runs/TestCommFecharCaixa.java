/*
 * Closes the cash register through AS400Comm unless Model.FechamentoCaixa says to skip the test,
 * then pulls the clerk, session and opening date out of the returned report. The report maps
 * integer keys to text lines. buscarInformacoesCaixa scans those lines and stores the three values
 * in TestCommCache for later tests.
 */
package com.test.cases.junit.runs;

import com.lanbemex.srvp.comm.AS400Comm;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;
import com.lanbemex.srvp.comm.utilerias.Utilerias;
import com.test.cases.junit.model.Model;
import com.test.cases.junit.model.TestCommCache;

import java.util.Map;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class TestCommFecharCaixa extends TestComm {

	@Before
	public void setUp() throws Exception {
		Assert.assertTrue(AS400Comm.getInstance().isLogado());
	}

	@Test
	public void testBilheteiroLogado() {
		
		// Boolean.valueOf treats only "true", in any case, as true, so any other IgnoreTest value,
		// including null, lets the register be closed.
		if (!Boolean.valueOf(Model.FechamentoCaixa.IgnoreTest.getValor())) {
			Map<Integer, String> relatorio = null;
			try {
				relatorio = AS400Comm.getInstance().fecharCaixa();
			} catch (AS400MensagemException e) {
				Assert.fail(e.getMessage());
			} catch (AS400Exception e) {
				Assert.fail(e.getMessage());
			} catch (AS400TimeOutException e) {
				Assert.fail(e.getMessage());
			}
			Assert.assertNotNull(relatorio);
			Assert.assertTrue(!relatorio.isEmpty());
			
			// Salva as infos para outro teste
			buscarInformacoesCaixa(relatorio);
		}
	}
	
	/**
	 * Takes the first line, in the map's iteration order, that contains "Sessao:" and cuts each
	 * value at a fixed offset after its label, with spaces removed; if no line matches, null is
	 * cached for all three values.
	 */
	private void buscarInformacoesCaixa(Map<Integer, String> relatorio) {
		String bilheteiro = null;
		String sessao = null;
		String data = null;
		int posicao = 0;
		
		for (Map.Entry<Integer, String> entry : relatorio.entrySet()) {
			// Infos
			if (!entry.getValue().contains("Sessao:"))
				continue;
			
			// Bilheteiro:
			posicao = entry.getValue().indexOf("Bilheteiro:");
			bilheteiro = Utilerias.Mid(entry.getValue(), posicao + 13, 4).replace(" ", "");
			
			// Sessao:
			posicao = entry.getValue().indexOf("Sessao:");
			sessao = Utilerias.Mid(entry.getValue(), posicao + 8, 4).replace(" ", "");

			// Abertura:
			posicao = entry.getValue().indexOf("Abertura:");
			data = Utilerias.Mid(entry.getValue(), posicao + 11, 8).replace(" ", "");
			
			break;
		}
		
		// Salvar para outro teste
		TestCommCache.getInstance().setCaixaBilheteiro(bilheteiro);
		TestCommCache.getInstance().setCaixaSessao(sessao);
		TestCommCache.getInstance().setCaixaData(data);
		
		System.out.println("Bilheteiro [" + bilheteiro +"] Sessao [" + sessao +"] Data [" + data + "]");
		System.out.println("***");
	}

}
