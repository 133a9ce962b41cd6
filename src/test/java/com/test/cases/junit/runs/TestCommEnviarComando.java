/*
 * Integration tests that send raw command strings through the AS400Comm instance and check the
 * replies. Each command joins a Comando code, usually the point-of-sale code from Model.Login, and
 * the CHR13 terminator. Every reply first goes through validaComando, which fails the test on an
 * error-message code. Paged queries resend the same command and walk fixed-size records from
 * position 9 until a record starts with the @@ end marker. Each test turns the three connection
 * exceptions into Assert.fail and then checks that the last reply is non-null and non-empty.
 */
package com.test.cases.junit.runs;

import com.lanbemex.srvp.comm.AS400Base;
import com.lanbemex.srvp.comm.AS400Comm;
import com.lanbemex.srvp.comm.enums.Comando;
import com.lanbemex.srvp.comm.enums.InformacaoLocal;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;
import com.lanbemex.srvp.comm.returns.transporte.ServicoDetalhado;
import com.lanbemex.srvp.comm.returns.transporte.ServicoEsquema;
import com.lanbemex.srvp.comm.utilerias.Utilerias;
import com.test.cases.junit.model.Model;
import com.test.cases.junit.model.TestCommCache;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Ignore;
import org.junit.Test;

public class TestCommEnviarComando extends TestComm {

    /**
     * Copied from AS400Base.CHR13 and appended as the last piece of every command here except in
     * testErroTimeOut.
     */
    private static final String CHR13 = AS400Base.CHR13;
	
	/**
	 * Every test assumes the shared AS400Comm instance already holds a logged-in session; if it
	 * does not, setUp fails before the test body runs.
	 */
	@Before
	public void setUp() throws Exception {
		Assert.assertTrue(AS400Comm.getInstance().isLogado());
	}

	@Test
	public void testComandoPing() {
		
		// The ManterConexao command is its code, the point-of-sale code, the fixed field "000130"
		// and CHR13, joined in that order with no separators.
		StringBuilder cmd = new StringBuilder(Comando.ManterConexao.getCodigo());
		cmd.append(Model.Login.PontoVendaCodigo.getValor());
		cmd.append("000130");
		cmd.append(CHR13);
		
		String retornoAS400 = null;
		try {
			retornoAS400 = AS400Comm.getInstance().enviarComando(cmd.toString());
			// validaComando runs before the null and empty checks, so an error reply fails the
			// test with its own text even though it is non-empty.
			validaComando(retornoAS400);
		} catch (IOException e) {
			Assert.fail(e.getMessage());
		} catch (AS400Exception e) {
			Assert.fail(e.getMessage());
		} catch (AS400TimeOutException e) {
			Assert.fail(e.getMessage());
		}
		Assert.assertNotNull(retornoAS400);
		Assert.assertTrue(!retornoAS400.isEmpty());
	}
	
	@Ignore
	@Test
	public void testErroTimeOut() {
		
		StringBuilder cmd = new StringBuilder(Comando.ManterConexao.getCodigo());
		cmd.append(Model.Login.PontoVendaCodigo.getValor());
		cmd.append("000130");
		
		String retornoAS400 = null;
		try {
			retornoAS400 = AS400Comm.getInstance().enviarComando(cmd.toString());
			validaComando(retornoAS400);
		} catch (IOException e) {
			Assert.fail(e.getMessage());
		} catch (AS400Exception e) {
			Assert.fail(e.getMessage());
		} catch (AS400TimeOutException e) {
			Assert.fail(e.getMessage());
		}
		Assert.assertNotNull(retornoAS400);
		Assert.assertTrue(!retornoAS400.isEmpty());
	}

	/**
	 * Reads a ServicoEsquema from TestCommCache with the arguments "D", "0201", "000000" and
	 * prints it, so a null result from the cache would throw at toString.
	 */
	@Test
	@Ignore
	public void testRetornoServicoEsquema() {
		ServicoDetalhado servicoDetalhado = null;
		ServicoEsquema servicoEsquema = TestCommCache.getInstance().getServicoEsquema("D", "0201", "000000");
		System.out.println(servicoEsquema.toString());
		Assert.assertNotNull(servicoDetalhado);
		
		// Guarda para um outro uso
		TestCommCache.getInstance().setServicoDetalhado(servicoDetalhado);
	}
	
	/**
	 * Queries the Localidade table of local information for the point of sale and walks the reply
	 * page by page.
	 */
	@Test
	public void testRetornarLocalidades() {
		
		StringBuilder cmd = new StringBuilder(Comando.ConsultarInformacoesLocais.getCodigo());
		cmd.append(InformacaoLocal.Localidade.getCodigo());
		cmd.append(Model.Login.PontoVendaCodigo.getValor());
		cmd.append(CHR13);
		
		String retornoAS400 = null;
		try {
			boolean exit = false;
			// The same command is resent and each reply parsed until a record begins with the end
			// marker; a reply that lacks the marker leads to another send.
			do {
				retornoAS400 = AS400Comm.getInstance().enviarComando(cmd.toString());
				validaComando(retornoAS400);
				
				// The record size is the four characters Mid returns for position 5;
				// Integer.valueOf throws an uncaught NumberFormatException if that field is not
				// numeric.
				int tamanhoValor = Integer.valueOf(Utilerias.Mid(retornoAS400, 5, 4));
				
				// Percorrer as linhas
				int posicaoInicial = 9; 
				// Records start at position 9, and at most 200 are read per reply, each beginning
				// with a three-character code; with a record size of 40 the codes are read at 9,
				// 49, 89 and so on.
				for (int indice = 1; indice <= 200; indice ++) {
					String codigo = Utilerias.Mid(retornoAS400, posicaoInicial, 3);
					
					// A "@@@" code ends the table and stops both the record loop and the resend
					// loop.
					if (codigo.equals("@@@")) {
						exit = true;
						break;
					}
					
					Utilerias.Mid(retornoAS400, posicaoInicial + 4, tamanhoValor - 4);
					
					posicaoInicial += tamanhoValor;
				}
				
			} while (!exit);
			
		} catch (IOException e) {
			Assert.fail(e.getMessage());
		} catch (AS400Exception e) {
			Assert.fail(e.getMessage());
		} catch (AS400TimeOutException e) {
			Assert.fail(e.getMessage());
		}
		Assert.assertNotNull(retornoAS400);
		Assert.assertTrue(!retornoAS400.isEmpty());
	}
	
	/**
	 * Uses the same paging scheme as testRetornarLocalidades for the Classe table, but the end
	 * marker has two characters and the record count comes from the reply length.
	 */
	@Test
	public void testRetornarClasses() {
		
		StringBuilder cmd = new StringBuilder(Comando.ConsultarInformacoesLocais.getCodigo());
		cmd.append(InformacaoLocal.Classe.getCodigo());
		cmd.append(Model.Login.PontoVendaCodigo.getValor());
		cmd.append(CHR13);
		
		String retornoAS400 = null;
		try {
			boolean exit = false;
			do {
				retornoAS400 = AS400Comm.getInstance().enviarComando(cmd.toString());
				validaComando(retornoAS400);
				
				// Tamanho dos registros
				int tamanho = Integer.valueOf(Utilerias.Mid(retornoAS400, 5, 4));
				
				// Percorrer as linhas
				int quantidade = (retornoAS400.length() - 6) / tamanho;
				// The count is (length - 6) / tamanho with integer division; a 206-character reply
				// with size 50 gives 4, so records are read at 9, 59, 109 and 159, and each is
				// printed.
				int posicao = 9; 
				for (int indice = 1; indice <= quantidade; indice ++) {
					String codigo = Utilerias.Mid(retornoAS400, posicao, 2);
					
					// "@@" at a record start ends both loops; if the counted records run out
					// first, the command is sent again.
					if (codigo.equals("@@")) {
						exit = true;
						break;
					}
					
					System.out.println(Utilerias.Mid(retornoAS400, posicao, tamanho));
					
					posicao += tamanho;
				}
				
			} while (!exit);
			
		} catch (IOException e) {
			Assert.fail(e.getMessage());
		} catch (AS400Exception e) {
			Assert.fail(e.getMessage());
		} catch (AS400TimeOutException e) {
			Assert.fail(e.getMessage());
		}
		Assert.assertNotNull(retornoAS400);
		Assert.assertTrue(!retornoAS400.isEmpty());
	}
	
	@Test
	@Ignore
	public void testRetornarLinhas() {
		
		StringBuilder cmd = new StringBuilder(Comando.ConsultarInformacoesLocais.getCodigo());
		cmd.append(InformacaoLocal.Linha.getCodigo());
		cmd.append(Model.Login.PontoVendaCodigo.getValor());
		cmd.append(CHR13);
		
		String retornoAS400 = null;
		try {
			boolean exit = false;
			do {
				retornoAS400 = AS400Comm.getInstance().enviarComando(cmd.toString());
				validaComando(retornoAS400);
				
				// Tamanho dos registros
				int tamanho = Integer.valueOf(Utilerias.Mid(retornoAS400, 5, 4));
				
				// Percorrer as linhas
				int quantidade = (retornoAS400.length() - 6) / tamanho;
				int posicao = 9; 
				for (int indice = 1; indice <= quantidade; indice ++) {
					String codigo = Utilerias.Mid(retornoAS400, posicao, 2);
					
					if (codigo.equals("@@")) {
						exit = true;
						break;
					}
					
					System.out.println(Utilerias.Mid(retornoAS400, posicao, tamanho));
					
					posicao += tamanho;
				}
				
			} while (!exit);
			
		} catch (IOException e) {
			Assert.fail(e.getMessage());
		} catch (AS400Exception e) {
			Assert.fail(e.getMessage());
		} catch (AS400TimeOutException e) {
			Assert.fail(e.getMessage());
		}
		Assert.assertNotNull(retornoAS400);
		Assert.assertTrue(!retornoAS400.isEmpty());
	}

	/**
	 * Runs the same loop for the TipoPassagem table, but records are only stepped over, not
	 * printed; the test checks only that the "@@" marker is reached and that the final reply is
	 * present.
	 */
	@Test
	public void testRetornarCategorias() {
		
		StringBuilder cmd = new StringBuilder(Comando.ConsultarInformacoesLocais.getCodigo());
		cmd.append(InformacaoLocal.TipoPassagem.getCodigo());
		cmd.append(Model.Login.PontoVendaCodigo.getValor());
		cmd.append(CHR13);
		
		String retornoAS400 = null;
		try {
			boolean exit = false;
			do {
				retornoAS400 = AS400Comm.getInstance().enviarComando(cmd.toString());
				validaComando(retornoAS400);
				
				// Tamanho dos registros
				int tamanho = Integer.valueOf(Utilerias.Mid(retornoAS400, 5, 4));
				
				// Percorrer as linhas
				int quantidade = (retornoAS400.length() - 6) / tamanho;
				int posicao = 9; 
				for (int indice = 1; indice <= quantidade; indice ++) {
					String codigo = Utilerias.Mid(retornoAS400, posicao, 2);
					
					if (codigo.equals("@@")) {
						exit = true;
						break;
					}
					
					posicao += tamanho;
				}
				
			} while (!exit);
			
		} catch (IOException e) {
			Assert.fail(e.getMessage());
		} catch (AS400Exception e) {
			Assert.fail(e.getMessage());
		} catch (AS400TimeOutException e) {
			Assert.fail(e.getMessage());
		}
		Assert.assertNotNull(retornoAS400);
		Assert.assertTrue(!retornoAS400.isEmpty());
	}
	
	/**
	 * Sends MapaViagem with a fixed, space-padded parameter block and prints each raw reply before
	 * walking its records as testRetornarClasses does.
	 */
	@Test
	@Ignore
	public void testMapaDeVenda() {
		
		StringBuilder cmd = new StringBuilder(Comando.MapaViagem.getCodigo());
		cmd.append("GM1001000115030900000000                                                                                                                                                                          0   00                                                        0");
		cmd.append(CHR13);
		
		String retornoAS400 = null;
		try {
			boolean exit = false;
			do {
				retornoAS400 = AS400Comm.getInstance().enviarComando(cmd.toString());
				validaComando(retornoAS400);
				System.out.println(retornoAS400);
				
				// Tamanho dos registros
				int tamanho = Integer.valueOf(Utilerias.Mid(retornoAS400, 5, 4));
				
				// Percorrer as linhas
				int quantidade = (retornoAS400.length() - 6) / tamanho;
				int posicao = 9; 
				for (int indice = 1; indice <= quantidade; indice ++) {
					String codigo = Utilerias.Mid(retornoAS400, posicao, 2);
					
					if (codigo.equals("@@")) {
						exit = true;
						break;
					}
					
					System.out.println(Utilerias.Mid(retornoAS400, posicao, tamanho));
					
					posicao += tamanho;
				}
				
			} while (!exit);
			
		} catch (IOException e) {
			Assert.fail(e.getMessage());
		} catch (AS400Exception e) {
			Assert.fail(e.getMessage());
		} catch (AS400TimeOutException e) {
			Assert.fail(e.getMessage());
		}
		Assert.assertNotNull(retornoAS400);
		Assert.assertTrue(!retornoAS400.isEmpty());
	}
	
	/**
	 * Sends AbrirViagem once with a fixed parameter block; the reply is not passed to
	 * validaComando, so only a null or empty reply fails the test.
	 */
	@Test
	@Ignore
	public void testAbrirViagem() {
		
		StringBuilder cmd = new StringBuilder(Comando.AbrirViagem.getCodigo());
		cmd.append("GM1001150312000100000000000000ADSADADA               adada0001150312");
		cmd.append(CHR13);
		
		String retornoAS400 = null;
		try {
			retornoAS400 = AS400Comm.getInstance().enviarComando(cmd.toString());
			
		} catch (IOException e) {
			Assert.fail(e.getMessage());
		} catch (AS400Exception e) {
			Assert.fail(e.getMessage());
		} catch (AS400TimeOutException e) {
			Assert.fail(e.getMessage());
		}
		Assert.assertNotNull(retornoAS400);
		Assert.assertTrue(!retornoAS400.isEmpty());
	}
	
	public void testExemplo() {
	}
		
	/**
	 * Fails the running test, with the full reply as the message, when the first two characters of
	 * the reply equal the MensagemErro code; any other reply passes through unchanged.
	 */
	private void validaComando(String retornoAS400) {
		if (Utilerias.Mid(retornoAS400, 1, 2).equals(Comando.MensagemErro.getCodigo())) {
			Assert.fail(retornoAS400);
		}
	}
	
	/**
	 * Sends the literal command "SFIPGM1001" and walks its paged reply; here the record count is
	 * rounded rather than truncated.
	 */
	@Test
	public void testRetornarRodape() {
		
		StringBuilder cmd = new StringBuilder("SFIPGM1001");
		cmd.append(CHR13);
		
		String retornoAS400 = null;
		try {
			boolean exit = false;
			do {
				retornoAS400 = AS400Comm.getInstance().enviarComando(cmd.toString());
				validaComando(retornoAS400);
				
				// Tamanho dos registros
				int tamanho = Integer.valueOf(Utilerias.Mid(retornoAS400, 5, 4));
				
				// Percorrer as linhas
				BigDecimal bd = new BigDecimal(retornoAS400.length() - 8); 
				// The count is (length - 8) / tamanho rounded half up; a 108-character reply with
				// size 40 gives 100 / 40 = 2.5, so 3 records are read, where truncation would give
				// 2.
				bd = bd.divide(BigDecimal.valueOf(tamanho), 0, RoundingMode.HALF_UP);
				Integer quantidade = bd.intValue();
				int posicao = 9; 
				for (int indice = 1; indice <= quantidade; indice ++) {
					String codigo = Utilerias.Mid(retornoAS400, posicao, 2);
					
					if (codigo.equals("@@")) {
						exit = true;
						break;
					}
					
					System.out.println(Utilerias.Mid(retornoAS400, posicao, tamanho));
					
					posicao += tamanho;
				}
				
			} while (!exit);
			
		} catch (IOException e) {
			Assert.fail(e.getMessage());
		} catch (AS400Exception e) {
			Assert.fail(e.getMessage());
		} catch (AS400TimeOutException e) {
			Assert.fail(e.getMessage());
		}
		Assert.assertNotNull(retornoAS400);
		Assert.assertTrue(!retornoAS400.isEmpty());
	}
}
