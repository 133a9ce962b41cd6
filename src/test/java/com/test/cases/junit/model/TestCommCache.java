/*
 * Process-wide holder for values that test steps hand to one another, such as the session,
 * services, sale and refund confirmations, cash-desk strings and service schemas, plus helpers
 * that send raw commands through the AS400Comm singleton. Getters and setters only store and
 * return references. The command helpers build a string from a Comando code or caller text, append
 * AS400Base.CHR13, send it and, where they parse, fill result objects through
 * Utilerias.popularObjeto. Login steps put the UsuarioSessao here, so readers of it must run after
 * a successful login.
 */
package com.test.cases.junit.model;

import com.lanbemex.srvp.comm.AS400Base;
import com.lanbemex.srvp.comm.AS400Comm;
import com.lanbemex.srvp.comm.enums.Comando;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;
import com.lanbemex.srvp.comm.returns.RetornoSFCONDIA2;
import com.lanbemex.srvp.comm.returns.RetornoVS;
import com.lanbemex.srvp.comm.returns.transporte.ConfirmacaoDevolucaoPassagem;
import com.lanbemex.srvp.comm.returns.transporte.ConfirmacaoVendaReservaPassagem;
import com.lanbemex.srvp.comm.returns.transporte.Servico;
import com.lanbemex.srvp.comm.returns.transporte.ServicoDetalhado;
import com.lanbemex.srvp.comm.returns.transporte.ServicoEsquema;
import com.lanbemex.srvp.comm.returns.transporte.ServicoEsquemaLista;
import com.lanbemex.srvp.comm.returns.transporte.UsuarioSessao;
import com.lanbemex.srvp.comm.utilerias.Utilerias;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TestCommCache {

	/**
	 * Created by getInstance on its first call and then returned to every caller; this class never
	 * resets it, so all step classes share one set of values.
	 */
	private static TestCommCache INSTANCE = null;
	private UsuarioSessao usuarioSessao;
	private Servico servico1;
	private Servico servico2;
	private ServicoDetalhado servicoDetalhado;
	private ConfirmacaoDevolucaoPassagem confirmacaoDevolucaoPassagem;
	private ConfirmacaoVendaReservaPassagem confirmacaoVendaReservaPassagem;
	private String caixaBilheteiro;
	private String caixaSessao;
	private String caixaData;
	
	private ServicoEsquema servicoEsquema;
	
	private List<ServicoEsquemaLista> servicoEsquemaList;
	
	public static TestCommCache getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new TestCommCache();
		}
		return INSTANCE;
	}

	public UsuarioSessao getUsuarioSessao() {
		return usuarioSessao;
	}

	public void setUsuarioSessao(UsuarioSessao usuarioSessao) {
		this.usuarioSessao = usuarioSessao;
	}

	public Servico getServico1() {
		return servico1;
	}

	public void setServico1(Servico servico) {
		this.servico1 = servico;
	}

	public Servico getServico2() {
		return servico2;
	}

	public void setServico2(Servico servico) {
		this.servico2 = servico;
	}

	public ServicoDetalhado getServicoDetalhado() {
		return servicoDetalhado;
	}

	public void setServicoDetalhado(ServicoDetalhado aServicoDetalhado) {
		this.servicoDetalhado = aServicoDetalhado;
	}

	public ConfirmacaoDevolucaoPassagem getConfirmacaoDevolucaoPassagem() {
		return confirmacaoDevolucaoPassagem;
	}

	public void setConfirmacaoDevolucaoPassagem(ConfirmacaoDevolucaoPassagem aConfirmacaoDevolucaoPassagem) {
		this.confirmacaoDevolucaoPassagem = aConfirmacaoDevolucaoPassagem;
	}

	public ConfirmacaoVendaReservaPassagem getConfirmacaoVendaReservaPassagem() {
		return confirmacaoVendaReservaPassagem;
	}

	public void setConfirmacaoVendaReservaPassagem(ConfirmacaoVendaReservaPassagem aConfirmacaoVendaReservaPassagem) {
		this.confirmacaoVendaReservaPassagem = aConfirmacaoVendaReservaPassagem;
	}

	public String getCaixaBilheteiro() {
		return caixaBilheteiro;
	}

	public void setCaixaBilheteiro(String aCaixaBilheteiro) {
		this.caixaBilheteiro = aCaixaBilheteiro;
	}

	public String getCaixaSessao() {
		return caixaSessao;
	}

	public void setCaixaSessao(String aCaixaSessao) {
		this.caixaSessao = aCaixaSessao;
	}

	public String getCaixaData() {
		return caixaData;
	}

	public void setCaixaData(String aCaixaData) {
		this.caixaData = aCaixaData;
	}
	
	public ServicoEsquema getServicoEsquema(final String tipo, 
			final String servico, final String data){
		// No separators or padding are added between the code and the three arguments, so any
		// fixed widths must already be present in the arguments.
		StringBuilder cmd = new StringBuilder(Comando.VisualizarServico.getCodigo());
		cmd.append(tipo);
		cmd.append(servico);
		cmd.append(data);
		cmd.append(AS400Base.CHR13);
		
		ServicoEsquema retorno = new ServicoEsquema();
		String comandoVazio = "";
		String retornoAS400 = null;
		String retornoComandoVazio = null;
		
		try{
			System.out.println("cmd: " + cmd.toString());
			// Only this first reply is parsed below; a second, empty command is then sent and its
			// reply is just printed.
			retornoAS400 = AS400Comm.getInstance().enviarComando(cmd.toString());
			retornoComandoVazio = AS400Comm.getInstance().enviarComando(comandoVazio);
			System.out.println("retorno: " + retornoComandoVazio);
			
			} catch (IOException e) {
			// Failures are printed and swallowed: if the first send fails the method returns null,
			// but if only the empty send fails the first reply is still parsed.
			e.printStackTrace();
		} catch (AS400Exception e) {
			e.printStackTrace();
		} catch (AS400TimeOutException e) {
			e.printStackTrace();
		}
		
		// The first send failed: there is no reply to read.
		if (retornoAS400 == null) {
			return null;
		}
		// Fills the new ServicoEsquema from the raw reply using the RetornoVS layout class.
		Utilerias.popularObjeto(RetornoVS.class, ServicoEsquema.class, retorno, retornoAS400);
		System.out.println(retorno.toString());
		return retorno;
	}
	
	/**
	 * Sends an arbitrary command with the carriage return appended, prints the reply and returns it
	 * (null when the send failed).
	 */
	public String getTesteComandoString(final String comando){
		StringBuilder cmd = new StringBuilder(comando);
		cmd.append(AS400Base.CHR13);
		String retornoAS400 = null;
		
		
		try{
			System.out.println("cmd: " + cmd.toString());
			retornoAS400 = AS400Comm.getInstance().enviarComando(cmd.toString());
			System.out.println("retorno: " + retornoAS400);
			
			} catch (IOException e) {
			e.printStackTrace();
		} catch (AS400Exception e) {
			e.printStackTrace();
		} catch (AS400TimeOutException e) {
			e.printStackTrace();
		}
		return retornoAS400;
	}
	
	/**
	 * metodo para testar visualizacao servico na tela
	 * @param empresa
	 * @param localidade
	 * @param linha
	 * @param servico
	 * @return
	 * @throws AS400MensagemException
	 * @throws AS400TimeOutException
	 * @throws IOException
	 * @throws AS400Exception
	 */
	public List<ServicoEsquemaLista> getServicoEsquemaList(final String empresa, 
			final String localidade, final String linha,
			final String servico) throws AS400MensagemException, AS400TimeOutException, IOException, AS400Exception{
		// Arguments are appended without padding between the fixed literals, so their widths
		// decide where each field lands in the command.
		StringBuilder cmd = new StringBuilder(Comando.ConsultarInformacoesLocais.getCodigo());
		cmd.append("CONDIA2");
		cmd.append("   ");
		cmd.append(empresa);
		cmd.append(localidade);
		cmd.append("000000");
		cmd.append(linha);
		cmd.append(servico);
		cmd.append(AS400Base.CHR13);
		
		List<ServicoEsquemaLista> retorno = new ArrayList<>(0);
		try {
			boolean exit = false;
			String retornoAS400 = null;
		
			do {
				
				// The same command is sent again on each pass of the outer loop, and records from
				// every reply accumulate in one list; the loop ends only when a record start reads
				// @@@.
				retornoAS400 = AS400Comm.getInstance().enviarComando(cmd.toString());
				// The record length is the field Utilerias.Mid returns for position 3 and length
				// 4, and it is used for every record in this reply; a non-numeric field makes
				// Integer.valueOf throw NumberFormatException, which is not caught here.
				Integer tamanhoValor = Integer.valueOf(Utilerias.Mid(retornoAS400, 3, 4));
				
				int posicaoInicial = 1;
				while (true) {
					// A blank three-character code ends this reply and leads to another send,
					// while @@@ sets exit so the outer loop stops.
					String codigo = Utilerias.Mid(retornoAS400, posicaoInicial, 3);
					if (codigo.trim().isEmpty() || exit) {
						break;
					} else if (codigo.equals("@@@")) {
						exit = true;
						System.out.println(codigo);
						break;
					}
						
					String conteudo = Utilerias.Mid(retornoAS400, posicaoInicial, tamanhoValor);
					// Only the first record carries six extra leading characters, so it is read as
					// tamanhoValor + 6 characters. Later records are read as tamanhoValor and
					// left-padded with six spaces, which gives every record the same layout for
					// RetornoSFCONDIA2. For example, with tamanhoValor 50 the first read is Mid(1,
					// 56), posicaoInicial then becomes 1 + 6 + 50 = 57, and the next read is
					// Mid(57, 50).
					if (posicaoInicial != 1) {
						conteudo = "      " + conteudo;
					} else {
						conteudo = Utilerias.Mid(retornoAS400, posicaoInicial, tamanhoValor + 6);
					}
					
					ServicoEsquemaLista obj = new ServicoEsquemaLista();
					Utilerias.popularObjeto(RetornoSFCONDIA2.class, 
							ServicoEsquemaLista.class, obj, conteudo);
					retorno.add(obj);
					
					if (posicaoInicial == 1) {
						posicaoInicial += 6;
					}
					
					posicaoInicial += tamanhoValor;
					System.out.println(conteudo);
					
					// Scanning stops once the next start lies at or past the reply length, which
					// also leads to another send unless exit was set.
					if (posicaoInicial >= retornoAS400.length())
						break;
				}
			} while (!exit);
			return retorno;
		} catch (IOException e) {
			// IOException is rethrown as AS400Exception; a timeout goes to the caller as it is.
			throw new AS400Exception(e.getMessage(), e);
		}
	}

	/**
	 * Returns only the list stored by setServicoEsquemaList; unlike the four-argument overload, it
	 * sends nothing.
	 */
	public List<ServicoEsquemaLista> getServicoEsquemaList() {
		return servicoEsquemaList;
	}

	public void setServicoEsquemaList(List<ServicoEsquemaLista> servicoEsquemaList) {
		this.servicoEsquemaList = servicoEsquemaList;
	}

	public ServicoEsquema getServicoEsquema() {
		return servicoEsquema;
	}

	public void setServicoEsquema(ServicoEsquema servicoEsquema) {
		this.servicoEsquema = servicoEsquema;
	}
}
