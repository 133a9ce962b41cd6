package com.lanbemex.srvp.comm;

import com.lanbemex.srvp.comm.enums.Comando;
import com.lanbemex.srvp.comm.enums.Modalidade;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;
import com.lanbemex.srvp.comm.returns.RetornoConfirmacaoVendaPassagem;
import com.lanbemex.srvp.comm.returns.RetornoConsultaServicosInternet;
import com.lanbemex.srvp.comm.returns.RetornoServicoDetalhado;
import com.lanbemex.srvp.comm.returns.transporte.CategoriaVO;
import com.lanbemex.srvp.comm.returns.transporte.Conexao;
import com.lanbemex.srvp.comm.returns.transporte.ConfirmacaoVendaReservaPassagem;
import com.lanbemex.srvp.comm.returns.transporte.Poltrona;
import com.lanbemex.srvp.comm.returns.transporte.ServicoDetalhado;
import com.lanbemex.srvp.comm.returns.transporte.ServicoInternet;
import com.lanbemex.srvp.comm.returns.transporte.ServicosInternet;
import com.lanbemex.srvp.comm.returns.transporte.Transacao;
import com.lanbemex.srvp.comm.utilerias.Utilerias;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;
import java.util.logging.Logger;

public class AS400Comm extends AS400Base {

	/**
	 * SimpleDateFormat is not thread-safe, so one instance of this class must not be used by
	 * several threads at once. The transaction state below is also held per instance.
	 */
	private final SimpleDateFormat sdfYMD = new SimpleDateFormat("yyMMdd");
	private final SimpleDateFormat sdfHMS = new SimpleDateFormat("HHmmss");
	private final SimpleDateFormat sdfHM = new SimpleDateFormat("HHmm");

	private final Transacao transacao = new Transacao();
	private static final Logger log = Logger.getLogger(AS400Comm.class.getName());

	public ServicosInternet consultarServicosInternet(Integer aOrigem, Integer aDestino, Calendar aData, Calendar aHora, Modalidade aModalidade, String aGrupo, String programaPreco) throws AS400MensagemException, AS400Exception, AS400TimeOutException {
		ServicosInternet servicos = null;
		boolean novaConsulta = false;

		try {
			boolean cabecalho = true;
			String ultimaHora = null;

			String hora = Utilerias.formatRightString("", 4);

			if (aHora != null) {
				hora = sdfHM.format(aHora.getTime());
			}

			do {
				StringBuilder cmd = new StringBuilder(Comando.ConsultarServicos.getCodigo());
				cmd.append(getPontoVendaLogado());
				cmd.append(Utilerias.formatLeftCaracter(aOrigem.toString(), 3, "0"));
				cmd.append(Utilerias.formatLeftCaracter(aDestino.toString(), 3, "0"));
				cmd.append(sdfYMD.format(aData.getTime()));
				cmd.append(hora);
				cmd.append(programaPreco);
				cmd.append(aModalidade.getTipo());
				cmd.append(aGrupo);
				// Every command ends with a carriage return.
				cmd.append(CHR13);

				String retornoAS400 = enviarComando(cmd.toString());

				validarRetornoMensagem(retornoAS400);

				// The reply header holds the element count at positions 3-6 and the element length
				// at 7-10. The elements follow back to back from position 11. For example, with a
				// count of 3 and a length of 108, the elements start at positions 11, 119 and 227.
				int canele = Integer.valueOf(Utilerias.Mid(retornoAS400, 3, 4).replace(" ", ""));
				int lonele = Integer.valueOf(Utilerias.Mid(retornoAS400, 7, 4).replace(" ", ""));

				novaConsulta = false;
				// This is reset on every page so that a page without service rows cannot restart
				// the loop with a stale hour.
				ultimaHora = null;

				if (canele >= 2) {
					int id = 11;

					for (int i = 0; i < canele; i++) {
						String linha = Utilerias.Mid(retornoAS400, id, lonele);

						// The first element of every reply is a header and is skipped. The flag is
						// set again before each follow-up query so that the next reply's header is
						// skipped too.
						if (cabecalho) {
							cabecalho = false;

							if (servicos == null) {
								servicos = new ServicosInternet();
							}
						} else {
							Integer controle = null;

							try {
								// Only rows with a number at positions 7-10 are services. Any
								// other row is ignored silently.
								controle = Integer.valueOf(Utilerias.Mid(linha, 7, 4).trim());
							} catch (Exception e) {
							}

							if (controle != null) {
								// Positions 1-5 hold the departure as "HH:mm". The colon is
								// removed before the value is reused as the 4-digit hour of the
								// next query.
								ultimaHora = Utilerias.Mid(linha, 1, 5);

								ServicoInternet servico = new ServicoInternet();
								servicos.getResumoViagem().add(servico);

								Utilerias.popularObjeto(RetornoConsultaServicosInternet.class, ServicoInternet.class, servico, linha);

								String controleConexao = "";

								try {
									if (!servico.getDescricaoCampo1().equals("")) {
										controleConexao = Utilerias.Mid(servico.getDescricaoCampo1(), 1, 3).trim();
									}
		
									// A description starting with "CNX" describes a connection.
									// The connecting service is read at positions 9-12, the day at
									// 15 and the route at 17-19. Any other description is kept as
									// its first 16 characters as a service message. Parse errors,
									// including a null description, leave the service without
									// either value.
									if (controleConexao.equals("CNX")) {
										Conexao cnx = new Conexao();
										cnx.setDia(Utilerias.Mid(servico.getDescricaoCampo1(), 15, 1).trim());
										cnx.setServicoConexao(Utilerias.Mid(servico.getDescricaoCampo1(), 9, 4).trim());
										cnx.setVia(Utilerias.Mid(servico.getDescricaoCampo1(), 17, 3).trim());
		
										servico.setConexao(cnx);
									} else {
										String msgServico = controleConexao = Utilerias.Mid(servico.getDescricaoCampo1(), 1, 16).trim();
										servico.setMensagemServico(msgServico);
									}
								} catch (Exception e) {

								}
							}
						}

						id += lonele;
					}
				}

				// A reply that comes back full (37 elements of 108 characters) is taken as
				// possibly truncated, so the query is sent again starting from the hour of the
				// last service read. The loop stops on the first reply that is shorter or holds no
				// service rows.
				if (canele >= 37 && lonele == 108 && ultimaHora != null) {
					hora = ultimaHora.replace(":", "");
					cabecalho = true;
					novaConsulta = true;
				}
			} while (novaConsulta);

			// This is null when no reply carried at least two elements, because the result object
			// is only created on reading a header.
			return servicos;
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}

	public ServicoDetalhado consultarServicoDetalhado(Integer aOrigem, Integer aDestino, Integer aServico, Calendar aData, Modalidade aModalidade, String aGrupo, String aConexao) throws AS400MensagemException, AS400Exception, AS400TimeOutException {
		StringBuilder cmd = new StringBuilder(Comando.BuscarServico.getCodigo());
		cmd.append(getPontoVendaLogado());
		cmd.append(Utilerias.formatLeftCaracter(aOrigem.toString(), 3, "0"));
		cmd.append(Utilerias.formatLeftCaracter(aDestino.toString(), 3, "0"));
		cmd.append(Utilerias.formatLeftCaracter(aServico.toString(), 4, "0"));
		cmd.append(sdfYMD.format(aData.getTime()));
		if (aModalidade != null) {
			cmd.append(aModalidade.getTipo());
		} else {
			// Without a modality, "T" is sent in its place.
			cmd.append("T");
		}
		cmd.append(aGrupo);
		cmd.append(aConexao);
		cmd.append(CHR13);

		ServicoDetalhado retorno = null;

		try {
			String retornoAS400 = enviarComando(cmd.toString());

			validarRetornoMensagem(retornoAS400);

			retorno = new ServicoDetalhado();
			Utilerias.popularObjeto(RetornoServicoDetalhado.class, ServicoDetalhado.class, retorno, retornoAS400);

			retorno.setServico(Utilerias.formatLeftCaracter(aServico.toString(), 4, "0"));
			retorno.setBuscaOrigem(Integer.valueOf(aOrigem.toString()));
			retorno.setBuscaOrigemData(aData.getTime());
			retorno.setBuscaOrigemHora(Utilerias.format("##:##", retorno.getBuscaOrigemHora()));
			
			// The destination date is the search date moved forward by the days the reply says the
			// trip adds. When that value is null, the search date is used unchanged.
			Calendar cal = Calendar.getInstance();
			cal.setTime(aData.getTime());
			if (retorno.getDiasAcrescentarSaida() != null) {
				cal.add(Calendar.DAY_OF_MONTH, retorno.getDiasAcrescentarSaida());			
			}
			
			retorno.setBuscaDestino(aDestino.intValue());
			retorno.setBuscaDestinoData(cal.getTime());
			retorno.setBuscaDestinoHora(Utilerias.format("##:##", retorno.getBuscaDestinoHora()));
			
			retorno.setServicoOrigemHora(Utilerias.format("##:##", retorno.getServicoOrigemHora()));
			retorno.setServicoDestinoHora(Utilerias.format("##:##", retorno.getServicoDestinoHora()));

			String diagrama = RetornoServicoDetalhado.Diagrama.getValor(retornoAS400);
			String XTP = RetornoServicoDetalhado.TipoCotaPoltrona.getValor(retornoAS400);			

			// The diagram is checked only after the other fields are parsed. An absent diagram is
			// reported as a missing service.
			if (diagrama == null) {
				throw new AS400MensagemException("Serviço não encontrado.");
			}

			int poltronas = definirDiagrama(retorno, diagrama, XTP);

			retorno.setPoltronas(poltronas);

			// A total without a description is dropped together with its value, so no unlabelled
			// amount is shown.
			if (retorno.getTotal1Descricao() != null && !retorno.getTotal1Descricao().trim().isEmpty()) {
				retorno.setTotal1Descricao(new StringBuilder("Tot. ").append(retorno.getTotal1Descricao()).toString());
			} else {
				retorno.setTotal1Descricao(null);
				retorno.setTotal1Valor(null);
			}

			if (retorno.getTotal2Descricao() != null && !retorno.getTotal2Descricao().trim().isEmpty()) {
				retorno.setTotal2Descricao(new StringBuilder("Tot. ").append(retorno.getTotal2Descricao()).toString());
			} else {
				retorno.setTotal2Descricao(null);
				retorno.setTotal2Valor(null);
			}

			// An alias of 0 means there is none and becomes null.
			if (retorno.getAliasOrigem() != null && retorno.getAliasOrigem() == 0) {
				retorno.setAliasOrigem(null);
			}

			if (retorno.getAliasDestino() != null && retorno.getAliasDestino() == 0) {
				retorno.setAliasDestino(null);
			}

			return retorno;
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}

	private int definirDiagrama(ServicoDetalhado aRetorno, String aValor, String xtp) {
		int livres = 0;
		int LIMITE_FILA_1 = 18;
		int LIMITE_FILA_2 = 37;
		int LIMITE_CORREDOR = 56;
		int LIMITE_FILA_3 = 75;

		// The diagram holds 95 seats, at positions 0 to 94, and each takes 3 characters. The
		// status is at 3p+1 and the two-character label at 3p+2. For example, seat 0 reads status
		// at 1 and label at 2-3, and seat 1 reads status at 4 and label at 5-6.
		for (int posicao = 0; posicao <= 94; posicao++){
			
			String descricao = Utilerias.Mid(aValor, (((posicao + 1) * 3) - 2) + 1, 2);

			Poltrona poltrona = new Poltrona();
			poltrona.setHabilitado(Boolean.FALSE);

			if (!descricao.trim().isEmpty()) {
				String status = Utilerias.Mid(aValor, ((posicao + 1) * 3) - 2, 1);
				poltrona.setStatus(status);

				// Seats with status V, S, A or F stay disabled. Any other status enables the seat
				// and counts it as free.
				if (!status.matches("V|S|A|F")) {
					poltrona.setHabilitado(Boolean.TRUE);
					
					livres++;
				}

				// The quota string is indexed by seat position. If it is shorter than the diagram,
				// or null, the exception is swallowed and the seat keeps no quota type. A blank
				// quota character is stored on the seat but not added to the quotas.
				try {
					
					CategoriaVO categoriaVO = new CategoriaVO(xtp.charAt(posicao), "");
					
					if (xtp.charAt(posicao) != ' ') {						
						aRetorno.getCotas().add(categoriaVO);
					}
										
					poltrona.setTipoCota(xtp.charAt(posicao));
				} catch (Throwable e) {
				}

				poltrona.setDescricao(descricao);
			} else {
				// A blank label marks a gap in the layout. It is shown as "--", stays disabled and
				// is not counted.
				poltrona.setDescricao("--");
			}

			poltrona.setPosicao(posicao);

			// The positions are split into five bands of 19: 0-18, 19-37, 38-56, 57-75 and 76-94.
			if (posicao <= LIMITE_FILA_1) {
				aRetorno.getFila1().add(poltrona);
			} else if (posicao <= LIMITE_FILA_2) {
				aRetorno.getFila2().add(poltrona);
			} else if (posicao <= LIMITE_CORREDOR) {
				aRetorno.getCorredor().add(poltrona);
			} else if (posicao <= LIMITE_FILA_3) {
				aRetorno.getFila3().add(poltrona);
			} else {
				aRetorno.getFila4().add(poltrona);
			}
		}

		return livres;
	}

	public Transacao getTransacao() {
		return transacao;
	}

	public ConfirmacaoVendaReservaPassagem confirmarVendaPassagem(String informacaoPacote) throws AS400MensagemException, AS400Exception, AS400TimeOutException {
		// The sale requires a completed transaction, no more than 2 payment forms and a seat code
		// of exactly 2 characters.
		if (!transacao.isProcessoCompleto()) {
			throw new AS400MensagemException("A transação está em aberto.");
		} else if (transacao.getFormasPagamento().size() > 2) {
			throw new AS400MensagemException("A quantidade de formas de pagamento extrapolou o limite.");
		} else if (transacao.getPoltrona() == null || transacao.getPoltrona().isEmpty() || transacao.getPoltrona().length() != 2) {
			throw new AS400MensagemException("Poltrona inválida.");
		}

		// The document keeps only its digits, padded to 15 characters. The name is padded to 30,
		// matching the fixed-width command.
		String numeroDocumento = Utilerias.formatRightString(transacao.getPassageiro().getNumeroDocumento().replaceAll("[^\\d]", ""), 15);
		String nomePassageiro = Utilerias.formatRightString(transacao.getPassageiro().getNome(), 30);

		String comandoVenda;

		// Both embarked-sale modalities use their own command layout. Every other modality uses
		// the common one.
		if (transacao.getModalidade().equals(Modalidade.VendaEmbarcada) || transacao.getModalidade().equals(Modalidade.VendaEmbarcadaE)) {
			comandoVenda = montarComandoVendaReservaEmbarcada(Comando.VenderPassagem, numeroDocumento, nomePassageiro, informacaoPacote);
		} else {
			comandoVenda = montarComandoVendaReserva(Comando.VenderPassagem, numeroDocumento, nomePassageiro, informacaoPacote);
		}

		log.info(comandoVenda);

		ConfirmacaoVendaReservaPassagem retorno = null;

		try {
			String retornoAS400 = enviarComando(comandoVenda);
			log.info(retornoAS400);

			validarRetornoMensagem(retornoAS400);

			retorno = new ConfirmacaoVendaReservaPassagem();
			Utilerias.popularObjeto(RetornoConfirmacaoVendaPassagem.class, ConfirmacaoVendaReservaPassagem.class, retorno, retornoAS400);

			return retorno;
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}

	public ConfirmacaoVendaReservaPassagem confirmarOcupacaoPoltrona() throws AS400MensagemException, AS400Exception, AS400TimeOutException {
		if (!transacao.isProcessoCompleto()) {
			throw new AS400MensagemException("A transação está em aberto.");
		} else if (!transacao.getModalidade().equals(Modalidade.LiberarOcuparPoltrona)) {
			throw new AS400MensagemException("Este método não suporta a modalidade da transação informada.");
		} else if (transacao.getPoltrona() == null || transacao.getPoltrona().isEmpty() || transacao.getPoltrona().length() != 2) {
			throw new AS400MensagemException("Poltrona inválida.");
		}

		String numeroDocumento = Utilerias.formatRightString(transacao.getPassageiro().getNumeroDocumento().replaceAll("[^\\d]", ""), 15);
		String nomePassageiro = Utilerias.formatRightString(transacao.getPassageiro().getNome(), 30);

		String comandoVenda = montarComandoVendaReserva(Comando.VenderPassagem, numeroDocumento, nomePassageiro);

		ConfirmacaoVendaReservaPassagem retorno = null;

		try {
			String retornoAS400 = enviarComando(comandoVenda);

			validarRetornoMensagem(retornoAS400);

			retorno = new ConfirmacaoVendaReservaPassagem();
			Utilerias.popularObjeto(RetornoConfirmacaoVendaPassagem.class, ConfirmacaoVendaReservaPassagem.class, retorno, retornoAS400);

			return retorno;
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}

	public ConfirmacaoVendaReservaPassagem reservarPassagem(boolean cesta) throws AS400MensagemException, AS400Exception, AS400TimeOutException {
		if (!transacao.isProcessoCompleto()) {
			throw new AS400MensagemException("A transação está em aberto.");
		} else if (!transacao.getModalidade().equals(Modalidade.Reserva)) {
			throw new AS400MensagemException("Este método não suporta a modalidade da transação informada.");
		}

		Random rnd = new Random();
		// In the basket case the document key is the current HHmmss value scaled by a random
		// fraction, plus 1. For example, 143000 × 0.5 + 1 gives 71501. The result is at least 1.
		int horaFormatada = (int) ((Integer.valueOf(sdfHMS.format(Calendar.getInstance().getTime()))) * rnd.nextFloat()) + 1;
		SimpleDateFormat sdfNome = new SimpleDateFormat("yy/MM/dd-HH:mm:ss");

		String chaveDocumento = "";

		if (cesta) {
			chaveDocumento = Utilerias.formatRightString(String.valueOf(horaFormatada), 15);
		} else {
			chaveDocumento = Utilerias.formatRightString(transacao.getPassageiro().getNumeroDocumento().replaceAll("[^\\d]", ""), 15);
		}

		StringBuilder chavePassageiro = new StringBuilder();

		// The basket passenger key combines the user padded to 4 characters, a timestamp, the seat
		// and the service, and ends with "@-".
		if (cesta) {
			chavePassageiro.append(new StringBuilder(String.valueOf(Utilerias.formatLeftCaracter(usuarioLogado.trim(), 4, " "))).append("-").toString());
			chavePassageiro.append(sdfNome.format(Calendar.getInstance().getTime()));
			chavePassageiro.append(transacao.getPoltrona());
			chavePassageiro.append(transacao.getServico());
			chavePassageiro.append("@-");
		} else {
			chavePassageiro.append(Utilerias.formatRightString(transacao.getPassageiro().getNome(), 30));
		}

		// A web sale with a non-empty transaction id replaces both keys, whatever the basket flag
		// says.
		if (transacao.getVendaWeb() != null && !transacao.getVendaWeb().getIdTransacao().equals("")) {
			chavePassageiro = new StringBuilder(transacao.getVendaWeb().getIdTransacao());
			chaveDocumento = transacao.getVendaWeb().getNumDoc();
		}

		String comandoReserva = montarComandoVendaReserva(Comando.VenderPassagem, chaveDocumento, chavePassageiro.toString());

		ConfirmacaoVendaReservaPassagem retorno = null;

		try {
			String retornoAS400 = enviarComando(comandoReserva);

			validarRetornoMensagem(retornoAS400);

			retorno = new ConfirmacaoVendaReservaPassagem();
			Utilerias.popularObjeto(RetornoConfirmacaoVendaPassagem.class, ConfirmacaoVendaReservaPassagem.class, retorno, retornoAS400);
			// The keys sent are echoed back on the result so that the caller can refer to this
			// reservation.
			retorno.setChaveDocumento(chaveDocumento);
			retorno.setChavePassageiro(chavePassageiro.toString());
			retorno.setTransacao(transacao);
			
			return retorno;
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}
}
