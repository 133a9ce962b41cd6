package com.lanbemex.srvp.comm;

import com.lanbemex.srvp.comm.enums.Comando;
import com.lanbemex.srvp.comm.enums.Modalidade;
import com.lanbemex.srvp.comm.enums.RelatorioItemPadraoKey;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;
import com.lanbemex.srvp.comm.returns.RetornoAproveitamento;
import com.lanbemex.srvp.comm.returns.RetornoConfirmacaoVendaPassagem;
import com.lanbemex.srvp.comm.returns.RetornoItemAlterarServico;
import com.lanbemex.srvp.comm.returns.RetornoVoucher;
import com.lanbemex.srvp.comm.returns.transporte.AproveitamentoServico;
import com.lanbemex.srvp.comm.returns.transporte.ConfirmacaoVendaReservaPassagem;
import com.lanbemex.srvp.comm.returns.transporte.DadosPassagem;
import com.lanbemex.srvp.comm.returns.transporte.ItemAlterarServico;
import com.lanbemex.srvp.comm.returns.transporte.RelatorioItemPadrao;
import com.lanbemex.srvp.comm.returns.transporte.Voucher;
import com.lanbemex.srvp.comm.utilerias.Utilerias;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class AS400Comm extends AS400Base {

	/**
	 * SimpleDateFormat keeps mutable state, so one instance of this class must not format dates
	 * from several threads at once. sdfYMD and sdfDMY have opposite field orders, and each command
	 * uses a specific one.
	 */
	private final SimpleDateFormat sdfYMD = new SimpleDateFormat("yyMMdd");
	private final SimpleDateFormat sdfDMY = new SimpleDateFormat("ddMMyy");

	/**
	 * Consulta o gráfico de aproveitamento
	 * 
	 * @param codigoServico
	 * @param strDataServico
	 * @return
	 * @throws AS400Exception
	 * @throws AS400TimeOutException
	 * @throws AS400MensagemException
	 */
	public AproveitamentoServico consultarGraficoAproveitamento(String codigoServico, String strDataServico)
			throws AS400Exception, AS400TimeOutException, AS400MensagemException {
		String retornoComandoOP;
		String comando;

		StringBuilder cmd = new StringBuilder(Comando.GraficoAproveitamento.getCodigo());
		cmd.append(getPontoVendaLogado());
		cmd.append(Utilerias.formatLeftCaracter(codigoServico, 4, "0"));
		cmd.append(strDataServico);
		cmd.append(CHR13);

		AproveitamentoServico aproveitamentoServico = null;

		try {
			retornoComandoOP = enviarComando(cmd.toString().toUpperCase());

			validarRetornoMensagem(retornoComandoOP);

			comando = null;

			StringBuilder cmdSP = new StringBuilder(Comando.EnviarArquivoImpressao.getCodigo());
			cmdSP.append(getPontoVendaLogado());
			cmdSP.append(CHR13);

			boolean exit = false;

			String bloco;

			String retornoSP = null;
			String registro;

			aproveitamentoServico = new AproveitamentoServico();

			do {
				retornoSP = enviarComando(cmdSP.toString().toUpperCase());
				validarRetornoMensagem(retornoSP);

				comando = Utilerias.Mid(retornoSP, 1, 2);

				if (Comando.EnviarArquivoImpressao.getCodigo().equals(comando)) {

					// Each page holds fixed 132-character records starting after the 2-character
					// command code. A 267-character reply, for example, yields records at
					// positions 3 and 135, then a short tail at 267.
					int tamanhoBloco = 132;
					int indice = 3;

					while ((retornoSP.length() - indice) > 0) {

						bloco = null;

						if (indice + tamanhoBloco > retornoSP.length()) {
							bloco = Utilerias.Mid(retornoSP, indice, retornoSP.length() - indice);
						} else {
							bloco = Utilerias.Mid(retornoSP, indice, tamanhoBloco);
						}

						indice = indice + tamanhoBloco;

						// A record starting with "@@@" ends the whole report. It sets exit so no
						// further page is requested. Without it, the outer loop keeps asking for
						// pages.
						if ("@@@".equals(Utilerias.Mid(bloco, 1, 3))) {
							exit = true;
							break;
						}

						registro = Utilerias.Mid(bloco, 1, 1);

						// Record type is the first character. Type 0 fills the header fields, type
						// 1 lists the localities, and type 2 is one seat line.
						if ("0".equals(registro)) {

							Utilerias.popularObjeto(RetornoAproveitamento.class, AproveitamentoServico.class,
									aproveitamentoServico, bloco);

						} else if ("1".equals(registro)) {
							// Locality codes are 3 characters each, starting at position 2. The
							// list ends at the first "000". Their order defines the column order
							// used by type 2 records.
							boolean saidaLoop = false;
							int i = 2;
							while (!saidaLoop) {
								String destino = Utilerias.Mid(bloco, i, 3);

								if ("000".equals(destino)) {
									saidaLoop = true;
								} else {
									aproveitamentoServico.getLocalidades().add(destino);
								}

								i = i + 3;
							}
						} else if ("2".equals(registro)) {

							String poltrona = Utilerias.Mid(bloco, 2, 2);

							aproveitamentoServico.getPoltronas().add(poltronaLetra(poltrona));

							String poltronaPorLocalidade = Utilerias.MidTrim(bloco, 4, 128);

							Map<String, Set<String>> localidadePoltronas = aproveitamentoServico
									.getLocalidadePoltronas();

							String localidade;
							Set<String> listPoltronas;

							// Column i of the seat line belongs to locality i. Columns beyond the
							// known localities are ignored. The localities must therefore already
							// be read, from a type 1 record, before any type 2 record.
							for (int i = 0; i < poltronaPorLocalidade.length()
									&& i < aproveitamentoServico.getLocalidades().size(); i++) {

								localidade = aproveitamentoServico.getLocalidades().get(i);

								listPoltronas = localidadePoltronas.get(localidade);

								// A locality gets an entry even when it never has a seat, so every
								// locality reached by a seat line appears in the map.
								if (listPoltronas == null) {
									listPoltronas = new HashSet<>();
									localidadePoltronas.put(localidade, listPoltronas);
								}

								// Only a non-blank character at that column adds the seat to the
								// locality's set.
								if (' ' != poltronaPorLocalidade.charAt(i)) {
									listPoltronas.add(poltrona);
								}
							}
						}
					}
				}

			} while (!exit);

		} catch (Exception e) {
			// Every failure, including message and timeout exceptions from the reply checks,
			// reaches the caller as AS400Exception.
			throw new AS400Exception(e.getMessage(), e);
		}

		return aproveitamentoServico;
	}

	private String poltronaLetra(String poltrona) {

		return poltrona;
	}

	/**
	 * Monta o relatório
	 * 
	 * @param retorno
	 * @throws AS400Exception
	 * @throws AS400MensagemException
	 * @throws AS400TimeOutException
	 */
	private void montarRelatorio(Map<Integer, String> retorno)
			throws IOException, AS400Exception, AS400MensagemException, AS400TimeOutException {

		String retornoAS400SP = null;
		String comando = null;

		int indice = 0;
		do {
			StringBuilder cmd = new StringBuilder(Comando.EnviarArquivoImpressao.getCodigo());
			cmd.append(getPontoVendaLogado());
			cmd.append(CHR13);

			retornoAS400SP = enviarComando(cmd.toString());
			validarRetornoMensagem(retornoAS400SP);

			comando = Utilerias.Mid(retornoAS400SP, 1, 2);

			if (comando.equals(Comando.EnviarArquivoImpressao.getCodigo())) {

				String retornoAS400 = retornoAS400SP.substring(2, retornoAS400SP.length());

				// Each page after the 2-character code is a tab-separated list. Entries are
				// numbered continuously across pages, starting at 0.
				String[] infos = retornoAS400.split("\\t");

				for (String info : infos) {

					// The "@@@" entry only stops further page requests. Entries after it on the
					// same page are still stored, and the marker itself is not.
					if (info.length() >= 3 && Utilerias.Mid(info, 1, 3).equals("@@@")) {
						comando = "";
						continue;
					}

					retorno.put(indice++, info);

				}
			}

		} while (comando.equals(Comando.EnviarArquivoImpressao.getCodigo()));

	}

	/**
	 * Monta o relatório
	 * 
	 * @param retorno
	 * @param keys
	 * @throws AS400Exception
	 * @throws AS400MensagemException
	 * @throws AS400TimeOutException
	 */
	private void montarRelatorioComChave(Map<Integer, RelatorioItemPadrao> retorno, Map<String, String> keys)
			throws IOException, AS400Exception, AS400MensagemException, AS400TimeOutException {

		String retornoAS400SP = null;
		String comando = null;

		int indice = 0;
		do {
			StringBuilder cmd = new StringBuilder(Comando.EnviarArquivoImpressao.getCodigo());
			cmd.append(getPontoVendaLogado());
			cmd.append(CHR13);

			retornoAS400SP = enviarComando(cmd.toString());
			validarRetornoMensagem(retornoAS400SP);

			comando = Utilerias.Mid(retornoAS400SP, 1, 2);

			if (comando.equals(Comando.EnviarArquivoImpressao.getCodigo())) {

				String retornoAS400 = retornoAS400SP.substring(2, retornoAS400SP.length());

				String[] infos = retornoAS400.split("\\t");

				for (String info : infos) {

					if (info.length() >= 3 && Utilerias.Mid(info, 1, 3).equals("@@@")) {
						comando = "";
						continue;
					}

					// Entries 0 and 1 are not stored, but they still advance the index, so stored
					// keys start at 2.
					if (indice > 1) {

						try {
							// The first 2 characters form the item key and the rest is its data.
							// An entry shorter than 2 characters goes to the catch block.
							retorno.put(indice,
									new RelatorioItemPadrao(info.substring(0, 2).trim(), info.substring(2)));

							// Pegando a informação do dia da semana
							if (indice == 4 && keys.containsKey("param4")) {
								// The weekday is the single character at offset 89 of entry 4. It
								// is taken only when the caller put "param4" in keys beforehand.
								keys.put("param4", info.substring(89, 90));
							}

							// Pegando a informação sem nenhum identificador
							if (retorno.get(indice).getChave().equals(RelatorioItemPadraoKey.Sem_Chave)) {
								retorno.get(indice).setData(info);
							}

						} catch (Exception e) {
							// An unreadable entry is replaced by an empty item, so the numbering
							// keeps no gaps.
							retorno.put(indice, new RelatorioItemPadrao("", ""));
						}
					}

					indice++;

				}
			}

		} while (comando.equals(Comando.EnviarArquivoImpressao.getCodigo()));

		// Every item gets the same keys map, including values set while reading.
		for (Integer keyId : retorno.keySet()) {
			retorno.get(keyId).setKeys(keys);
		}
	}

	/**
	 * Fixed-width reply. Characters 2-5 give the record count, 6-9 the record length, and records
	 * follow from offset 10. For example, "XX00030010" followed by 30 characters yields three
	 * 10-character records. One record is always read, even when the count is 0.
	 */
	private void montarRelatorio(String comando, Map<Integer, String> retorno) {

		int qtdRegistro = Integer.parseInt(comando.substring(2, 6));

		int tamRegistro = Integer.parseInt(comando.substring(6, 10));

		int indice = 0;

		comando = comando.substring(10);

		do {

			retorno.put(indice++, comando.substring(0, tamRegistro));

			if (indice < qtdRegistro) {
				comando = comando.substring(tamRegistro);
			}

		} while (indice < qtdRegistro);

	}

	/**
	 * Consultar itinerário
	 * 
	 * @param servico
	 * @param data
	 * @param localizacao
	 * @param grupo
	 * @return
	 * @throws AS400Exception
	 * @throws AS400TimeOutException
	 * @throws AS400MensagemException
	 */
	public Map<Integer, List<String>> consultarItinerario(Integer servico, Calendar data, Integer localizacao,
			String grupo) throws AS400Exception, AS400TimeOutException, AS400MensagemException {

		StringBuilder cmd = new StringBuilder(Comando.ConsultarItinerario.getCodigo());
		cmd.append(getPontoVendaLogado());
		cmd.append(Utilerias.formatLeftInteger(servico, 4));
		// This command takes the date as ddMMyy, unlike ListarServico, which takes yyMMdd.
		cmd.append(sdfDMY.format(data.getTime()));
		cmd.append(Utilerias.formatLeftInteger(localizacao, 3));
		cmd.append(grupo);
		cmd.append(CHR13);

		String retornoAS400 = null;

		Map<Integer, List<String>> retorno = new TreeMap<>();

		try {

			retornoAS400 = enviarComando(cmd.toString());

			validarRetornoMensagem(retornoAS400);

			// Header after the 2-character code: 4 digits of line count, then 4 digits of line
			// width. The lines start at position 11, and each line is trimmed and split on tabs.
			int tamanhoLinhas = Integer.valueOf(Utilerias.Mid(retornoAS400, 3, 4));
			int tamanhoValor = Integer.valueOf(Utilerias.Mid(retornoAS400, 7, 4));

			int posicaoInicial = 11;

			String stringValor = Utilerias.Mid(retornoAS400, posicaoInicial, tamanhoLinhas * tamanhoValor);

			String midTrim;
			List<String> list;

			int indiceInicial = 1;

			for (int i = 0; i < tamanhoLinhas; i++) {

				midTrim = Utilerias.MidTrim(stringValor, indiceInicial, tamanhoValor);

				list = Arrays.asList(midTrim.split("\\t"));

				retorno.put(i, list);

				indiceInicial += tamanhoValor;
			}

		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}

		return retorno;
	}

	/**
	 * Lista os itens de um serviço até o AS400 devolver o prefixo de parada
	 * 
	 * @param servico
	 * @param data
	 * @param grupo
	 * @return
	 * @throws AS400Exception
	 * @throws AS400TimeOutException
	 * @throws AS400MensagemException
	 */
	public List<ItemAlterarServico> consultaAlterarServico(Integer servico, Date data, String grupo)
			throws AS400Exception, AS400TimeOutException, AS400MensagemException {

		// The stop reply is the command code followed by "@@". The reply must have at least 4
		// characters for the comparison.
		String prefixoParada = new StringBuilder(String.valueOf(Comando.ListarServico.getCodigo())).append("@@")
				.toString();

		StringBuilder cmd = new StringBuilder(Comando.ListarServico.getCodigo());
		cmd.append(getPontoVendaLogado());
		cmd.append(Utilerias.formatLeftInteger(servico, 4));
		cmd.append(sdfYMD.format(data.getTime()));
		cmd.append(grupo);
		cmd.append(CHR13);

		List<ItemAlterarServico> retorno = new ArrayList<>();

		String retornoAS400 = null;

		try {
			// The same command is sent repeatedly, and each reply returns the next item until the
			// stop prefix arrives.
			while (true) {
				retornoAS400 = enviarComando(cmd.toString());

				validarRetornoMensagem(retornoAS400);

				if (retornoAS400.substring(0, 4).equals(prefixoParada)) {
					return retorno;
				}

				ItemAlterarServico alterarServico = new ItemAlterarServico();
				Utilerias.popularObjeto(RetornoItemAlterarServico.class, ItemAlterarServico.class, alterarServico,
						retornoAS400);
				// The service number comes from the argument, since it is not taken from the
				// reply.
				alterarServico.setServico(servico.toString());

				retorno.add(alterarServico);
			}
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}

	/**
	 * Altera os dados do passageiro de um serviço
	 * 
	 * @param itemAlterarServico
	 * @throws AS400Exception
	 * @throws AS400TimeOutException
	 * @throws AS400MensagemException
	 */
	public void alterarServico(ItemAlterarServico itemAlterarServico)
			throws AS400Exception, AS400TimeOutException, AS400MensagemException {

		StringBuilder cmd = new StringBuilder(Comando.AlterarServico.getCodigo());
		cmd.append(getPontoVendaLogado());
		// All fields are fixed width. Text is right-padded with spaces, and the service number is
		// left-padded with zeros to 4 digits. The host parses them by position, so the widths and
		// order must not change.
		cmd.append(Utilerias.formatRightCaracter(itemAlterarServico.getNome(), 30, " "));
		cmd.append(Utilerias.formatRightCaracter(itemAlterarServico.getTipoDoc(), 3, " "));
		cmd.append(Utilerias.formatRightCaracter(itemAlterarServico.getNumDoc(), 15, " "));
		cmd.append(sdfDMY.format(itemAlterarServico.getFenDate()));
		cmd.append(Utilerias.formatRightCaracter(itemAlterarServico.getNacionalidade(), 2, " "));
		cmd.append(Utilerias.formatRightCaracter(itemAlterarServico.getPais(), 2, " "));
		cmd.append(Utilerias.formatRightCaracter(itemAlterarServico.getSexo(), 1, " "));
		cmd.append(Utilerias.formatRightCaracter(itemAlterarServico.getEstadoCivil(), 1, " "));
		cmd.append(Utilerias.formatRightCaracter(itemAlterarServico.getOndeSobe(), 10, " "));
		cmd.append(itemAlterarServico.getNtra());
		cmd.append(Utilerias.formatLeftCaracter(itemAlterarServico.getServico(), 4, "0"));
		cmd.append(sdfYMD.format(itemAlterarServico.getDataViagemDate()));
		cmd.append(itemAlterarServico.getPoltrona());
		cmd.append(Utilerias.formatRightCaracter(itemAlterarServico.getOcupacao(), 20, " "));
		cmd.append(CHR13);

		String retornoAS400 = null;

		try {
			// The whole command is upper-cased, names and documents included.
			retornoAS400 = getInstance().enviarComando(cmd.toString().toUpperCase());

			validarRetornoMensagem(retornoAS400);
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}

	/**
	 * Altera a senha do usuário
	 * 
	 * @param usuario
	 * @param senhaAtual
	 * @param novaSenha
	 * @return
	 * @throws AS400MensagemException
	 * @throws AS400Exception
	 * @throws AS400TimeOutException
	 */
	public boolean alterarSenha(String usuario, String senhaAtual, String novaSenha)
			throws AS400MensagemException, AS400Exception, AS400TimeOutException {

		String aUsuario = usuario;
		// A null user is treated as empty, so the emptiness test below cannot fail.
		if (usuario == null || usuario.isEmpty()) {
			aUsuario = "";
		}

		if (senhaAtual == null || senhaAtual.isEmpty()) {
			throw new AS400Exception("Senha atual \u00e9 obrigat\u00f3rio!");
		}

		if (novaSenha == null || novaSenha.isEmpty()) {
			throw new AS400Exception("Nova senha \u00e9 obrigat\u00f3rio!");
		}

		StringBuilder cmd = new StringBuilder(Comando.MudarSenha.getCodigo());
		cmd.append(getPontoVendaLogado());
		// Passwords are upper-cased and padded to 10 characters. Longer values depend on
		// formatRightCaracter's handling.
		cmd.append(Utilerias.formatRightCaracter(senhaAtual.toUpperCase(), 10, " "));
		cmd.append(Utilerias.formatRightCaracter(novaSenha.toUpperCase(), 10, " "));

		// O usuário só é enviado quando informado
		if (!aUsuario.isEmpty()) {
			// The user is appended as given, without upper-casing.
			cmd.append(Utilerias.formatRightCaracter(usuario, 10, " "));
		}

		cmd.append(CHR13);

		try {
			String retornoAS400CK = enviarComando(cmd.toString());

			validarRetornoMensagem(retornoAS400CK);

			return true;
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}

	/**
	 * Troca a agência do usuário
	 * 
	 * @param codOldAgncia
	 * @param codNewAgencia
	 * @return
	 * @throws AS400MensagemException
	 * @throws AS400Exception
	 * @throws AS400TimeOutException
	 */
	public boolean alterarAgenciaUsuario(int codOldAgncia, int codNewAgencia)
			throws AS400MensagemException, AS400Exception, AS400TimeOutException {

		StringBuilder cmd = new StringBuilder(Comando.TrocarAgenciasUsuario.getCodigo());
		cmd.append(getPontoVendaLogado());
		// Agency codes are sent as 5-digit, left-aligned integer fields.
		cmd.append(Utilerias.formatLeftInteger(Integer.valueOf(codOldAgncia), 5));
		cmd.append(Utilerias.formatLeftInteger(Integer.valueOf(codNewAgencia), 5));
		cmd.append(CHR13);

		try {
			String retornoAS400CK = enviarComando(cmd.toString());

			validarRetornoMensagem(retornoAS400CK);

			// Validation passed, but the reply still has to echo this command's code to count as a
			// success.
			if (!Comando.TrocarAgenciasUsuario.getCodigo().equals(Utilerias.Mid(retornoAS400CK, 1, 2))) {
				return false;
			}

			return true;
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}

	/**
	 * Valida o voucher
	 * 
	 * @param voucherStr
	 * @return
	 * @throws AS400Exception
	 * @throws AS400MensagemException
	 * @throws AS400TimeOutException
	 */
	public Voucher validarVoucher(String voucherStr)
			throws AS400Exception, AS400MensagemException, AS400TimeOutException {

		StringBuilder cmd = new StringBuilder(Comando.ValidarVoucher.getCodigo());
		cmd.append(getPontoVendaLogado());
		// The voucher goes in a 10-character field.
		cmd.append(Utilerias.formatLeftString(voucherStr, 10));
		cmd.append(CHR13);

		try {
			String retornoAS400CK = enviarComando(cmd.toString());

			validarRetornoMensagem(retornoAS400CK);

			Voucher voucher = new Voucher();
			Utilerias.popularObjeto(RetornoVoucher.class, Voucher.class, voucher, retornoAS400CK);

			if (!Comando.ValidarVoucher.equals(voucher.getRetorno())) {
				return null;
			}

			return voucher;
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}

	/**
	 * Imprime o boleto da passagem
	 * 
	 * @param dadosPassagem
	 * @param modalidade
	 * @param tpnppfis
	 * @param tpCupomFiscal
	 * @return
	 * @throws AS400Exception
	 * @throws AS400MensagemException
	 * @throws AS400TimeOutException
	 */
	public ConfirmacaoVendaReservaPassagem imprimirBoleto(DadosPassagem dadosPassagem, Modalidade modalidade,
			String tpnppfis, String tpCupomFiscal)
			throws AS400Exception, AS400MensagemException, AS400TimeOutException {

		StringBuilder cmd = new StringBuilder(Comando.ImprimeBoleto.getCodigo());
		cmd.append(getPontoVendaLogado());
		// Field order and widths follow the host layout: modality, agency (5), user (4), number
		// (9), tpnppfis (9), boarding place (10), five blanks, series (6), sub-series (4), and
		// fiscal coupon (6).
		cmd.append(modalidade.getTipo());
		cmd.append(Utilerias.formatLeftCaracter(dadosPassagem.getFxAgenciaImp(), 5, "0"));
		cmd.append(Utilerias.formatRightCaracter(dadosPassagem.getFxUsuario(), 4, " "));
		cmd.append(Utilerias.formatLeftCaracter(dadosPassagem.getFxNumero(), 9, "0"));
		cmd.append(Utilerias.formatLeftCaracter(tpnppfis, 9, "0"));
		cmd.append(Utilerias.formatRightCaracter(dadosPassagem.getFxSobeOnde(), 10, " "));
		// This 5-character block is always sent blank.
		cmd.append(Utilerias.formatRightCaracter("", 5, " "));
		cmd.append(Utilerias.formatRightCaracter(dadosPassagem.getFxSerie(), 6, " "));
		cmd.append(Utilerias.formatRightCaracter(dadosPassagem.getFxSubSerie(), 4, " "));
		cmd.append(Utilerias.formatLeftCaracter(tpCupomFiscal, 6, "0"));
		cmd.append(CHR13);

		ConfirmacaoVendaReservaPassagem retorno = null;

		try {
			String retornoAS400 = enviarComando(cmd.toString());

			validarRetornoMensagem(retornoAS400);

			retorno = new ConfirmacaoVendaReservaPassagem();
			// The confirmation is read positionally from the whole reply, command code included.
			Utilerias.popularObjeto(RetornoConfirmacaoVendaPassagem.class, ConfirmacaoVendaReservaPassagem.class,
					retorno, retornoAS400);
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}

		return retorno;
	}

}
