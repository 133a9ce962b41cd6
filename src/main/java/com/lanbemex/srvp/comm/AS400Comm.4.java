package com.lanbemex.srvp.comm;

import com.lanbemex.srvp.comm.enums.Comando;
import com.lanbemex.srvp.comm.enums.Modalidade;
import com.lanbemex.srvp.comm.enums.TipoPessoa;
import com.lanbemex.srvp.comm.enums.TipoVenda;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;
import com.lanbemex.srvp.comm.returns.RetornoConfirmacaoVendaPassagem;
import com.lanbemex.srvp.comm.returns.transporte.ConfirmacaoVendaReservaPassagem;
import com.lanbemex.srvp.comm.returns.transporte.Transacao;
import com.lanbemex.srvp.comm.returns.transporte.TransacaoFormaPagamento;
import com.lanbemex.srvp.comm.utilerias.Utilerias;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * Client for AS400 sale and reservation commands. It holds a single Transacao, which each command
 * reads. The SimpleDateFormat fields are per-instance and not synchronized, so an instance must
 * not be shared across threads.
 */
public class AS400Comm extends AS400Base {
	
	private final SimpleDateFormat sdfYMD = new SimpleDateFormat("yyMMdd");
	private final SimpleDateFormat sdfDMY = new SimpleDateFormat("ddMMyy");
	private final SimpleDateFormat sdfHMS = new SimpleDateFormat("HHmmss");	

	private final Transacao transacao = new Transacao();

	/**
	 * Este método é utilizado para reservar passagem para venda, porém é 
	 * destinado para ser utilizado em outros canais que não sejam na estação 
	 * de trabalho (ex. internet, social, hotsite, etc).
	 * 
	 * @param pCesta - True = Cesta de reservas ou False - Reserva simples 
	 * de internet.
	 * 
	 * @return Informações de retorno da venda/reserva.
	 * 
	 * @see Utilerias#popularObjeto(Class, Class, Object, String)
	 * 
	 * @exception AS400MensagemException
	 * @exception AS400Exception
	 * @exception AS400TimeOutException
	 **/
	public ConfirmacaoVendaReservaPassagem reservarPassagemInternet(boolean pCesta) 
		throws AS400MensagemException, AS400Exception, AS400TimeOutException {

		// Refuses to start while the transaction is still marked as in progress.
		if(!transacao.isProcessoCompleto()) {
			throw new AS400MensagemException("A transação está em aberto.");
		}

		if(!transacao.getModalidade().equals(Modalidade.Reserva)) {
			throw new AS400MensagemException("Este método não suporta a modalidade da transação informada.");
		} 
		
		// Payment forms may be supplied only when the category is "bilheteEletronico". For any
		// other category, a non-empty list is rejected.
		if(!transacao.getCategoria().equalsIgnoreCase("bilheteEletronico") && 
			!transacao.getFormasPagamento().isEmpty()) {
			throw new AS400MensagemException("A forma de pagamento não deve ser informada neste procedimento.");
		}
		
		if(transacao.getCategoria().equalsIgnoreCase("bilheteEletronico")) {
			// For electronic tickets, the current seat is reassigned with an empty first argument
			// before the command is built.
			this.getTransacao().atribuirPoltrona("", this.getTransacao().getPoltrona());
		}
		
		Random rnd = new Random();
		
		// Pseudo-random key for basket reservations: the current time as an HHmmss integer times a
		// float in [0,1), plus 1. Example: 143015 * 0.5 = 71507, so the key is 71508. The result
		// is always between 1 and the HHmmss value, and it is not unique.
		int horaFormatada = (int) (Integer.valueOf(this.sdfHMS.format(Calendar.getInstance().getTime()))*rnd.nextFloat())+1; 
		
		SimpleDateFormat sdfNome = new SimpleDateFormat("yy/MM/dd-HH:mm:ss");
		
		String chaveDocumento =  "";
		// In basket mode, the document key is the random number. Otherwise it is the passenger's
		// document with all non-digits stripped. Either way it is right-padded to 15 characters.
		if (pCesta) chaveDocumento = Utilerias.formatRightString(String.valueOf( horaFormatada ), 15);
		else 		chaveDocumento = Utilerias.formatRightString(this.transacao.getPassageiro().getNumeroDocumento().replaceAll("[^\\d]", ""), 15);
		
		StringBuilder chavePassageiro = new StringBuilder();
		// In basket mode, the passenger key is the user code padded to 4 characters, a hyphen, a
		// yy/MM/dd-HH:mm:ss timestamp, then the seat and service. Otherwise it is the passenger's
		// name, padded to 30 characters.
		if (pCesta)	{
			chavePassageiro.append(Utilerias.formatLeftCaracter(this.usuarioLogado.trim(), 4, " ") + "-");
			chavePassageiro.append(sdfNome.format(Calendar.getInstance().getTime()));
			chavePassageiro.append(this.transacao.getPoltrona());
			chavePassageiro.append(this.transacao.getServico());
			chavePassageiro.append("");
		}
		else chavePassageiro.append(Utilerias.formatRightString(this.transacao.getPassageiro().getNome(), 30));
		
		String comandoReserva = montarComandoVendaReserva(Comando.VenderPassagem, chaveDocumento, chavePassageiro.toString());
	
		ConfirmacaoVendaReservaPassagem retorno = null;
		
		try {
			String retornoAS400 = enviarComando(comandoReserva);
			validarRetornoMensagem(retornoAS400);

			// The response is parsed into the return object, which then receives the keys that
			// were sent and the transaction itself.
			retorno = new ConfirmacaoVendaReservaPassagem();
			Utilerias.popularObjeto(RetornoConfirmacaoVendaPassagem.class,
									ConfirmacaoVendaReservaPassagem.class,
									retorno, retornoAS400);
			
			retorno.setChaveDocumento(chaveDocumento);
			retorno.setChavePassageiro(chavePassageiro.toString());
			retorno.setTransacao(this.transacao);
											
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}		
		
		return retorno;
	}
	
	/**
	 * @see #montarComandoVendaReserva(Comando, String, String, String)
	 */
    private String montarComandoVendaReserva(Comando aComando,
            String chaveDocumento,
            String chavePassageiro)
            throws AS400MensagemException, AS400Exception,
            AS400TimeOutException {
        return this.montarComandoVendaReserva(aComando, chaveDocumento,
                chavePassageiro, null);
    }	
	
    /**
     * Este método deve ser chamado após o preenchimento da venda.
     *   
     * @param aComando - Comando de Venda de passagem.
     * @param chaveDocumento - Numero do documento.
     * @param chavePassageiro - Nome do passageiro.
     * @param aInformacoesPacote - Informação do pacote. Valor com 9 caracteres.
     * 
     * @return Comando montado para enviar para o AS400.
     * 
     * @exception AS400MensagemException
     * @exception AS400Exception
     * @exception AS400TimeOutException
     */
    public String montarComandoVendaReserva(Comando aComando,
            String chaveDocumento,
            String chavePassageiro,
            String aInformacoesPacote)
            throws AS400MensagemException, AS400Exception,
            AS400TimeOutException {
        
        String informacoesPacote = aInformacoesPacote;
        
        // A null argument means the package info is derived from the current transaction.
        if (informacoesPacote == null) informacoesPacote = this.buscarPacote(
                this.transacao.getComposicaoValor().isPagoSitef(), 
                this.transacao.getComposicaoValor().getQuantidadeIda());
        
	    String coo = this.transacao.getBilhete().getCoo();
		
		// A non-empty COO is left-padded with zeros to 6 digits. A null or empty COO is instead
		// right-padded with blanks to 6.
		if(coo != null && !coo.isEmpty()) coo = Utilerias.formatLeftCaracter(coo, 6, "0");
		else coo = Utilerias.formatRightString(coo, 6);

		StringBuilder cmd = new StringBuilder();

		cmd.append(aComando.getCodigo());

		cmd.append(this.getPontoVendaLogado());
		
		cmd.append(this.transacao.getPoltrona());
		
		cmd.append(Utilerias.convertBooleanToString(this.transacao.isRemarcacao()));
		
		cmd.append("0000"); //Condição de Reserva
		
		cmd.append(Utilerias.formatRightString(this.transacao.getPassageiro().getLocalEmbarque(), 10));
		
		cmd.append(Utilerias.formatLeftCaracter(this.transacao.getVencimentoReserva(), 7, "0"));
		
		// The sale-type character depends on the modality: Reserva uses TipoVenda.Reserva, and
		// LiberarOcuparPoltrona uses Forzado. Any other modality uses the sale type from the value
		// composition.
		if(this.transacao.getModalidade().equals(Modalidade.Reserva)){
			cmd.append(Utilerias.formatRightString(TipoVenda.Reserva.getTipo(), 1));
		} else {
			if(this.transacao.getModalidade().equals(Modalidade.LiberarOcuparPoltrona)){
				cmd.append(Utilerias.formatRightString(TipoVenda.Forzado.getTipo(), 1));
			} else {
				cmd.append(Utilerias.formatRightString(this.transacao.getComposicaoValor().getTipoVenda().getTipo(), 1));
			}
		}
		
		cmd.append(Utilerias.formatLeftCaracter(transacao.getAgencia(), 5, "0"));
		
		// Pads the ticket number to 9 digits with leading zeros, then keeps the slice Mid(…, 3,
		// 7). The full 9-digit number is sent again near the end of the command.
		cmd.append(Utilerias.Mid(Utilerias.formatLeftCaracter(this.transacao.getBilhete().getNumeroPassagem(), 9, "0"), 3, 7));
		
		cmd.append(Utilerias.formatLeftCaracter(this.transacao.getBilhete().getCcf(), 9, "0"));
		
		// The discount percentage is sent multiplied by 100 and truncated, not rounded, into 5
		// digits. Example: 12.5 becomes 01250.
		cmd.append(Utilerias.formatLeftInteger(
			(int)(this.transacao.getComposicaoValor().getPercentualDesconto() * 100), 5) );
		
		cmd.append(Utilerias.convertBooleanToString(this.transacao.getComposicaoValor().isPossuiSeguro()));
		
		cmd.append( Utilerias.formatRightString(this.transacao.getPassageiro().getCodigoCliente(), 15));
		
		// A seat-only reservation sends "@-" in place of the first payment code. Later, its entry
		// block sends percentage "100" with zero amounts.
		if (this.transacao.isReservaPoltrona()) cmd.append("@-");
		else {
			if (this.transacao.getFormasPagamento().size() > 0) {
				cmd.append(Utilerias.formatRightString(this.transacao.getFormasPagamento().get(0).getCodigo(), 2));
			}
			else{
				cmd.append("  ");
			}
		}
		
		// The second payment code is always written, as two spaces when there is no second
		// payment. This keeps later offsets fixed.
		if (this.transacao.getFormasPagamento().size() > 1) {
			cmd.append(Utilerias.formatRightString(this.transacao.getFormasPagamento().get(1).getCodigo(), 2));
		}
		else {
			cmd.append("  ");
		}
		
		String dataPagamento1 = sdfYMD.format(new Date());
		String dataPagamento2 = sdfYMD.format(new Date());
		
		//1. Dados forma de pagamento Entrada
		if (!this.transacao.isReservaPoltrona() && this.transacao.getFormasPagamento().size() > 0) {

			if (this.transacao.getFormasPagamento().get(0).getData() != null ) {
				dataPagamento1 = sdfYMD.format( this.transacao.getFormasPagamento().get(0).getData() );
			}

			TipoPessoa pessoa = this.transacao.getFormasPagamento().get(0).getPessoa();
			
			cmd.append(Utilerias.formatLeftInteger(this.transacao.getFormasPagamento().get(0).getPorcentagem().intValue(), 3));
			
			// Building the BigDecimal from toString() keeps the decimal digits as printed. The
			// amount is then rounded to cents and the dot is removed. Example: 150.5 becomes
			// 15050, padded to 00000015050.
			BigDecimal valor = new BigDecimal(this.transacao.getFormasPagamento().get(0).getValor().toString());
			
			cmd.append(Utilerias.formatLeftCaracter(
						valor.setScale(2, RoundingMode.HALF_EVEN)
						.toString().replaceAll("\\.", ""), 11, "0"));
			
			cmd.append(Utilerias.formatLeftCaracter(this.transacao.getFormasPagamento().get(0).getEntidade(), 3, "0"));
			
			cmd.append(Utilerias.formatLeftCaracter(this.transacao.getFormasPagamento().get(0).getAgencia(), 5, "0"));
			
			cmd.append(Utilerias.formatRightString(this.transacao.getFormasPagamento().get(0).getNumeroDocumento(), 15));
			// Each payment date is a leading "0" followed by yyMMdd. If no date is given, today's
			// date is used.
			cmd.append("0" + dataPagamento1);
			cmd.append(pessoa == null ? " " : Utilerias.formatRightString(pessoa.getTipo(), 1));
		}
		else{
			if (this.transacao.isReservaPoltrona()) cmd.append("100");
			else cmd.append("000");
			cmd.append("00000000000");
			cmd.append("000");
			cmd.append("00000");
			cmd.append("               ");
			cmd.append("0" + dataPagamento1);
			cmd.append(" ");
		}

		//2. Dados forma de pagamento Saldo
		if (this.transacao.getFormasPagamento().size() > 1) {
			if (this.transacao.getFormasPagamento().get(1).getData() != null ) {
				dataPagamento2 = sdfYMD.format( this.transacao.getFormasPagamento().get(1).getData() );
			}
			
			TipoPessoa pessoa = this.transacao.getFormasPagamento().get(1).getPessoa();
			
			cmd.append(Utilerias.formatLeftInteger(this.transacao.getFormasPagamento().get(1).getPorcentagem().intValue(), 3));

			BigDecimal valor = new BigDecimal(this.transacao.getFormasPagamento().get(1).getValor().toString());
			
			cmd.append(Utilerias.formatLeftCaracter(
					valor.setScale(2, RoundingMode.HALF_EVEN)
					.toString().replaceAll("\\.", ""), 11, "0"));
			
			cmd.append(Utilerias.formatLeftCaracter(this.transacao.getFormasPagamento().get(1).getEntidade(), 3, "0"));
			
			cmd.append(Utilerias.formatLeftCaracter(this.transacao.getFormasPagamento().get(1).getAgencia(), 5, "0"));
			
			cmd.append(Utilerias.formatRightString(this.transacao.getFormasPagamento().get(1).getNumeroDocumento(), 15));
			cmd.append("0" + dataPagamento2);
			cmd.append(pessoa == null ? " " : Utilerias.formatRightString(pessoa.getTipo(), 1));
		}
		else{
			cmd.append("000");
			cmd.append("00000000000");
			cmd.append("000");
			cmd.append("00000");
			cmd.append("               ");
			cmd.append("0" + sdfYMD.format(new Date()));
			cmd.append(" ");
		}
		
		cmd.append(Utilerias.formatRightString(this.transacao.getPassageiro().getTipoDocumento(), 3));
		
		cmd.append(chaveDocumento.toUpperCase());
		
		cmd.append(chavePassageiro.toUpperCase());
		
		// When no birth date is given, today's date is sent in ddMMyy format.
		if(this.transacao.getPassageiro().getDataNascimento() == null) {
			cmd.append(this.sdfDMY.format(Calendar.getInstance().getTime()));
		}else{
			cmd.append(this.sdfDMY.format(this.transacao.getPassageiro().getDataNascimento()));
		}
		
		cmd.append(Utilerias.formatRightString(this.transacao.getPassageiro().getNacionalidade(),2).toUpperCase());
		
		cmd.append(Utilerias.formatRightString(this.transacao.getPassageiro().getPaisResidencia(),2).toUpperCase());
		
		cmd.append(Utilerias.formatRightString(this.transacao.getPassageiro().getOcupacao(),20).toUpperCase());
		
		cmd.append(Utilerias.formatRightString(this.transacao.getPassageiro().getSexo(),1).toUpperCase());
		
		cmd.append(Utilerias.formatRightString(this.transacao.getPassageiro().getEstadoCivil(),1).toUpperCase());
		
		
		// A reservation always sends "0000" for the increase field. The other modalities use
		// definirAumentoVendaPassagem.
		if (this.transacao.getModalidade().equals(Modalidade.Reserva)){
			cmd.append("0000");			
		} else {
			cmd.append(definirAumentoVendaPassagem());			
		}

		// Both payment increase/discount fields are 4 characters wide. The percentage is
		// multiplied by 100 and truncated, so 2.5 becomes 0250. A null or zero value sends "0000".
		// An absent first payment sends zeros, while an absent second payment sends four spaces.
		if (this.transacao.getFormasPagamento().size() > 0) {
			Double percentualAumentoDesconto = this.transacao.getFormasPagamento().get(0).getPercentualAumentoDesconto(); 
			if( percentualAumentoDesconto != null && percentualAumentoDesconto != 0 ) {
				cmd.append(Utilerias.formatLeftCaracter(
						String.format("%04d", (int)(percentualAumentoDesconto * 100) ),
						4, "0"));					
			} else {
				cmd.append("0000");
			}
		} else {
			cmd.append("00");
			cmd.append("00");
		}
		
		if (this.transacao.getFormasPagamento().size() > 1) {
			Double percentualAumentoDesconto = this.transacao.getFormasPagamento().get(1).getPercentualAumentoDesconto(); 
			if( percentualAumentoDesconto != null && percentualAumentoDesconto != 0 ) {
				cmd.append(Utilerias.formatLeftCaracter(
						String.format("%04d", (int)(percentualAumentoDesconto * 100) ),
						4, "0"));					
			} else {
				cmd.append("0000");
			}
		} else {
			cmd.append("  ");
            cmd.append("  ");
		}
		
		cmd.append(Utilerias.formatLeftCaracter(
				this.transacao.getBilhete().getNumeroPassagem(), 9, "0")); // numero da passagem
		
		cmd.append(Utilerias.convertBooleanToString(
			this.transacao.getComposicaoValor().isPrecoIdaVolta()));
		
		
		//Diferente de taxa
		cmd.append(Utilerias.convertBooleanToString(
				!this.transacao.getComposicaoValor().isPossuiTaxa()));
		
		// When no package info is passed in, it is looked up from buscarPacote, based on whether
		// payment was through Sitef and on the outbound quantity.
		cmd.append(Utilerias.formatRightString(informacoesPacote, 9));
		
		cmd.append(Utilerias.convertBooleanToString(this.transacao.isImpressaoPosterior()));
		
		cmd.append(Utilerias.formatRightString(this.transacao.getPassageiro().getUsuario(), 4).toUpperCase());
		
		cmd.append(Utilerias.formatRightString(this.transacao.getCategoria(), 1));
		
		cmd.append(this.transacao.getComposicaoValor().getTipoDesconto().getTipo());
		
		BigDecimal valor = new BigDecimal(this.transacao.getComposicaoValor().getPreco().toString());
		
		cmd.append(Utilerias.formatLeftCaracter(
					valor.setScale(2, RoundingMode.HALF_EVEN)
					.toString().replaceAll("\\.", ""), 11, "0"));
		
		cmd.append(Utilerias.formatLeftInteger(this.transacao.getComposicaoValor().getQuantidadeParcelas(), 2));
		
		cmd.append(Utilerias.formatRightString("", 5)); //Tipo do Cartao
		
		cmd.append(Utilerias.formatRightString("", 5)); //Número Tabela do Cartao
		
		cmd.append("N");
		
		// Interest is sent multiplied by 100 and truncated into 9 digits.
		cmd.append(Utilerias.formatLeftInteger(
			(int)(this.transacao.getComposicaoValor().getJuros() * 100), 9) );

		cmd.append(Utilerias.formatRightString(this.transacao.getBilhete().getSerie(), 6));

		cmd.append(Utilerias.formatRightString(this.transacao.getBilhete().getSubSerie(), 4));

		cmd.append(coo);

		cmd.append(Utilerias.formatRightString(this.transacao.getComposicaoValor().getInformacaoPagamento(), 10));
		
		//Passagem Possui Digito
		cmd.append(Utilerias.convertBooleanToString(
				this.transacao.getBilhete().isPossuiDVNumeroPassagem()));
		cmd.append(Utilerias.formatRightString(this.transacao.getBilhete().getdVNumeroPassagem(), 1)); //digito
		cmd.append(Utilerias.formatRightString(this.transacao.getBilhete().getMod11DVNumeroPassagem(), 1)); // Método mod 11
		
		cmd.append(Utilerias.convertBooleanToString(
			this.transacao.getComposicaoValor().isPrecoNominal()));
		
		cmd.append(Utilerias.convertBooleanToString(
			this.transacao.getComposicaoValor().isPossuiSeguroOpcional()));
		
		cmd.append(Utilerias.formatLeftInteger(
			(int)(this.transacao.getComposicaoValor().getPrecoResolucao3450() * 100), 9) );
		
		cmd.append(Utilerias.formatRightString(this.transacao.getPassageiro().getEmail(), 50));
		
		cmd.append(Utilerias.formatRightString(this.transacao.getPassageiro().getTipoDocumento2(), 3));
		
		cmd.append(Utilerias.formatRightString(this.transacao.getPassageiro().getNumeroDocumento2(), 15));
		
		// A mobile number of 0 means none is sent, and 20 blanks are written in its place.
		if (this.transacao.getPassageiro().getNumeroTelefoneCelular() != 0)
		{
			cmd.append(Utilerias.formatRightString(this.transacao.getPassageiro().getNumeroTelefoneCelular() + "", 20));//numero do celular
		}
		else
		{
			cmd.append(Utilerias.formatRightString(" ", 20));//numero do celular
		}
		
		// The command is terminated by "@" followed by CHR13. Every field before it is
		// fixed-width, so any width change shifts all later fields.
		cmd.append("@");//Fechamento
		cmd.append(AS400Base.CHR13);
		
		return cmd.toString();

	}
}
