package com.lanbemex.srvp.comm;

import com.lanbemex.srvp.comm.enums.Comando;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;
import com.lanbemex.srvp.comm.returns.transporte.Carro;
import com.lanbemex.srvp.comm.returns.transporte.ConfirmacaoDespesaReceita;
import com.lanbemex.srvp.comm.returns.transporte.DespesaReceita;
import com.lanbemex.srvp.comm.returns.transporte.Localidade;
import com.lanbemex.srvp.comm.returns.transporte.MapaDeViagemVO;
import com.lanbemex.srvp.comm.returns.transporte.RelatorioTaxaEmbarque;
import com.lanbemex.srvp.comm.returns.transporte.Tripulante;
import com.lanbemex.srvp.comm.utilerias.Utilerias;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class AS400Comm extends AS400Base {

	/**
	 * SimpleDateFormat is not thread-safe, and this instance is shared by every call on the
	 * object, so calls on one instance must not run concurrently. The yyMMdd pattern gives six
	 * digits, e.g. 5 March 2024 becomes 240305.
	 */
	private final SimpleDateFormat sdfYMD = new SimpleDateFormat("yyMMdd");

	private static final Logger log = Logger.getLogger(AS400Comm.class.getName());

	/**
	 * Consulta Fechamento do Caixa
	 * @param de
	 * @param ate
	 * @param agencia
	 * @param bilheteiro
	 * @param empresa
	 * @param resumo
	 * @return
	 * @throws AS400MensagemException
	 * @throws AS400Exception
	 * @throws AS400TimeOutException
	 */
	public Map<Integer, String> consultarFechamentoCaixa(Calendar de, Calendar ate, String agencia, String bilheteiro, String empresa, boolean resumo) throws AS400MensagemException, AS400Exception, AS400TimeOutException {
		// The command is a fixed-width record, so each field's width and position must match what
		// the host expects. The map is filled by montarRelatorio after a valid reply.
		Map<Integer, String> retorno = new HashMap<Integer, String>(0);
		String dataDe = sdfYMD.format(de.getTime());
		String dataAte = sdfYMD.format(ate.getTime());

		StringBuilder cmd = new StringBuilder(Comando.ConsultarFechamentoCaixa.getCodigo());
		cmd.append(this.getPontoVendaLogado());
		cmd.append(dataDe); // DE DATA
		cmd.append(dataAte); // ATE DATA
		cmd.append(Utilerias.formatLeftCaracter(agencia, 4, "0")); // AGENCIAL
		cmd.append(Utilerias.formatRightString(bilheteiro, 4).toUpperCase()); // BILHETEIRO
		// The empresa value goes into a one-character field labelled SITUACAO VENDA. Longer values
		// are passed to formatRightCaracter with width 1.
		cmd.append(Utilerias.formatRightCaracter(empresa, 1, " ")); // SITUACAO VENDA
		cmd.append(Utilerias.formatRightCaracter(" ", 4, " ")); // RESERVADO
		cmd.append(Utilerias.formatRightCaracter("0", 5, "0")); // RESERVADO
		cmd.append(resumo ? "S" : "N"); // RESUMO (ANALITICO/SUMARIO)
		cmd.append(CHR13); // CHR13
		// IOException from the link is wrapped as AS400Exception. Message and timeout exceptions
		// pass through unchanged.
		try {
			String retornoAS400CK = this.enviarComando(cmd.toString());
			validarRetornoMensagem(retornoAS400CK);
			this.montarRelatorio(retorno);
			return retorno;
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}

	/**
	 * TELA: [Encerrar Caixa]
	 * 
	 * @return
	 * @throws AS400MensagemException
	 * @throws AS400Exception
	 * @throws AS400TimeOutException
	 */
	public Map<Integer, String> fecharCaixa() throws AS400MensagemException, AS400Exception, AS400TimeOutException {
		return fecharCaixa(null);
	}

	/**
	 * TELA: [Encerrar Caixa]
	 * 
	 * @return
	 * @throws AS400MensagemException
	 * @throws AS400Exception
	 * @throws AS400TimeOutException
	 */
	public Map<Integer, String> fecharCaixa(String aBilheteiro)
			throws AS400MensagemException, AS400Exception, AS400TimeOutException {

		// The bilheteiro field is 4 characters wide, so longer codes are rejected before anything
		// is sent. A null value is passed on to formatRightString.
		if (aBilheteiro != null && aBilheteiro.length() > 4) {
			throw new AS400MensagemException("Código do Bilheteiro inválido.");
		}

		Map<Integer, String> retorno = new HashMap<Integer, String>(0);
		String bilheteiro = Utilerias.formatRightString(aBilheteiro, 4);

		StringBuilder cmd = new StringBuilder(Comando.EncerrarCaixa.getCodigo());
		cmd.append(this.getPontoVendaLogado()); // REFERENCIA AS400
		cmd.append(bilheteiro.toUpperCase()); // BILHETEIRO
		cmd.append(CHR13); // CHR(13)

		try {
			String retornoAS400 = this.enviarComando(cmd.toString());
			validarRetornoMensagem(retornoAS400);

			/* Monta e retorna o Relatório ou Mapa de Venda */
			this.montarRelatorio(retorno);
			return retorno;
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}

	/**
	 * TELA: [Confirmar Mapa de Viagem]
	 *
	 * Emite o mapa de viagem a partir de um VO
	 * 
	 * @param mapaDeViagemVO
	 * @param codEmpresa
	 * @param D2D79
	 * @return
	 * @throws AS400MensagemException
	 * @throws AS400Exception
	 * @throws AS400TimeOutException
	 */
	public Map<Integer, String> confirmarMapaDeViagem(MapaDeViagemVO mapaDeViagemVO, String codEmpresa, String D2D79)
			throws AS400MensagemException, AS400Exception, AS400TimeOutException {
		Map<Integer, String> retorno = new HashMap<Integer, String>(0);

		/** CAMPOS PRÉ-VALIDADOS */
		if (mapaDeViagemVO.getTfServico() == null || mapaDeViagemVO.getTfServico().intValue() == 0) {
			throw new AS400MensagemException("Informe um serviço.");
		}

		StringBuilder cmd = new StringBuilder(Comando.MapaViagem.getCodigo());
		cmd.append(this.getPontoVendaLogado());
		cmd.append(Utilerias.formatLeftCaracter(mapaDeViagemVO.getTfServico().toString(), 4, "0")); // SERVIÇO
		cmd.append(sdfYMD.format(mapaDeViagemVO.getDpData().getTime())); // DATA VIAGEM

		// An absent company still takes up 5 blank characters so that the following fields keep
		// their positions.
		if (codEmpresa != null) { // CÓDIGO DA EMPRESA
			cmd.append(Utilerias.formatLeftCaracter(codEmpresa.toString(), 5, " "));
		} else {
			cmd.append(Utilerias.formatLeftCaracter(" ", 5, " "));
		}

		cmd.append(Utilerias.convertBooleanToStringBinario(mapaDeViagemVO.getCkbImpUmPoltronaLinha())); // [✓] Imprimir Uma Poltronha por Linha
		cmd.append(Utilerias.convertBooleanToStringBinario(mapaDeViagemVO.getCkbSegundaFolhaInfPreco())); // [✓] Visualizar Segunda Folha com Informações de Preço

		/** SE VISUALIZAR O MAPA DA TELA DE VENDA SERA OPCAO 2. */
		if (mapaDeViagemVO.isFromTelaVenda()) {
			// From the sale screen, the additional-information flag is sent as the digit 2 instead
			// of the checkbox's binary value.
			cmd.append(2); // OPCAO 2 de imprimir informações adicionais
		} else {
			cmd.append(Utilerias.convertBooleanToStringBinario(mapaDeViagemVO.getCkbInserirInfAdicional())); // [✓] Inserir Informações Adicionais
		}

		/* Tratamentos de tamanho e dados inconsistentes */
		if (mapaDeViagemVO.getCombMotorista1() != null) { // MOTORISTA 1
			// Each optional field is padded to its fixed width even when absent: 45 characters for
			// each driver and 30 for the car.
			cmd.append(Utilerias.formatRightString(mapaDeViagemVO.getCombMotorista1().toCommand(), 45));
		} else {
			cmd.append(Utilerias.formatRightCaracter("", 45, " "));
		}

		if (mapaDeViagemVO.getCombMotorista2() != null) { // MOTORISTA 2
			cmd.append(Utilerias.formatRightCaracter(mapaDeViagemVO.getCombMotorista2().toCommand(), 45, " "));
		} else {
			cmd.append(Utilerias.formatRightCaracter(" ", 45, " "));
		}

		if (mapaDeViagemVO.getCombCarro() != null) { // MODELO DO CARRO
			cmd.append(Utilerias.formatRightCaracter(mapaDeViagemVO.getCombCarro().toCommand(), 30, " "));
		} else {
			cmd.append(Utilerias.formatRightCaracter(" ", 30, " "));
		}

		cmd.append(Utilerias.formatRightString(mapaDeViagemVO.getTfComentario(), 50)); // COMENTÁRIO
		cmd.append(Utilerias.convertBooleanToStringBinario(mapaDeViagemVO.getCkbOrdenarLocalidade())); // [✓] Ordenar Por Localidade Ordem Alfabética
		
		if (mapaDeViagemVO.getCombBloquearVendaLocalidade() != null){
			cmd.append(Utilerias.formatRightCaracter(mapaDeViagemVO.getCombBloquearVendaLocalidade().getCodigo().toString(), 3, " ")); // BLOQUEAR VENDA LOCALIDADE
		} else {
			cmd.append(Utilerias.formatRightCaracter(" ", 3, " "));
		}
		
		cmd.append(Utilerias.convertBooleanToStringBinario(mapaDeViagemVO.getCkbImpSinonimoLocalidade())); // [✓] Imprimir Sinônimo Localidades
		cmd.append(Utilerias.convertBooleanToStringBinario(mapaDeViagemVO.getCkbExcecoesPreco())); // [✓] Imprimir Exceções por Preço

		/** Campos adicionais com os códigos de carro e tripulação */
		if (Utilerias.convertBooleanToString(D2D79) && !mapaDeViagemVO.isFromTelaVenda()) {

			/** validar campos */
			if (mapaDeViagemVO.getCombMotorista1() == null || mapaDeViagemVO.getCombCarro() == null) {
				throw new AS400MensagemException("E obrigatorio o ingresso do carro e motorista.");
			}

			cmd.append(Utilerias.formatRightCaracter(mapaDeViagemVO.getCombCarro().getCodigo(), 4, " ")); // CÓDIGO CARRO
			cmd.append(Utilerias.formatRightCaracter(mapaDeViagemVO.getCombMotorista1().getCodigo(), 4, " ")); // CÓDIGO MOTORISTA 1

			if (mapaDeViagemVO.getCombMotorista2() != null) {
				cmd.append(Utilerias.formatRightCaracter(mapaDeViagemVO.getCombMotorista2().getCodigo(), 4, " ")); // CÓDIGO MOTORISTA 2
			} else {
				cmd.append(Utilerias.formatRightCaracter(" ", 4, " "));
			}

			if (mapaDeViagemVO.getCombCobrador1() != null) {
				cmd.append(Utilerias.formatRightCaracter(mapaDeViagemVO.getCombCobrador1().getCodigo(), 4, " ")); // CÓDIGO COBRADOR 1
			} else {
				cmd.append(Utilerias.formatRightCaracter(" ", 4, " "));
			}

			if (mapaDeViagemVO.getCombCobrador2() != null) {
				cmd.append(Utilerias.formatRightCaracter(mapaDeViagemVO.getCombCobrador2().getCodigo(), 4, " ")); // CÓDIGO COBRADOR 2
			} else {
				cmd.append(Utilerias.formatRightCaracter(" ", 4, " "));
			}
		} else {
			// Without the codes, 20 blanks (5 fields of 4) hold the place of the same five fields
			// so the record length stays the same.
			cmd.append(Utilerias.formatRightCaracter(" ", 4 + 4 + 4 + 4 + 4, " ")); // CÓDIGO CARRO, CODIGO MOTORISTA 1, CODIGO MOTORISTA 2, CODIGO COBRADOR 1, CODIGO COBRADOR 2
		}

		if (mapaDeViagemVO.getCombSoImpTrechosOrigem() != null) {
			cmd.append(Utilerias.formatRightCaracter(mapaDeViagemVO.getCombSoImpTrechosOrigem().getCodigo().toString(), 3, " ")); // SO IMPRIMIR TRECHOS COM ORIGEM
		} else {
			cmd.append(Utilerias.formatRightCaracter(" ", 3, " "));
		}

		if (mapaDeViagemVO.getCombEmitidoEm() != null) {
			// The emitted-in location is 3 digits, zero-padded on the left, e.g. 7 becomes "007".
			// When absent, "000" is sent.
			cmd.append(Utilerias.formatLeftCaracter(mapaDeViagemVO.getCombEmitidoEm().getCodigo().toString(), 3, "0")); // IMPRIMIR EMITIDO EM
		} else {
			cmd.append(Utilerias.formatLeftCaracter("000", 3, "0"));
		}

		cmd.append(Utilerias.formatRightCaracter(mapaDeViagemVO.getTfComentario2(), 30, " ")); // COMENTÁRIO II - INFORMAÇÕES
		cmd.append(Utilerias.convertBooleanToStringBinario(mapaDeViagemVO.getCkbSemNomeCliente())); // SEM NOME DO CLIENTE (NPNCL)
		cmd.append(CHR13); // CHR13
		
		try {
			// The whole command text is written to the log at info level.
			log.info(cmd.toString());
			
			String retornoAS400 = this.enviarComando(cmd.toString());
			validarRetornoMensagem(retornoAS400);

			/* Monta e retorna o Relatório ou Mapa de Venda */
			this.montarRelatorio(retorno);
			return retorno;

		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}

	}

	/**
	 * TELA: [Relatório Taxa de Embarque Extrato Viagem]
	 * 
	 * @return
	 * @throws AS400Exception
	 * @throws AS400MensagemException
	 * @throws AS400TimeOutException
	 */
	public Map<Integer, String> relatorioTaxaEmbarque(RelatorioTaxaEmbarque relatorioTaxaEmbarque) throws AS400MensagemException, AS400Exception, AS400TimeOutException {

		// Tipo data "1" requires a locality; any other value requires an agency. getTgTipoData
		// must not be null.
		if (relatorioTaxaEmbarque.getTgTipoData().equals("1")) {
			if (relatorioTaxaEmbarque.getCmbLocalidade() == null) {
				throw new AS400MensagemException("Favor informar a localidade.");
			}
		} else {
			if (relatorioTaxaEmbarque.getTfAgencia() == null) {
				throw new AS400MensagemException("Favor informar a agencia.");
			}
		}

		// The start date must not be after the end date. Equal dates are accepted.
		if (relatorioTaxaEmbarque.getDpDataDe().after(relatorioTaxaEmbarque.getDpDataAte())) {
			throw new AS400MensagemException("'Data De' deve ser anterior a 'Data Até'.");
		}

		Map<Integer, String> retorno = new HashMap<Integer, String>(0);

		StringBuilder cmd = new StringBuilder(Comando.RelatorioTaxaEmbarque.getCodigo());
		cmd.append(this.getPontoVendaLogado()); // CODIGO DE REFERENCIA AS400
		cmd.append(sdfYMD.format(relatorioTaxaEmbarque.getDpDataDe().getTime())); // DATA DE
		if (relatorioTaxaEmbarque.getCmbLocalidade() != null) {
			cmd.append(Utilerias.formatLeftCaracter(relatorioTaxaEmbarque.getCmbLocalidade().getCodigo().toString(), 3, "0")); // LOCALIDADE
		} else {
			cmd.append(Utilerias.formatLeftCaracter("000", 3, "0"));
		}

		if (relatorioTaxaEmbarque.getTfAgencia() != null) {
			cmd.append(Utilerias.formatLeftCaracter(relatorioTaxaEmbarque.getTfAgencia().toString(), 5, "0"));
		} else {
			cmd.append(Utilerias.formatLeftCaracter("00000", 5, "0"));
		}

		// The end date is placed after the type and ICMS flag, not next to the start date.
		cmd.append(relatorioTaxaEmbarque.getTgTipoData()); // TIPO DATA
		cmd.append(Utilerias.convertBooleanToString(Boolean.valueOf(relatorioTaxaEmbarque.isCkbSubtrairICMS()))); // SUBTRAIR ICMS
		cmd.append(sdfYMD.format(relatorioTaxaEmbarque.getDpDataAte().getTime())); // DATA ATE
		cmd.append(CHR13); // CHR13

		try {
			String retornoAS400 = this.enviarComando(cmd.toString());
			validarRetornoMensagem(retornoAS400);
			this.montarRelatorio(retorno);
			return retorno;
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}

	}

	/**
	 * TELA { RELATÓRIO ESQUEMA OPERACIONAL }
	 * 
	 * @param de
	 * @param para
	 * @param codEmpresa
	 * @param tipo
	 * @return
	 * @throws AS400MensagemException
	 * @throws AS400Exception
	 * @throws AS400TimeOutException
	 */
	public Map<Integer, String> relatorioEsquemaOperacionalTrechoPrecoFaixa(Localidade de, Localidade para, String codEmpresa, String tipo) throws AS400MensagemException, AS400Exception, AS400TimeOutException {

		if (de == null) {
			throw new AS400Exception("Localidade 'DE' é obrigatória");
		}

		if (para == null) {
			throw new AS400Exception("Localidade 'PARA' é obrigatória");
		}

		Map<Integer, String> retorno = new HashMap<Integer, String>(0);

		// Tipo "0" selects the diagram query and "1" selects stretches with prices; any other
		// value selects lines. A null tipo throws NullPointerException.
		StringBuilder cmd = tipo.equals("0") ? new StringBuilder(Comando.ConsultarDiagrama.getCodigo()) : (tipo.equals("1") ? new StringBuilder(Comando.ConsultarTrechosComPreco.getCodigo()) : new StringBuilder(Comando.ConsultarLinhas.getCodigo()));
		cmd.append(this.getPontoVendaLogado());
		cmd.append(Utilerias.formatLeftCaracter(de.getCodigo().toString(), 3, "0")); // LOCALIDADE 1
		cmd.append(Utilerias.formatLeftCaracter(para.getCodigo().toString(), 3, "0")); // LOCALIDADE 2

		if (codEmpresa != null) { // CÓDIGO DA EMPRESA
			cmd.append(Utilerias.formatLeftCaracter(codEmpresa.toString(), 5, " "));
		} else {
			cmd.append(Utilerias.formatLeftCaracter(" ", 5, " "));
		}

		cmd.append(CHR13);
		try {
			String retornoAS400 = this.enviarComando(cmd.toString());
			validarRetornoMensagem(retornoAS400);
			// Unlike the other reports, this one builds the report from the reply text passed in
			// directly.
			this.montarRelatorio(retornoAS400, retorno);
			return retorno;
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}

	/**
	 * TELA: [Lista De Carros]
	 * 
	 * Le a lista de carros, repetindo o comando ate encontrar o marcador "@@@@".
	 * 
	 * @return
	 * @throws AS400Exception
	 * @throws AS400TimeOutException
	 * @throws AS400MensagemException
	 */
	public List<Carro> carregarCarros() throws AS400Exception, AS400TimeOutException, AS400MensagemException {
		String retornoAS400 = null;
		StringBuilder cmd = new StringBuilder(Comando.ListarCarro.getCodigo());
		cmd.append(this.getPontoVendaLogado());
		cmd.append(CHR13);

		List<Carro> retorno = new ArrayList<Carro>(0);
		try {

			boolean exit = false;
			do {
				retornoAS400 = getInstance().enviarComando(cmd.toString());
				validarRetornoMensagem(retornoAS400);

				// The reply header holds the record length as 4 digits starting at position 5, and
				// records start at position 9. Each record begins tamanhoValor characters after
				// the previous one, so a non-numeric header throws NumberFormatException here.
				int tamanhoValor = Integer.valueOf(Utilerias.Mid(retornoAS400, 5, 4));
				int posicaoInicial = 9;
				// Each reply carries at most 200 records. When the marker "@@@@" is not reached
				// within them, the same command is sent again and parsing restarts at position 9
				// of the new reply.
				for (int indice = 1; indice <= 200; indice++) {
					String codigo = Utilerias.Mid(retornoAS400, posicaoInicial, Carro.FieldSize.CODIGO.getSize());
					String placa = Utilerias.Mid(retornoAS400, (posicaoInicial + 4 + 1), Carro.FieldSize.PLACA.getSize());

					/* Controle de Sequencia */
					if (codigo.trim().equals("@@@@")) {
						exit = true;
						break;
					}

					// The description starts 16 characters after the record start: the 4-character
					// code, then a 10-character field, then two 1-character fields. For example, a
					// record at position 9 has its plate at 14 and its description at 25.
					String descricao = Utilerias.Mid(retornoAS400, (posicaoInicial + 4 + 10 + 1 + 1), Carro.FieldSize.DESCRICAO.getSize());

					// Records with a blank code or a blank description are skipped but still
					// advance the position, so the spacing of later records is kept.
					if (!descricao.trim().isEmpty() && !codigo.trim().isEmpty()) {
						retorno.add(new Carro(codigo, placa, descricao));
					}

					posicaoInicial += tamanhoValor;
				}
			} while (!exit);
			return retorno;
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}

	/**
	 * TELA: [Lista De Tripulantes]
	 * 
	 * Le a lista de tripulantes, repetindo o comando ate encontrar o marcador "@@@@".
	 * 
	 * @return
	 * @throws AS400Exception
	 * @throws AS400TimeOutException
	 * @throws AS400MensagemException
	 */
	public List<Tripulante> carregarTripulantes() throws AS400Exception, AS400TimeOutException, AS400MensagemException {
		StringBuilder cmd = new StringBuilder(Comando.ListarTripulacao.getCodigo());
		cmd.append(this.getPontoVendaLogado());
		cmd.append(CHR13);

		String retornoAS400 = null;
		List<Tripulante> retorno = new ArrayList<Tripulante>(0);
		try {

			boolean exit = false;
			do {
				retornoAS400 = getInstance().enviarComando(cmd.toString());
				validarRetornoMensagem(retornoAS400);

				// Same reply layout as the car list: the record length is at position 5 (4 digits)
				// and the first record is at position 9.
				int tamanhoValor = Integer.valueOf(Utilerias.Mid(retornoAS400, 5, 4));
				int posicaoInicial = 9;
				for (int indice = 1; indice <= 200; indice++) {
					String nome = Utilerias.Mid(retornoAS400, posicaoInicial, 20);
					String complemento = Utilerias.Mid(retornoAS400, (posicaoInicial + 20 + 1), 8);

					/* Controle de Sequencia */
					if (nome.trim().equals("@@@@")) {
						exit = true;
						break;
					}

					// The code starts 30 characters after the record start: a 20-character name,
					// one separator, an 8-character complement, and one more character. For a
					// record at 9, the complement is at 30 and the code at 39.
					String codigo = Utilerias.Mid(retornoAS400, (posicaoInicial + 20 + 8 + 1 + 1), 4);

					// Blank entries are dropped, but the position still advances by tamanhoValor
					// so later records stay aligned.
					if (!codigo.trim().isEmpty() && !nome.trim().isEmpty()) {
						retorno.add(new Tripulante(codigo, nome, complemento));
					}

					posicaoInicial += tamanhoValor;
				}
			} while (!exit);
			return retorno;
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}


	/**
	 * TELA: [Confirma Despesas e Receitas]
	 * 
	 * @param despesaReceita
	 * @param tpCupomFiscal
	 * @return
	 * @throws AS400MensagemException
	 * @throws AS400Exception
	 * @throws AS400TimeOutException
	 */
	public ConfirmacaoDespesaReceita confirmaDespesasReceitas(DespesaReceita despesaReceita, String tpCupomFiscal) throws AS400MensagemException, AS400Exception, AS400TimeOutException {
		// Delegates with no bilheteiro and single-space placeholders for the last two arguments.
		return confirmaDespesasReceitas(despesaReceita, null, tpCupomFiscal, " ", " ");
	}

	/**
	 * TELA: [Confirma Despesas e Receitas]
	 * 
	 * @param despesaReceita
	 * @param bilheteiro
	 * @param TPCODB
	 * @return
	 * @throws AS400MensagemException
	 * @throws AS400Exception
	 * @throws AS400TimeOutException
	 */
	public ConfirmacaoDespesaReceita confirmaDespesasReceitas(DespesaReceita despesaReceita, String bilheteiro, String TPCODB) throws AS400MensagemException, AS400Exception, AS400TimeOutException {
		// Delegates with tpCupomFiscal set to null.
		return confirmaDespesasReceitas(despesaReceita, null, null, bilheteiro, TPCODB);
	}
}
