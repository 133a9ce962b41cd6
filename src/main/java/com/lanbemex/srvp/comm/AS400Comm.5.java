package com.lanbemex.srvp.comm;

import com.lanbemex.srvp.comm.enums.Comando;
import com.lanbemex.srvp.comm.enums.Modalidade;
import com.lanbemex.srvp.comm.enums.TipoDevolucao;
import com.lanbemex.srvp.comm.enums.TipoPessoa;
import com.lanbemex.srvp.comm.enums.TipoVenda;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;
import com.lanbemex.srvp.comm.returns.transporte.ConfirmacaoDevolucaoPassagem;
import com.lanbemex.srvp.comm.returns.transporte.Transacao;
import com.lanbemex.srvp.comm.returns.transporte.TransacaoFormaPagamento;
import com.lanbemex.srvp.comm.utilerias.Utilerias;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AS400Comm extends AS400Base {

	/**
	 * SimpleDateFormat keeps mutable state, so one AS400Comm instance must not build commands from
	 * several threads at once.
	 */
	private final SimpleDateFormat sdfYMD = new SimpleDateFormat("yyMMdd");
	private final SimpleDateFormat sdfDMY = new SimpleDateFormat("ddMMyy");

	private final Transacao transacao = new Transacao();

	public String montarComandoVendaReservaEmbarcada(Comando aComando, String chaveDocumento, String chavePassageiro, String aInformacoesPacote)
			throws AS400MensagemException, AS400Exception, AS400TimeOutException {

		String informacoesPacote = aInformacoesPacote;
		if (informacoesPacote == null) {
			informacoesPacote = buscarPacote(transacao.getComposicaoValor().isPagoSitef(), transacao.getComposicaoValor().getQuantidadeIda());
		}

		String coo = transacao.getBilhete().getCoo();
		// A blank COO is sent as six spaces. Any other COO is zero-padded on the left to 6.
		if (coo != null && !coo.isEmpty()) {
			coo = Utilerias.formatLeftCaracter(coo, 6, "0");
		} else {
			coo = Utilerias.formatRightString(coo, 6);
		}

		StringBuilder cmd = new StringBuilder();
		cmd.append(aComando.getCodigo());
		cmd.append(getPontoVendaLogado());
		cmd.append(transacao.getPoltrona());
		cmd.append(Utilerias.convertBooleanToString(transacao.isRemarcacao()));
		cmd.append("0000");
		cmd.append(Utilerias.formatRightString(transacao.getPassageiro().getLocalEmbarque(), 10));
		cmd.append(Utilerias.formatLeftCaracter(transacao.getVencimentoReserva(), 7, "0"));
		if (transacao.getModalidade().equals(Modalidade.Reserva)) {
			cmd.append(Utilerias.formatRightString(TipoVenda.Reserva.getTipo(), 1));
		} else if (transacao.getModalidade().equals(Modalidade.LiberarOcuparPoltrona)) {
			cmd.append(Utilerias.formatRightString(TipoVenda.Forzado.getTipo(), 1));
		} else if (transacao.getModalidade().equals(Modalidade.VendaEmbarcada) || transacao.getModalidade().equals(Modalidade.VendaEmbarcadaE)) {
			cmd.append(Utilerias.formatRightString(TipoVenda.VendaEmbarcada.getTipo(), 1));
		} else {
			cmd.append(Utilerias.formatRightString(transacao.getComposicaoValor().getTipoVenda().getTipo(), 1));
		}
		cmd.append(Utilerias.formatLeftCaracter(transacao.getAgencia(), 5, "0"));
		// The ticket number is zero-padded to 9 and then only a 7-character slice is sent here.
		// The full 9 digits are sent again further on, in the later field.
		cmd.append(Utilerias.Mid(Utilerias.formatLeftCaracter(transacao.getBilhete().getNumeroPassagem(), 9, "0"), 3, 7));
		cmd.append(Utilerias.formatLeftCaracter(transacao.getBilhete().getCcf(), 9, "0"));
		// The discount percentage goes in hundredths, truncated. For example, 12.5 gives 1250,
		// padded to 5 digits.
		cmd.append(Utilerias.formatLeftInteger(Integer.valueOf((int) (transacao.getComposicaoValor().getPercentualDesconto().doubleValue() * 100.0D)), 5));
		cmd.append(Utilerias.convertBooleanToString(transacao.getComposicaoValor().isPossuiSeguro()));
		cmd.append(Utilerias.formatRightString(transacao.getPassageiro().getCodigoCliente(), 15));

		if (transacao.isReservaPoltrona()) {
			// A seat reservation sends "@-" instead of the first payment code. The second payment
			// code below is still written either way.
			cmd.append("@-");
		} else {
			if (transacao.getFormasPagamento().size() > 0) {
				cmd.append(Utilerias.formatRightString(transacao.getFormasPagamento().get(0).getCodigo(), 2));
			} else {
				cmd.append("  ");
			}
		}

		if (transacao.getFormasPagamento().size() > 1) {
			cmd.append(Utilerias.formatRightString(transacao.getFormasPagamento().get(1).getCodigo(), 2));
		} else {
			cmd.append("  ");
		}

		String dataPagamento1 = sdfYMD.format(new Date());
		String dataPagamento2 = sdfYMD.format(new Date());
		// With no payment data this placeholder block has the same 45-character width as the real
		// one: 3+11+3+5+15+7+1. The percentage is "100" for a seat reservation and "000"
		// otherwise.
		if (transacao.isReservaPoltrona() || transacao.getFormasPagamento().size() <= 0) {
			if (transacao.isReservaPoltrona()) {
				cmd.append("100");
			} else {
				cmd.append("000");
			}
			cmd.append("00000000000");
			cmd.append("000");
			cmd.append("00000");
			cmd.append("               ");
			cmd.append("0" + dataPagamento1);
			cmd.append(" ");
		} else {
			// The payment date falls back to today when the payment has no date. It is sent as "0"
			// plus yyMMdd.
			if (transacao.getFormasPagamento().get(0).getData() != null) {
				dataPagamento1 = sdfYMD.format(transacao.getFormasPagamento().get(0).getData());
			}
			TipoPessoa pessoa = transacao.getFormasPagamento().get(0).getPessoa();
			cmd.append(Utilerias.formatLeftInteger(Integer.valueOf(transacao.getFormasPagamento().get(0).getPorcentagem().intValue()), 3));
			// The amount goes in cents, truncated to int. For example, 12.34 gives 1234, padded to
			// 11 digits. A double product can truncate one cent low.
			cmd.append(Utilerias.formatLeftInteger(Integer.valueOf((int) (transacao.getFormasPagamento().get(0).getValor().doubleValue() * 100.0D)), 11));
			cmd.append(Utilerias.formatLeftCaracter(transacao.getFormasPagamento().get(0).getEntidade(), 3, "0"));
			cmd.append(Utilerias.formatLeftCaracter(transacao.getFormasPagamento().get(0).getAgencia(), 5, "0"));
			cmd.append(Utilerias.formatRightString(transacao.getFormasPagamento().get(0).getNumeroDocumento(), 15));
			cmd.append("0" + dataPagamento1);
			if (pessoa == null) {
				cmd.append(" ");
			} else {
				cmd.append(Utilerias.formatRightString(pessoa.getTipo(), 1));
			}
		}
		if (transacao.getFormasPagamento().size() > 1) {
			if (transacao.getFormasPagamento().get(1).getData() != null) {
				dataPagamento2 = sdfYMD.format(transacao.getFormasPagamento().get(1).getData());
			}
			TipoPessoa pessoa = transacao.getFormasPagamento().get(1).getPessoa();
			cmd.append(Utilerias.formatLeftInteger(Integer.valueOf(transacao.getFormasPagamento().get(1).getPorcentagem().intValue()), 3));
			cmd.append(Utilerias.formatLeftInteger(Integer.valueOf((int) (transacao.getFormasPagamento().get(1).getValor().doubleValue() * 100.0D)), 11));
			cmd.append(Utilerias.formatLeftCaracter(transacao.getFormasPagamento().get(1).getEntidade(), 3, "0"));
			cmd.append(Utilerias.formatLeftCaracter(transacao.getFormasPagamento().get(1).getAgencia(), 5, "0"));
			cmd.append(Utilerias.formatRightString(transacao.getFormasPagamento().get(1).getNumeroDocumento(), 15));
			cmd.append("0" + dataPagamento2);
			if (pessoa == null) {
				cmd.append(" ");
			} else {
				cmd.append(Utilerias.formatRightString(pessoa.getTipo(), 1));
			}
		} else {
			// The second payment slot is always filled, with zeros and today's date when there is
			// no second payment, so later fields keep their offsets.
			cmd.append("000");
			cmd.append("00000000000");
			cmd.append("000");
			cmd.append("00000");
			cmd.append("               ");
			cmd.append("0" + sdfYMD.format(new Date()));
			cmd.append(" ");
		}

		cmd.append(Utilerias.formatRightString(transacao.getPassageiro().getTipoDocumento(), 3));
		// Both keys are uppercased and appended without padding. Their length therefore moves
		// every field after them, and a null key throws.
		cmd.append(chaveDocumento.toUpperCase());
		cmd.append(chavePassageiro.toUpperCase());

		// A missing birth date is sent as today's date in ddMMyy, so the field is never blank.
		if (transacao.getPassageiro().getDataNascimento() == null) {
			cmd.append(sdfDMY.format(Calendar.getInstance().getTime()));
		} else {
			cmd.append(sdfDMY.format(transacao.getPassageiro().getDataNascimento()));
		}

		cmd.append(Utilerias.formatRightString(transacao.getPassageiro().getNacionalidade(), 2).toUpperCase());
		cmd.append(Utilerias.formatRightString(transacao.getPassageiro().getPaisResidencia(), 2).toUpperCase());

		// Only the last 8 characters of the id are kept. For example, "1234567890" becomes
		// "34567890". A shorter id is zero-padded on the left.
		if (transacao.getBilhete().getIdDnf().length() <= 8) {
			cmd.append(Utilerias.formatLeftCaracter(transacao.getBilhete().getIdDnf(), 8, "0"));
		} else {
			cmd.append(
					Utilerias.formatLeftCaracter(transacao.getBilhete().getIdDnf().substring(transacao.getBilhete().getIdDnf().length() - 8), 8, "0"));
		}

		cmd.append(Utilerias.formatLeftCaracter(transacao.getBilhete().getDiv().toString(), 8, "0"));
		cmd.append(Utilerias.formatLeftCaracter(transacao.getBilhete().getNumeroEmbarcada(), 4, "0"));
		cmd.append(Utilerias.formatRightString(transacao.getPassageiro().getSexo(), 1).toUpperCase());
		cmd.append(Utilerias.formatRightString(transacao.getPassageiro().getEstadoCivil(), 1).toUpperCase());

		// A reservation always sends "0000" here. Other modes send the absolute value of the
		// resulting increase or discount.
		if (transacao.getModalidade().equals(Modalidade.Reserva)) {
			cmd.append("0000");
		} else {
			cmd.append(definirAumentoVendaPassagem());
		}

		if (transacao.getFormasPagamento().size() > 0) {

			Double percentualAumentoDesconto = transacao.getFormasPagamento().get(0).getPercentualAumentoDesconto();

			if (percentualAumentoDesconto != null && percentualAumentoDesconto != 0) {
				// For example, 2.5 becomes "0250". Only 4 digits fit, so values of 100 or more
				// widen the field.
				cmd.append(Utilerias.formatLeftCaracter(String.format("%04d", (int) (percentualAumentoDesconto * 100)), 4, "0"));
			} else {
				cmd.append("0000");
			}
		} else {
			// With no payment the two 2-digit halves are zeros. With no second payment at line 196
			// they are spaces. Both keep the 4-character width.
			cmd.append("00");
			cmd.append("00");
		}
		if (transacao.getFormasPagamento().size() > 1) {

			Double percentualAumentoDesconto = transacao.getFormasPagamento().get(1).getPercentualAumentoDesconto();

			if (percentualAumentoDesconto != null && percentualAumentoDesconto != 0) {
				cmd.append(Utilerias.formatLeftCaracter(String.format("%04d", (int) (percentualAumentoDesconto * 100)), 4, "0"));
			} else {
				cmd.append("0000");
			}

		} else {
			cmd.append("  ");
			cmd.append("  ");
		}

		cmd.append(Utilerias.formatLeftCaracter(transacao.getBilhete().getNumeroPassagem(), 9, "0"));
		cmd.append(Utilerias.convertBooleanToString(transacao.getComposicaoValor().isPrecoIdaVolta()));
		cmd.append(Utilerias.convertBooleanToString(!transacao.getComposicaoValor().isPossuiTaxa()));

		// The package info is padded to 9 characters. It is empty, so all spaces, unless a package
		// lookup was done.
		cmd.append(Utilerias.formatRightString(informacoesPacote, 9));

		cmd.append(Utilerias.convertBooleanToString(transacao.isImpressaoPosterior()));
		cmd.append(Utilerias.formatRightString(transacao.getPassageiro().getCodigoMotorista(), 4).toUpperCase());
		cmd.append(Utilerias.formatRightString(transacao.getCategoria(), 1));
		cmd.append(transacao.getComposicaoValor().getTipoDesconto().getTipo());

		// The price is sent in cents as a long, zero-padded to 11 digits.
		cmd.append(
				Utilerias.formatLeftCaracter(new StringBuilder(String.valueOf((long) (transacao.getComposicaoValor().getPreco().doubleValue() * 100.0D))).toString(),
						11, "0"));
		cmd.append(Utilerias.formatLeftInteger(transacao.getComposicaoValor().getQuantidadeParcelas(), 2));
		cmd.append(Utilerias.formatRightString("", 5));
		cmd.append(Utilerias.formatRightString("", 5));
		cmd.append("N");
		cmd.append(Utilerias.formatLeftInteger(Integer.valueOf((int) (transacao.getComposicaoValor().getJuros().doubleValue() * 100.0D)), 9));
		cmd.append(Utilerias.formatRightString(transacao.getBilhete().getSerie(), 6));
		cmd.append(Utilerias.formatRightString(transacao.getBilhete().getSubSerie(), 4));
		cmd.append(coo);
		cmd.append(Utilerias.formatRightString(transacao.getPassageiro().getUsuario(), 10));
		cmd.append(Utilerias.convertBooleanToString(transacao.getBilhete().isPossuiDVNumeroPassagem()));
		cmd.append(Utilerias.formatRightString(transacao.getBilhete().getdVNumeroPassagem(), 1));
		cmd.append(Utilerias.formatRightString(transacao.getBilhete().getMod11DVNumeroPassagem(), 1));
		cmd.append(Utilerias.convertBooleanToString(transacao.getComposicaoValor().isPrecoNominal()));
		cmd.append(Utilerias.convertBooleanToString(transacao.getComposicaoValor().isPossuiSeguroOpcional()));

		cmd.append(
				Utilerias.formatLeftInteger(
						Integer.valueOf((int) (transacao.getComposicaoValor().getPrecoResolucao3450().doubleValue() * 100.0D)), 9));
		cmd.append(Utilerias.formatRightString(transacao.getPassageiro().getEmail(), 50));
		cmd.append(Utilerias.formatRightString(transacao.getPassageiro().getTipoDocumento2(), 3));
		cmd.append(Utilerias.formatRightString(transacao.getPassageiro().getNumeroDocumento2(), 15));

		// The command ends with "@" followed by carriage return.
		cmd.append("@");
		cmd.append(CHR13);

		return cmd.toString();
	}

	/**
	 * The sign is dropped: a 15.5 discount (-15.5) and a 15.5 increase both give "1550".
	 */
	private String definirAumentoVendaPassagem() {

		Double aumento = definirAumento();
		if (aumento == null) {
			return Utilerias.formatRightString("", 4);
		}

		double info = aumento;
		if (info < 0) {
			info = info * -1;
		}

		/**
		 * 100% não cabe nos 4 dígitos do campo; é enviado como 99,99
		 */
		if (info == 100) {
			// 100 would give 10000, five digits. 99.99 gives "9999".
			info = 99.99;
		}

		return String.format("%04d", (int) (info * 100));
	}

	/**
	 * Define o percentual de aumento/desconto da venda a partir das formas de pagamento.
	 * 
	 * @return Percentual de aumento. Negativo quando se tratar de desconto.
	 */
	private Double definirAumento() {
		// An empty payment list means no increase, and 0 is formatted as "0000".
		if (transacao.getFormasPagamento().isEmpty()) {
			return 0.0;
		}

		/**
		 * 0% Quer dizer que não teve aumento de preço para essa venda
		 */
		double aumento = 0;

		double percentualAumentoDescontoFP1 = 0;
		double percentualAumentoDescontoFP2 = 0;

		if (transacao.getFormasPagamento().size() > 0 && transacao.getFormasPagamento().get(0).getPercentualAumentoDesconto() != null) {
			percentualAumentoDescontoFP1 = transacao.getFormasPagamento().get(0).getPercentualAumentoDesconto();
		}
		if (transacao.getFormasPagamento().size() > 1 && transacao.getFormasPagamento().get(1).getPercentualAumentoDesconto() != null) {
			percentualAumentoDescontoFP2 = transacao.getFormasPagamento().get(1).getPercentualAumentoDesconto();
		}

		/**
		 * Caso exista 2 formas de pagamentos, a de maior percentual será a que irá definir o PERCENTUAL.
		 */
		if (Math.abs(percentualAumentoDescontoFP1) != 0 && Math.abs(percentualAumentoDescontoFP2) != 0) {
			if (percentualAumentoDescontoFP1 > percentualAumentoDescontoFP2) {
				percentualAumentoDescontoFP2 = 0;
			} else {
				percentualAumentoDescontoFP1 = 0;
			}
		}

		/**
		 * 99,99% é tratado como 100%
		 */
		if (percentualAumentoDescontoFP1 == 99.99) {
			percentualAumentoDescontoFP1 = 100.0;
		}
		if (percentualAumentoDescontoFP1 == -99.99) {
			percentualAumentoDescontoFP1 = -100.0;
		}
		/**
		 * 99,99% é tratado como 100%
		 */
		if (percentualAumentoDescontoFP2 == 99.99) {
			percentualAumentoDescontoFP2 = 100.0;
		}
		if (percentualAumentoDescontoFP2 == -99.99) {
			percentualAumentoDescontoFP2 = -100.0;
		}

		aumento = percentualAumentoDescontoFP1 + percentualAumentoDescontoFP2;

		return aumento;
	}

	private String buscarPacote(boolean aPagoSitef, Integer aQuantidadeIda) throws AS400MensagemException, AS400Exception, AS400TimeOutException {
		String retorno = "";

		// The package is looked up only for Sitef payments with more than one outbound trip.
		// Otherwise the empty string is sent. A null quantity throws when unboxed.
		if (aPagoSitef && aQuantidadeIda > 1) {
			retorno = buscarPacote();
		}

		return retorno;
	}

	public String buscarPacote() throws AS400MensagemException, AS400Exception, AS400TimeOutException {
		String retorno = "";

		// The request is the command code, the logged-in point of sale and six zeros, terminated
		// by CR.
		StringBuilder cmd = new StringBuilder(Comando.BuscarPacoteSitef.getCodigo());
		cmd.append(getPontoVendaLogado());
		cmd.append("000000");
		cmd.append(AS400Base.CHR13);

		try {
			String retornoAS400 = enviarComando(cmd.toString());
			// An error reply is raised as AS400MensagemException before the reply is sliced.
			validarRetornoMensagem(retornoAS400);
			// Nine characters are taken from the reply to fill the 9-wide package field.
			retorno = Utilerias.Mid(retornoAS400, 3, 9);
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}

		return retorno;
	}

	public ConfirmacaoDevolucaoPassagem consultarInformacoesDevolucao(Integer aOrigem, Integer aDestino, Integer aServico, Calendar aData, String aPoltrona,
			String aNumeroPassagem, Integer aAgencia, TipoDevolucao aTipoDevolucao, Modalidade aModalidade, String aGrupo) throws AS400Exception,
					AS400MensagemException, AS400TimeOutException {

		// The final argument of the overload is passed as null.
		return consultarInformacoesDevolucao(aOrigem, aDestino, aServico, aData, aPoltrona, aNumeroPassagem, aAgencia, aTipoDevolucao, aModalidade, aGrupo, null);
	}

}
