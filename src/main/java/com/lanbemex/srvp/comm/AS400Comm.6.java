package com.lanbemex.srvp.comm;

import com.lanbemex.srvp.comm.enums.Comando;
import com.lanbemex.srvp.comm.enums.Modalidade;
import com.lanbemex.srvp.comm.enums.TipoConsultaPassagem;
import com.lanbemex.srvp.comm.enums.TipoDevolucao;
import com.lanbemex.srvp.comm.enums.TipoDevolucaoSeguroOpcional;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;
import com.lanbemex.srvp.comm.returns.RetornoConfirmacaoDevolucaoPassagem;
import com.lanbemex.srvp.comm.returns.RetornoConfirmacaoVendaPassagem;
import com.lanbemex.srvp.comm.returns.RetornoDadosPassagem;
import com.lanbemex.srvp.comm.returns.RetornoInformacaoDevolucaoPassagem;
import com.lanbemex.srvp.comm.returns.RetornoInformacaoDevolucaoSeguroOpcional;
import com.lanbemex.srvp.comm.returns.transporte.ConfirmacaoDevolucaoPassagem;
import com.lanbemex.srvp.comm.returns.transporte.ConfirmacaoVendaReservaPassagem;
import com.lanbemex.srvp.comm.returns.transporte.DadosPassagem;
import com.lanbemex.srvp.comm.returns.transporte.InformacaoDevolucaoPassagem;
import com.lanbemex.srvp.comm.returns.transporte.InformacaoDevolucaoSeguroOpcional;
import com.lanbemex.srvp.comm.returns.transporte.Transacao;
import com.lanbemex.srvp.comm.utilerias.Utilerias;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AS400Comm extends AS400Base {
	
	/**
	 * A single formatter is shared by every call on this instance. SimpleDateFormat is not
	 * thread-safe, so one instance must not format from several threads at once. It always yields
	 * six digits: two each for year, month and day.
	 */
	private final SimpleDateFormat sdfYMD = new SimpleDateFormat("yyMMdd");
	
	/**
	 * Holds the passenger, payments and modality that confirmarReserva and confirmarAberto turn
	 * into a sale command.
	 */
	private final Transacao transacao = new Transacao();
	
	public ConfirmacaoDevolucaoPassagem consultarInformacoesDevolucao(final Integer aOrigem, final Integer aDestino, final Integer aServico, final Calendar aData, final String aPoltrona, final String aNumeroPassagem, final Integer aAgencia, final TipoDevolucao aTipoDevolucao, final Modalidade aModalidade, final String aGrupo, final String aBilheteiro) throws AS400Exception, AS400MensagemException, AS400TimeOutException {
		String bilheteiro = null;

		// The operator code must fit four characters once right-padded. Longer codes are refused
		// before any command is built.
		if (aBilheteiro != null) {
			if (aBilheteiro.length() > 4) {
				throw new AS400MensagemException("Código do Bilheteiro inválido.");
			}
		}

		// These are fixed-width, zero-padded numeric fields. For example, service 12 becomes
		// "0012" and agency 345 becomes "00345". A non-numeric seat or ticket makes
		// Integer.valueOf throw NumberFormatException.
		String servico = Utilerias.formatLeftInteger(aServico, 4);
		String poltrona = Utilerias.formatLeftInteger(Integer.valueOf(aPoltrona), 2);
		// An empty ticket number is treated as zero, so it is sent as "0000000".
		String numeroPassagem = Utilerias.formatLeftInteger(Integer.valueOf(aNumeroPassagem.isEmpty() ? "0" : aNumeroPassagem), 7);
		String agencia = Utilerias.formatLeftInteger(aAgencia, 5);

		bilheteiro = Utilerias.formatRightString(aBilheteiro, 4);

		final StringBuilder cmd = new StringBuilder(Comando.BuscarBoletoDevolucion.getCodigo());
		cmd.append(this.getPontoVendaLogado());
		// Origin and destination are left-padded with zeros to three characters. For example, 7
		// becomes "007".
		cmd.append(Utilerias.formatLeftCaracter(aOrigem.toString(), 3, "0"));
		cmd.append(Utilerias.formatLeftCaracter(aDestino.toString(), 3, "0"));
		cmd.append(servico);
		cmd.append(this.sdfYMD.format(aData.getTime()));
		cmd.append(poltrona);
		cmd.append(numeroPassagem);
		cmd.append(agencia);
		// The flag tests the caller's raw string, so only an exact "0" yields "A". An empty ticket
		// number is sent as 0000000 but flagged "N".
		cmd.append(aNumeroPassagem.equals("0") ? "A" : "N");
		// aTipoDevolucao itself must not be null. Only its code may be null, in which case "F" is
		// sent.
		if (aTipoDevolucao.getTipo() != null) {
			cmd.append(aTipoDevolucao.getTipo());
		}
		else {
			cmd.append("F");
		}
		cmd.append(aModalidade.getTipo());
		cmd.append(aGrupo);
		cmd.append(Utilerias.formatLeftCaracter(bilheteiro.toUpperCase(), 4, " "));
		// The carriage return ends the command. Every command built in this class ends with it.
		cmd.append(AS400Base.CHR13);

        ConfirmacaoDevolucaoPassagem retorno = null;

        try {
        	String retornoAS400 = this.enviarComando(cmd.toString());

            // The reply is checked before it is mapped, so an error reply does not reach
            // popularObjeto.
            this.validarRetornoMensagem(retornoAS400);

            retorno = new ConfirmacaoDevolucaoPassagem();
            Utilerias.popularObjeto(RetornoConfirmacaoDevolucaoPassagem.class, ConfirmacaoDevolucaoPassagem.class, retorno, retornoAS400);
        }
        catch (IOException e) {
            // I/O failures are rewrapped, so callers deal only with the AS400 exception types.
            throw new AS400Exception(e.getMessage(), e);
        }

        return retorno;
	}
	
	/**
	 * bloqueio must not be null, since it is unboxed to choose "B" or "L". The raw reply is
	 * returned without validation or parsing.
	 */
	public String bloqueioImpressao(Integer aOrigem, Integer aDestino, Integer aServico, Calendar aData, String aPoltrona, String aNumeroPassagem, final Integer aAgencia, final String aGrupo, Boolean bloqueio) throws AS400Exception, AS400MensagemException, AS400TimeOutException, IOException {
		if (aNumeroPassagem == null || aNumeroPassagem.isEmpty()) {
			aNumeroPassagem = "0";
		}
		
		String servico = Utilerias.formatLeftInteger(aServico, 4);
		String poltrona = Utilerias.formatLeftInteger(Integer.valueOf(aPoltrona), 2);
		String numeroPassagem = Utilerias.formatLeftInteger(Integer.valueOf(aNumeroPassagem), 7);
		String agencia = Utilerias.formatLeftInteger(aAgencia, 5);
		
		final StringBuilder cmd = new StringBuilder(Comando.BloqueioImpressao.getCodigo());
		cmd.append(this.getPontoVendaLogado());
		cmd.append(Utilerias.formatLeftCaracter(aOrigem.toString(), 3, "0"));
		cmd.append(Utilerias.formatLeftCaracter(aDestino.toString(), 3, "0"));
		cmd.append(servico);
		cmd.append(this.sdfYMD.format(aData.getTime()));
		cmd.append(poltrona);
		cmd.append(numeroPassagem);
		cmd.append(agencia);
		// Two blanks fill this position of the record ahead of the block/release flag.
		cmd.append("  ");
		cmd.append(bloqueio ? "B" : "L");
		cmd.append(aGrupo);
		cmd.append(AS400Base.CHR13);
		
		String retornoAS400 = this.enviarComando(cmd.toString());
		System.out.println(retornoAS400);
		
		return retornoAS400;
	}

	public DadosPassagem consultarDadosPassagem(final Integer aOrigem, final Integer aDestino, final Integer aServico,
			final Calendar aData, final String aPoltrona, String aNumeroPassagem, final Integer aAgencia,
			final TipoConsultaPassagem tipoConsultaPassagem, final TipoDevolucao aTipoDevolucao,
			final Modalidade aModalidade, final String aGrupo, final String aBilheteiro)
			throws AS400Exception, AS400MensagemException, AS400TimeOutException {
		if (aNumeroPassagem == null || aNumeroPassagem.isEmpty()) {
			aNumeroPassagem = "0";
		}

		String servico = Utilerias.formatLeftInteger(aServico, 4);
		String poltrona = Utilerias.formatLeftInteger(Integer.valueOf(aPoltrona), 2);
		String numeroPassagem = Utilerias.formatLeftInteger(Integer.valueOf(aNumeroPassagem), 7);
		String agencia = Utilerias.formatLeftInteger(aAgencia, 5);

		final StringBuilder cmd = new StringBuilder(Comando.BuscarBoletoDevolucion.getCodigo());

		cmd.append(this.getPontoVendaLogado());
		cmd.append(Utilerias.formatLeftCaracter(aOrigem.toString(), 3, "0"));
		cmd.append(Utilerias.formatLeftCaracter(aDestino.toString(), 3, "0"));
		cmd.append(servico);
		cmd.append(this.sdfYMD.format(aData.getTime()));
		cmd.append(poltrona);
		cmd.append(numeroPassagem);
		cmd.append(agencia);
		cmd.append(tipoConsultaPassagem.getCodigo());
		// A missing return type or modality is sent as a single space, so the fields after it stay
		// at their positions.
		if (aTipoDevolucao != null) {
			cmd.append(aTipoDevolucao.getTipo());
		} else {
			cmd.append(" ");
		}
		if (aModalidade != null) {
			cmd.append(aModalidade.getTipo());
		} else {
			cmd.append(" ");
		}
		cmd.append(aGrupo);
		// A blank operator code is left out entirely, so the record ends right after the group.
		if (aBilheteiro != null && !aBilheteiro.trim().isEmpty()) {
			cmd.append(aBilheteiro);
		}
		cmd.append(AS400Base.CHR13);

		DadosPassagem retorno = null;

		try {
			String retornoAS400 = this.enviarComando(cmd.toString());

			this.validarRetornoMensagem(retornoAS400);

			retorno = new DadosPassagem();
			Utilerias.popularObjeto(RetornoDadosPassagem.class, DadosPassagem.class, retorno, retornoAS400);
			// Keeps the exact command text that was sent, so a later exchange can reuse the same
			// query without rebuilding it.
			retorno.setComandoConsultaTroca(getLastCommand());
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}

		return retorno;
	}
	
	public InformacaoDevolucaoPassagem devolverPassagem(final String aMotivo) throws AS400Exception, AS400MensagemException, AS400TimeOutException {
		// Without a rebooking value, a single space is sent in that slot.
		return this.devolverPassagem(aMotivo, " ");
	}
	
	public InformacaoDevolucaoPassagem devolverPassagem(final String aMotivo, final String remacacao) throws AS400Exception, AS400MensagemException, AS400TimeOutException {
		final StringBuilder cmd = new StringBuilder(Comando.ConfirmarDevolucionPassagem.getCodigo());

		cmd.append(this.getPontoVendaLogado());
		// This position is always sent as "000".
		cmd.append("000");
		cmd.append(aMotivo);
		cmd.append(remacacao);
		cmd.append(AS400Base.CHR13);

        InformacaoDevolucaoPassagem retorno = null;

        try {
            String retornoAS400 = this.enviarComando(cmd.toString());

            this.validarRetornoMensagem(retornoAS400);

            retorno = new InformacaoDevolucaoPassagem();
            Utilerias.popularObjeto(RetornoInformacaoDevolucaoPassagem.class, InformacaoDevolucaoPassagem.class, retorno, retornoAS400);
        }
        catch (IOException e) {
            throw new AS400Exception(e.getMessage(), e);
        }

        return retorno;
	}

	public InformacaoDevolucaoSeguroOpcional devolverSeguroOpcional(final boolean aDevolucaoSomenteSeguro, final String aCertificado, final String aNumeroPassagem, final TipoDevolucaoSeguroOpcional aTipoDevolucaoSeguroOpcional, final Integer aCodigoSeguroOpcionalReceitaDespesa) throws AS400Exception, AS400MensagemException, AS400TimeOutException {
		final StringBuilder cmd = new StringBuilder(Comando.ConfirmarDevolucionSeguroOpcional.getCodigo());

		cmd.append(this.getPontoVendaLogado());
		// The certificate is zero-padded to six characters and the ticket number to nine. For
		// example, ticket "123" becomes "000000123".
		cmd.append(Utilerias.formatLeftCaracter(aCertificado, 6, "0"));
		cmd.append(Utilerias.formatLeftCaracter(aNumeroPassagem, 9, "0"));
		cmd.append(aTipoDevolucaoSeguroOpcional.getTipo());
		// The revenue/expense code is zero-padded to four digits.
		cmd.append(Utilerias.formatLeftInteger(aCodigoSeguroOpcionalReceitaDespesa, 4));
		cmd.append(Utilerias.convertBooleanToString(Boolean.valueOf(aDevolucaoSomenteSeguro)));
		cmd.append(AS400Base.CHR13);

        InformacaoDevolucaoSeguroOpcional retorno = null;

        try {
            String retornoAS400 = this.enviarComando(cmd.toString());

            this.validarRetornoMensagem(retornoAS400);

            retorno = new InformacaoDevolucaoSeguroOpcional();
            Utilerias.popularObjeto(RetornoInformacaoDevolucaoSeguroOpcional.class, InformacaoDevolucaoSeguroOpcional.class, retorno, retornoAS400);
        }
        catch (IOException e) {
            throw new AS400Exception(e.getMessage(), e);
        }

        return retorno;
	}
	
	public ConfirmacaoDevolucaoPassagem consultarInformacoesConfirmacaoReserva(final String aServico, final String aGrupo, final String chaveDocumento, final String chavePassageiro) throws AS400Exception, AS400MensagemException, AS400TimeOutException {
		// aServico must be numeric text, or Integer.valueOf throws before the command is built.
		final String servico = Utilerias.formatLeftInteger(Integer.valueOf(aServico), 4);
		final StringBuilder cmd = new StringBuilder(Comando.BuscarReservaConfirmacion.getCodigo());

		cmd.append(this.getPontoVendaLogado());
		// This position is always sent as six zeros.
		cmd.append("000000");
		// The passenger name and document are right-padded with spaces to 30 and 15 characters,
		// and the group to five.
		cmd.append(Utilerias.formatRightCaracter(chavePassageiro, 30, " "));
		cmd.append(Utilerias.formatRightCaracter(chaveDocumento, 15, " "));
		cmd.append(Utilerias.formatRightCaracter(aGrupo, 5, " "));
		cmd.append(servico);
		cmd.append(AS400Base.CHR13);

        ConfirmacaoDevolucaoPassagem retorno = null;

        try {
            String retornoAS400 = this.enviarComando(cmd.toString());

            this.validarRetornoMensagem(retornoAS400);

            retorno = new ConfirmacaoDevolucaoPassagem();
            Utilerias.popularObjeto(RetornoConfirmacaoDevolucaoPassagem.class, ConfirmacaoDevolucaoPassagem.class, retorno, retornoAS400);
        }
        catch (IOException e) {
            throw new AS400Exception(e.getMessage(), e);
        }

        return retorno;
	}
	
	public ConfirmacaoVendaReservaPassagem confirmarReserva() throws AS400Exception, AS400MensagemException, AS400TimeOutException {
		// The sale command carries at most two payment forms, so any more are rejected before
		// anything is sent.
		if (this.transacao.getFormasPagamento().size() > 2) {
			throw new AS400MensagemException("A quantidade de formas de pagamento extrapolou o limite.");
		}
		
		// The modality is switched to the reservation-confirmation mode before the command is
		// built, because the built command reads it from the transaction.
		if (!this.transacao.getModalidade().equals(Modalidade.ConfirmacaoReservaAgencia)) {
			this.transacao.mudarModalidadeConfirmacaoReserva();
		}

		// The document and name are padded to the widths the sale command expects, 15 and 30
		// characters.
		final String numeroDocumento = Utilerias.formatRightString(this.transacao.getPassageiro().getNumeroDocumento(), 15);
		final String nomePassageiro = Utilerias.formatRightString(this.transacao.getPassageiro().getNome(), 30);
		final String comandoVenda = this.montarComandoVendaReserva(Comando.ConfirmarReserva, numeroDocumento, nomePassageiro, this.transacao.getPacoteCesta());

		ConfirmacaoVendaReservaPassagem retorno = null;

		try {
			String retornoAS400 = this.enviarComando(comandoVenda);

			this.validarRetornoMensagem(retornoAS400);

			retorno = new ConfirmacaoVendaReservaPassagem();
			Utilerias.popularObjeto(RetornoConfirmacaoVendaPassagem.class, ConfirmacaoVendaReservaPassagem.class, retorno, retornoAS400);
		}
		catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}

		return retorno;
	}
	
	/**
	 * Unlike confirmarReserva, the modality is not changed here. The transaction is sent as a
	 * ticket sale with its current modality.
	 */
	public ConfirmacaoVendaReservaPassagem confirmarAberto() throws AS400Exception, AS400MensagemException, AS400TimeOutException {
		if (this.transacao.getFormasPagamento().size() > 2) {
			throw new AS400MensagemException("A quantidade de formas de pagamento extrapolou o limite.");
		}

		final String numeroDocumento = Utilerias.formatRightString(this.transacao.getPassageiro().getNumeroDocumento(), 15);
		final String nomePassageiro = Utilerias.formatRightString(this.transacao.getPassageiro().getNome(), 30);
		final String comandoVenda = this.montarComandoVendaReserva(Comando.VenderPassagem, numeroDocumento, nomePassageiro, this.transacao.getPacoteCesta());

		ConfirmacaoVendaReservaPassagem retorno = null;

		try {
			String retornoAS400 = this.enviarComando(comandoVenda);

			this.validarRetornoMensagem(retornoAS400);

			retorno = new ConfirmacaoVendaReservaPassagem();
			Utilerias.popularObjeto(RetornoConfirmacaoVendaPassagem.class, ConfirmacaoVendaReservaPassagem.class, retorno, retornoAS400);
		}
		catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}

		return retorno;
	}
	
	public boolean liberarServico() throws AS400Exception, AS400MensagemException, AS400TimeOutException {
		final StringBuilder cmd = new StringBuilder(Comando.LiberarServico.getCodigo());

		cmd.append(this.getPontoVendaLogado());
		cmd.append(AS400Base.CHR13);

        try {
            String retornoAS400 = this.enviarComando(cmd.toString());

            this.validarRetornoMensagem(retornoAS400);

            // Success means the reply is exactly the command code echoed back. Any other reply
            // that passes validation returns false.
            if (!retornoAS400.equals(Comando.LiberarServico.getCodigo())) {
            	return false;
            }

            return true;
        }
        catch (IOException e) {
            throw new AS400Exception(e.getMessage(), e);
        }
	}
	
	public Map<Integer, String> consultarCaixa() throws AS400MensagemException, AS400Exception, AS400TimeOutException {
		return this.consultarCaixa(null);
	}
	
	public Map<Integer, String> consultarCaixa(String aBilheteiro) throws AS400MensagemException, AS400Exception, AS400TimeOutException {
		String bilheteiro = null;

		if (aBilheteiro != null) {
			if (aBilheteiro.length() > 4) {
				throw new AS400MensagemException("Código do Bilheteiro inválido.");
			}
		}
		// The map is filled by montarRelatorio rather than parsed from the reply. The reply is
		// only validated, and the map stays empty if that step adds nothing.
		final Map<Integer, String> retorno = new HashMap<Integer, String>(0);
		
		// The operator code is right-padded to four characters and upper-cased before it is
		// appended.
		bilheteiro = Utilerias.formatRightString(aBilheteiro, 4);
		
		final StringBuilder cmd = new StringBuilder(Comando.ConsultarCaixa.getCodigo());

		cmd.append(this.getPontoVendaLogado());
		cmd.append(bilheteiro.toUpperCase());
		cmd.append(AS400Base.CHR13);

        try {
            String retornoAS400CK = this.enviarComando(cmd.toString());

            this.validarRetornoMensagem(retornoAS400CK);
            
            this.montarRelatorio(retorno);
        }
        catch (IOException e) {
            throw new AS400Exception(e.getMessage(), e);
        }

        return retorno;
	}
	
	public Map<Integer, String> consultarCaixaFechado(String aBilheteiro, final Date aData, final Integer aSessao) throws AS400MensagemException, AS400Exception, AS400TimeOutException {
		// Unlike consultarCaixa, a null operator is refused here. At most four characters fit the
		// fixed slot.
		if (aBilheteiro == null || aBilheteiro.length() > 4) {
			throw new AS400MensagemException("Código do Bilheteiro inválido.");
		}

		if (aData == null) {
			throw new AS400MensagemException("Data inválida.");
		}

		// The upper bound keeps the session within the three-digit field. For example, 7 is sent
		// as "007".
		if (aSessao == null || aSessao > 999) {
			throw new AS400MensagemException("Sessão inválida.");
		}

		final Map<Integer, String> retorno = new HashMap<Integer, String>(0);

		final String bilheteiro = Utilerias.formatRightString(aBilheteiro, 4);
		final String data = this.sdfYMD.format(aData);
		// The session is zero-padded to three digits, after the six-digit date.
		final String sessao = Utilerias.formatLeftInteger(aSessao, 3);

		final StringBuilder cmd = new StringBuilder(Comando.BuscarFechamentoCaixa.getCodigo());

		cmd.append(this.getPontoVendaLogado());
		cmd.append(bilheteiro.toUpperCase());
		cmd.append(data);
		cmd.append(sessao);
		cmd.append(AS400Base.CHR13);

		try {
			String retornoAS400CK = this.enviarComando(cmd.toString());

			this.validarRetornoMensagem(retornoAS400CK);

			this.montarRelatorio(retorno);
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}

		return retorno;
	}
	
}
