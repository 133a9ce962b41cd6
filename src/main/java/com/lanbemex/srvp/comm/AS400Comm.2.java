package com.lanbemex.srvp.comm;

import com.lanbemex.srvp.comm.enums.Comando;
import com.lanbemex.srvp.comm.enums.Modalidade;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;
import com.lanbemex.srvp.comm.returns.RetornoConsultaServicos;
import com.lanbemex.srvp.comm.returns.RetornoVS;
import com.lanbemex.srvp.comm.returns.transporte.ModificadorServico1;
import com.lanbemex.srvp.comm.returns.transporte.ModificadorServico2;
import com.lanbemex.srvp.comm.returns.transporte.ModificadorServico3;
import com.lanbemex.srvp.comm.returns.transporte.Servico;
import com.lanbemex.srvp.comm.returns.transporte.ServicoEsquema;
import com.lanbemex.srvp.comm.returns.transporte.ServicoEsquemaLista;
import com.lanbemex.srvp.comm.returns.transporte.Servicos;
import com.lanbemex.srvp.comm.utilerias.Utilerias;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.logging.Logger;

/**
 * Each instance holds its own SimpleDateFormat objects, which are not thread-safe, so a single
 * instance should not run queries from several threads at once.
 */
public class AS400Comm extends AS400Base {
	private final SimpleDateFormat sdfYMD = new SimpleDateFormat("yyMMdd");
	private final SimpleDateFormat sdfHM = new SimpleDateFormat("HHmm");
	private Timer timer = null;

	private static final Logger log = Logger.getLogger(AS400Comm.class.getName());

	/**
	 * Replica alteracoes do servico (comando W1)
	 * @param mod
	 * @return true quando o host confirma com W1
	 * @throws AS400Exception 
	 */
	public Boolean replicaAlteracoesServico(ModificadorServico1 mod) throws AS400Exception {
		// The command is a code followed by fixed-width fields, in the order the host reads them.
		// Adding up the widths gives 316 characters before the control character and CR, so a
		// change to any width shifts every later field.
		Boolean retorno = false;
		String CHR13 = new String(new byte[]{13});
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
		cmd.append(Utilerias.formatLeftCaracter(mod.getCaracterControle(), 1, "*"));
		// A CR (byte 13) ends every command sent to the host.
		cmd.append(CHR13);

		String retornoAS400 = null;

		try {
			log.info("cmd: " + cmd.toString());
			// A timeout is only printed and does not raise an error, so the caller gets false, the
			// same as when the host rejects the command.
			retornoAS400 = getInstance().enviarComando(cmd.toString());
			log.info(retornoAS400);
			// Any reply that contains "W1" counts as confirmation, even with other text around it.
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
		
		Boolean retorno = false;
		String CHR13 = new String(new byte[]{13});
		StringBuilder cmd = new StringBuilder(Comando.RepilcaEsquemaOperacionalToServicoGerados2.getCodigo());
		
		// Horarios and observacoes go through formatRightCaracter while vende goes through
		// formatLeftCaracter. The control character is appended exactly as given, with no width
		// applied.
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
		// W3 fields are appended with no padding, so each getter must already return a value of
		// the exact width the host expects.
		Boolean retorno = false;
		String CHR13 = new String(new byte[]{13});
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
			// If the host does not echo "W3", its raw reply is returned to the caller in place of
			// "true". A timeout returns "false".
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
	public List<ServicoEsquemaLista> buscaServicos(String tipo, String servico, String data){
		
		StringBuilder cmd = new StringBuilder(Comando.VisualizarServico.getCodigo());
		cmd.append(tipo);
		cmd.append(servico);
		cmd.append(data);
		
		ServicoEsquema retorno = new ServicoEsquema();
		String retornoAS400 = null;

		try {
			retornoAS400 = enviarComando(cmd.toString());
			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (AS400Exception e) {
			e.printStackTrace();
		} catch (AS400TimeOutException e) {
			e.printStackTrace();
		}
		
		// Verifica o retorno do erro pode lancar uma
		// exceção quando retorno = Mensagem
		try {
			// A message reply is only printed here, and the reply is still passed on to be parsed.
			validarRetornoMensagem(retornoAS400);
		} catch (AS400MensagemException e) {
			e.printStackTrace();
		}
			
		Utilerias.popularObjeto(RetornoVS.class, ServicoEsquema.class,
				retorno, retornoAS400);
		
		return null;
	}
	
	/**
	 * Carrega informações do serviço
	 * @param tipo
	 * @param servico
	 * @param data
	 * @return
	 */
	public ServicoEsquema carregaServico(String tipo, String servico, String data){
		
		String CHR13 = new String(new byte[]{13});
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
			e.printStackTrace();
		} catch (AS400Exception e) {
			e.printStackTrace();
		} catch (AS400TimeOutException e) {
			e.printStackTrace();
		}
			
		// If sending failed, retornoAS400 is still null when it is handed to popularObjeto.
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
		StringBuilder cmd = new StringBuilder(Comando.Deslogar.getCodigo());
		cmd.append(getPontoVendaLogado());
		cmd.append("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
		cmd.append(CHR13);
		try {
			String retornoAS400 = enviarComando(cmd.toString());
			// The logged-in state is cleared only when the whole reply is exactly "EP". Any other
			// reply leaves the session marked as logged in and returns false.
			if (retornoAS400.equals("EP")) {
				this.setLogado(false);
				this.setPontoVendaLogado(null);
				// Stops the timer that belongs to this session once logout is confirmed.
				timer.cancel();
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
		StringBuilder cmd = new StringBuilder(Comando.ConsultarDataTabelasSF.getCodigo());
        cmd.append(getPontoVendaLogado());
        cmd.append(aGrupo);
        cmd.append(CHR13);
        // Tables left out for user "A" get no entry in the map, so callers must handle a missing
        // key.
        Map<String, String> retorno = new HashMap<String, String>(0);
        try {
        	String retornoAS400 = enviarComando(cmd.toString());
            // Verifica o retorno do erro
            // pode lancar exceo quando retorno = Mensagem
            validarRetornoMensagem(retornoAS400);
            // This list must stay in the same order as the blocks in the host reply, because each
            // position is worked out by counting. The flag marks the tables that user type "A"
            // still receives.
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
            	// For user "A", only the tables marked true are read and advance the position. For
            	// any other user, every table is read.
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
		Servicos servicos = null;
		boolean cabecalho;
		String ultimaHora;
		boolean novaConsulta;
        try {
        	cabecalho = true;
    		ultimaHora = null;
        	// With no hour given, four blanks are sent in place of HHmm.
        	String hora = Utilerias.formatRightString("", 4);
        	if (aHora != null) {
        		hora = sdfHM.format(aHora.getTime());
        	}
        	// The host returns results in pages. Each pass sends the same query, starting at the
        	// last hour read on the previous pass.
        	do {
        		StringBuilder cmd = new StringBuilder(Comando.ConsultarServicos.getCodigo());
                cmd.append(getPontoVendaLogado());
                cmd.append(Utilerias.formatLeftCaracter(aOrigem.toString(), 3, "0"));
                cmd.append(Utilerias.formatLeftCaracter(aDestino.toString(), 3, "0"));
                cmd.append(this.sdfYMD.format(aData.getTime()));
                cmd.append(hora);
                cmd.append("CS2000");
                cmd.append(aModalidade.getTipo());
                cmd.append(aGrupo);
                cmd.append(CHR13);
                
                String retornoAS400 = enviarComando(cmd.toString());
                // Verifica o retorno do erro
                // pode lancar exceo quando retorno = Mensagem
                validarRetornoMensagem(retornoAS400);
                
                // The reply header holds the line count at positions 3..6 and the line length at
                // 7..10, padded with spaces. The lines start at position 11, so with 56 lines of
                // 72 characters the data covers 11..4042.
                int qtdLinhas = Integer.valueOf(Utilerias.Mid(retornoAS400, 3, 4).replace(" ", ""));
                int tamanhoLinha = Integer.valueOf(Utilerias.Mid(retornoAS400, 7, 4).replace(" ", ""));
                novaConsulta = false; 
                ultimaHora = null; // limpa a hora da busca anterior
                // Fewer than two lines means only the header came back, so there are no services
                // to read.
                if (qtdLinhas >= 2) {
                	int id = 11;
                	for (int i = 0; i < qtdLinhas; i++) {
                        String linha = Utilerias.Mid(retornoAS400, id, tamanhoLinha);

                        // The first line of every page is a header. Descriptions are taken from
                        // the first page only, because servicos is created once.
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
                        		// Lines whose control field is not numeric are skipped. The parse
                        		// error is swallowed on purpose, leaving controle null.
                        		controle = Integer.valueOf(Utilerias.Mid(linha, 5, 4).trim());
                        		System.out.println(linha);
                        	} catch (Exception e) {}
                        	// so linhas com controle numerico sao servicos
                        	if (controle != null) {
                        		// The hour of the last service read becomes the start hour if
                        		// another page is requested.
                        		ultimaHora = Utilerias.Mid(linha, 1, 4);
                        		Servico servico = new Servico();
                        		servicos.getLista().add(servico);
                        		Utilerias.popularObjeto(RetornoConsultaServicos.class, Servico.class, servico, linha);
                        		servico.setData(aData);
                        		// The host marks an empty field with "00", which is stored here as
                        		// null.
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
                
                // retorno cheio: consulta de novo a partir da ultima hora lida
                if (qtdLinhas >= 56 && tamanhoLinha == 72 && ultimaHora != null) {
                	hora = ultimaHora;
                	// The next page starts with its own header line, which must be skipped again.
                	cabecalho = true;
                	novaConsulta = true;
                }
        	} while (novaConsulta);
        	
        	return servicos;
        } catch (IOException e) {
        	throw new AS400Exception(e.getMessage(), e);
		}
	}
}
