package com.lanbemex.srvp.comm;

import com.lanbemex.srvp.comm.enums.Comando;
import com.lanbemex.srvp.comm.enums.Modalidade;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;
import com.lanbemex.srvp.comm.returns.RetornoDadosPassagem;
import com.lanbemex.srvp.comm.returns.RetornoDespesaReceita;
import com.lanbemex.srvp.comm.returns.RetornoSFB3;
import com.lanbemex.srvp.comm.returns.transporte.ConfirmacaoDespesaReceita;
import com.lanbemex.srvp.comm.returns.transporte.ConsultaPassagemVO;
import com.lanbemex.srvp.comm.returns.transporte.DadosPassagem;
import com.lanbemex.srvp.comm.returns.transporte.DespesaReceita;
import com.lanbemex.srvp.comm.returns.transporte.SeguroOpcionalImprimir;
import com.lanbemex.srvp.comm.utilerias.Utilerias;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AS400Comm extends AS400Base {

	/**
	 * SimpleDateFormat is not thread-safe, so one instance must not format dates for concurrent
	 * calls.
	 */
	private final SimpleDateFormat sdfYMD = new SimpleDateFormat("yyMMdd");

	public ConfirmacaoDespesaReceita confirmaDespesasReceitas(
			DespesaReceita despesaReceita,
			SeguroOpcionalImprimir seguroOpcionalImprimir, String tpCupomFiscal,
			String bilheteiro, String TPCODB) throws AS400MensagemException, AS400Exception, AS400TimeOutException {

		String numero = despesaReceita.getNumero();
		// Only digits are kept from the document number before it is left-padded with zeros to 7
		// characters.
		if (despesaReceita.getNumero() != null) {
			numero = despesaReceita.getNumero().replaceAll("[^\\d]", "");
		}
		String sesion = getPontoVendaLogado();
		String mctip = despesaReceita.getTipo().getCodigo();
		String mcemp = despesaReceita.getEmpresa().getCodigo();
		String mccod = Utilerias.formatRightCaracter(despesaReceita
				.getDescricao().getCodigo(), 4, " ");
		String mcfp = Utilerias.formatRightCaracter(despesaReceita
				.getCodigoFormaPagamento(), 2, " ");

		BigDecimal valor = new BigDecimal(despesaReceita.getValor().toString());
		// The amount is sent with two implied decimals and no separator, left-padded to 11 digits.
		// For example, 12.5 becomes "12.50", then "1250", then "00000001250".
		String mcimp = Utilerias.formatLeftCaracter(valor.setScale(2,
				RoundingMode.HALF_EVEN).toString().replaceAll("\\.", ""), 11,
				"0");

		String mcdon = Utilerias.formatRightCaracter(despesaReceita
				.getComentario(), 10, " ");
		String mcdoc = Utilerias.formatLeftCaracter(numero, 7, "0");
		String mcser = Utilerias.formatRightCaracter(despesaReceita.getSerie(),
				6, " ");
		String mcsubs = Utilerias.formatRightCaracter(despesaReceita
				.getSubSerie(), 4, " ");
		String mcses = "000";
		String mcfses = "000000";
		String mctesp = " ";
		String filler = " ";
		String mccoag = " ";
		String mcncom = "000000";
		String mcmodo = Utilerias.formatRightCaracter(despesaReceita
				.getModoToString(), 8, " ");
		String tpvdv = (despesaReceita.getMod11().isTPvDV()) ? "S" : "N";
		String tpdv = " ";
		String tpm11 = " ";
		String tpfp1 = Utilerias.formatRightCaracter(despesaReceita.getFp1_fp(),
				2, " ");
		String tpfp2 = Utilerias.formatRightCaracter(despesaReceita.getFp2_fp(),
				2, " ");
		String tpcf1 = Utilerias.formatLeftCaracter(despesaReceita
				.getTpcf1_percentual(), 3, "0");
		String tpif1 = Utilerias.formatLeftCaracter("0", 11, "0");
		String tpent1 = Utilerias.formatLeftCaracter("0", 3, "0");
		String tpsuc1 = Utilerias.formatLeftCaracter("0", 5, "0");
		String tpnb1 = Utilerias.formatRightCaracter(" ", 15, " ");
		// Default payment dates are today in yyMMdd with a leading "0". They are replaced below
		// when the payment form carries its own date.
		String tpfpo1 = new StringBuilder("0").append(
				sdfYMD.format(Calendar.getInstance().getTime())).toString();
		String tppfj1 = " ";
		String tpcf2 = Utilerias.formatLeftCaracter(despesaReceita
				.getTpcf2_percentual(), 3, "0");
		String tpif2 = Utilerias.formatLeftCaracter("0", 11, "0");
		String tpent2 = Utilerias.formatLeftCaracter("0", 3, "0");
		String tpsuc2 = Utilerias.formatLeftCaracter("0", 5, "0");
		String tpnb2 = Utilerias.formatRightCaracter(" ", 15, " ");
		String tpfpo2 = new StringBuilder("0").append(
				sdfYMD.format(Calendar.getInstance().getTime())).toString();
		String tppfj2 = " ";
		String tpcaj = Utilerias.formatRightCaracter(bilheteiro, 4, " ");
		String mcicpf = Utilerias.formatRightCaracter(" ", 11, " ");
		String mcirg = Utilerias.formatRightCaracter(" ", 9, " ");
		String mcidn = Utilerias.formatRightCaracter(" ", 6, " ");
		String mcitel = Utilerias.formatRightCaracter(" ", 15, " ");
		String mcinom = Utilerias.formatRightCaracter(" ", 30, " ");

		// A closed cash session must carry both a nonzero session number and a closing date.
		// Otherwise the default "000" and "000000" stay in place.
		if (despesaReceita.getCaixaFechado() != null
				&& despesaReceita.getCaixaFechado()) {
			if (despesaReceita.getSessao() == null
					|| despesaReceita.getSessao().intValue() == 0
					|| despesaReceita.getData() == null) {
				throw new AS400MensagemException(
						"Caixa fechado deve conter Sessão e data de fechamento.");
			}
			mcses = Utilerias.formatLeftCaracter(despesaReceita.getSessao()
					.toString(), 3, "0");
			mcfses = sdfYMD.format(despesaReceita.getData().getTime());

		}

		if (despesaReceita.getDescricao().getMCTESP() != null
				&& !despesaReceita.getDescricao().getMCTESP().isEmpty()) {
			mctesp = despesaReceita.getDescricao().getMCTESP();
		}

		if (despesaReceita.getDescricao().getMCCOAG() != null
				&& !despesaReceita.getDescricao().getMCCOAG().isEmpty()) {
			mccoag = despesaReceita.getDescricao().getMCCOAG();
		}

		// A fiscal coupon number takes priority. Without one, optional-insurance entries send six
		// blanks instead of the default zeros.
		if (tpCupomFiscal != null) {
			mcncom = Utilerias.formatLeftCaracter(tpCupomFiscal, 6, "0");
		} else {
			if (despesaReceita.getSeguroOpcional()) {
				mcncom = Utilerias.formatLeftString(" ", 6);
			}
		}

		if (despesaReceita.getMod11().isTPvDV()) {
			tpdv = String.valueOf(despesaReceita.getMod11().getTPDV());
			tpm11 = String.valueOf(despesaReceita.getMod11().getTPMod11());
		}

		// A missing first payment form, or the code "DI", keeps the defaults taken from the
		// top-level fields. In those cases the value field stays all zeros.
		if (despesaReceita.getFp1() != null
				&& !despesaReceita.getFp1().getCodigo().equals("DI")) {
			tpfp1 = Utilerias.formatRightCaracter(despesaReceita.getFp1()
					.getCodigo(), 2, " ");
			// Percentages and values are scaled by 100 and truncated through a double cast, not
			// rounded. For example, 0.5 becomes "050", and a value of 19.99 can produce 1998 if
			// the double falls just below.
			tpcf1 = Utilerias.formatLeftCaracter(new StringBuilder(String
					.valueOf((int) (despesaReceita.getFp1().getPorcentagem()
							.doubleValue() * 100))).toString(), 3, "0");
			tpif1 = Utilerias.formatLeftCaracter(new StringBuilder(String
					.valueOf((int) (despesaReceita.getFp1().getValor()
							.doubleValue() * 100))).toString(), 11, "0");
		} else if (despesaReceita.getSeguroOpcional() && !despesaReceita.getCodigoFormaPagamento().equals("@-")) {
			tpcf1 = "100";
		}
		
		if (despesaReceita.getFp1() != null && despesaReceita.getFp1().getData() != null) {
			tpfpo1 = new StringBuilder("0").append(sdfYMD.format(despesaReceita.getFp1().getData())).toString();
		}

		if (despesaReceita.getFp2() != null
				&& !despesaReceita.getFp2().getCodigo().equals("DI")) {
			tpfp2 = Utilerias.formatRightCaracter(despesaReceita.getFp2()
					.getCodigo(), 2, " ");
			tpcf2 = Utilerias.formatLeftCaracter(new StringBuilder(String
					.valueOf((int) (despesaReceita.getFp2().getPorcentagem()
							.doubleValue() * 100))).toString(), 3, "0");
			tpif2 = Utilerias.formatLeftCaracter(new StringBuilder(String
					.valueOf((int) (despesaReceita.getFp2().getValor()
							.doubleValue() * 100))).toString(), 11, "0");
		}
		
		if (despesaReceita.getFp2() != null && despesaReceita.getFp2().getData() != null) {
			tpfpo2 = new StringBuilder("0").append(sdfYMD.format(despesaReceita.getFp2().getData())).toString();
		}

		if (seguroOpcionalImprimir != null) {
			mcicpf = Utilerias.formatRightCaracter(seguroOpcionalImprimir
					.getCpfPassageiro().replaceAll("[^\\d]", ""), 11, " ");
			mcirg = Utilerias.formatRightCaracter(seguroOpcionalImprimir
					.getRgPassageiro(), 9, " ");
			mcidn = sdfYMD.format(seguroOpcionalImprimir.getDataNascimento()
					.getTime());
			mcitel = Utilerias.formatRightCaracter(seguroOpcionalImprimir
					.getTelefonePassageiro(), 15, " ");
			mcinom = Utilerias.formatRightCaracter(seguroOpcionalImprimir
					.getNomePassageiro(), 30, " ");
		}

		// The record is positional. Field order and widths must match what the host expects, and
		// each literal " " between fields fills one column.
		StringBuilder cmd = new StringBuilder();
		cmd.append(Comando.ConfirmarReceitaDespesa.getCodigo());
		cmd.append(sesion);
		cmd.append(mctip);
		cmd.append(mcemp);
		cmd.append(mccod);
		cmd.append(mcfp);
		cmd.append(mcimp);
		cmd.append(mcdon);
		cmd.append(mcdoc);
		cmd.append(mcser);
		cmd.append(mcsubs);
		cmd.append(mcses);
		cmd.append(mcfses);
		cmd.append(mctesp);
		cmd.append(" ");
		cmd.append(mccoag);
		cmd.append(mcncom);
		cmd.append(mcmodo);
		cmd.append(tpvdv);
		cmd.append(tpdv);
		cmd.append(tpm11);
		cmd.append(tpfp1);
		cmd.append(tpfp2);
		cmd.append(tpcf1);
		cmd.append(tpif1);
		cmd.append(tpent1);
		cmd.append(tpsuc1);
		cmd.append(tpnb1);
		cmd.append(tpfpo1);
		cmd.append(" ");
		cmd.append(tpcf2);
		cmd.append(tpif2);
		cmd.append(tpent2);
		cmd.append(tpsuc2);
		cmd.append(tpnb2);
		cmd.append(tpfpo2);
		cmd.append(" ");
		cmd.append(tpcaj);
		// The passenger block (11 + 9 + 6 + 15 + 30 characters) is appended only when insurance
		// data is given. Otherwise a single TPCODB character ends the record.
		if (seguroOpcionalImprimir != null) {
			cmd.append(mcicpf);
			cmd.append(mcirg);
			cmd.append(mcidn);
			cmd.append(mcitel);
			cmd.append(mcinom);
		} else {
			cmd.append(Utilerias.formatLeftString(TPCODB, 1));
		}
		cmd.append(CHR13);

		String retornoAS400 = null;
		try {
			retornoAS400 = enviarComando(cmd.toString());
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
		
		// A reply that carries a host message is turned into an exception here, before any field
		// mapping.
		validarRetornoMensagem(retornoAS400);

		ConfirmacaoDespesaReceita retorno = new ConfirmacaoDespesaReceita();

		Utilerias.popularObjeto(RetornoDespesaReceita.class,
				ConfirmacaoDespesaReceita.class, retorno, retornoAS400);

		return retorno;

	}

	/**
	 * Método do serviço de consulta de passagem
	 * 
	 * @throws AS400Exception
	 */
	public List<ConsultaPassagemVO> fazerConsultaPassagem(Date dateDe,
			Date dateAte, String campo, String valor) throws AS400Exception {

		StringBuilder cmd = new StringBuilder();
		cmd.append(Comando.ConsultarPassagem.getCodigo());
		cmd.append(getPontoVendaLogado());
		cmd.append(sdfYMD.format(dateDe));
		cmd.append(sdfYMD.format(dateAte));
		cmd.append(campo);
		// The search value is padded to 30 characters and upper-cased. campo is appended exactly
		// as given, with no padding.
		cmd.append(Utilerias.formatRightCaracter(valor, 30, " ").toUpperCase());
		cmd.append(AS400Base.CHR13);

		String retornoAS400 = null;
		List<ConsultaPassagemVO> retorno = new ArrayList<ConsultaPassagemVO>();
		try {
			retornoAS400 = enviarComando(cmd.toString());

			validarRetornoMensagem(retornoAS400);
			// positions 4 to 8 of the reply hold the size of each record
			int tamItens = Integer.parseInt(retornoAS400.substring(4, 8));
			retornoAS400 = retornoAS400.substring(8).trim();

			// Each pass maps the record at the front of the remaining text and then drops tamItens
			// characters. A remainder equal to or shorter than tamItens is never mapped, so a
			// reply holding exactly one record yields an empty list. A tamItens of 0 never
			// shortens the text and keeps the loop running.
			while (retornoAS400.length() > tamItens) {
				ConsultaPassagemVO consutaPassagemVO = new ConsultaPassagemVO();
				Utilerias.popularObjeto(RetornoSFB3.class,
						ConsultaPassagemVO.class, consutaPassagemVO,
						retornoAS400);
				retornoAS400 = retornoAS400.substring(tamItens);
				retorno.add(consutaPassagemVO);
			}
			return retorno;
		} catch (Exception e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}

	public DadosPassagem consultaDadosPassagem(
			ConsultaPassagemVO consutaPassagemVO, String empresa) throws AS400Exception, AS400MensagemException, AS400TimeOutException {

		return consultarDadosPassagem(consutaPassagemVO.getOrigemNumero(),
				consutaPassagemVO.getDestinoNumero(), consutaPassagemVO
						.getServicoNumero(), consutaPassagemVO
						.getDataTipoDate(), consutaPassagemVO.getPoltrona(),
				consutaPassagemVO.getNumpassagem(), Integer
						.parseInt(consutaPassagemVO.getAgencia()),
				consutaPassagemVO.getTipoConsultaPassagem(), consutaPassagemVO
						.getTipoDevolucao(), consutaPassagemVO.getModalidade(),
				empresa, consutaPassagemVO.getBilheteiro());
	}
	
	public DadosPassagem consultaDadosPassagemImpressao(
			ConsultaPassagemVO consutaPassagemVO, String agenciaUsuario, Modalidade modalidade, String empresa) throws AS400Exception, AS400MensagemException, AS400TimeOutException {

		return consultarDadosPassagem(consutaPassagemVO.getOrigemNumero(),
				consutaPassagemVO.getDestinoNumero(), consutaPassagemVO
						.getServicoNumero(), consutaPassagemVO
						.getDataTipoDate(), consutaPassagemVO.getPoltrona(),
				consutaPassagemVO.getNumpassagem(), Integer
						.parseInt(agenciaUsuario),
				consutaPassagemVO.getTipoConsultaPassagem(), consutaPassagemVO
						.getTipoDevolucao(), modalidade,
				empresa, consutaPassagemVO.getBilheteiro());
	}
	
	public DadosPassagem consultaDadosPassagemReserva(
			ConsultaPassagemVO consutaPassagemVO, String empresa) throws AS400Exception, AS400MensagemException, AS400TimeOutException {
		
		StringBuilder cmd = new StringBuilder();
		cmd.append(Comando.BuscarReservaConfirmacion.getCodigo());
		cmd.append(getPontoVendaLogado());
		// The six zeros fill a fixed field that this lookup does not use. The search itself is by
		// name, document, company and service.
		cmd.append("000000");
		cmd.append(Utilerias.formatRightCaracter(consutaPassagemVO.getNome(), 30, " "));
		cmd.append(Utilerias.formatRightCaracter(consutaPassagemVO.getDocumento(), 15, " "));
		cmd.append(Utilerias.formatRightCaracter(empresa, 5, " "));
		cmd.append(Utilerias.formatLeftInteger(consutaPassagemVO.getServicoNumero(), 4));
		cmd.append(AS400Base.CHR13);

		//send command
		String retornoAS400;
		DadosPassagem retorno = null;
		try {
			retornoAS400 = enviarComando(cmd.toString());

			validarRetornoMensagem(retornoAS400);
		
			retorno = new DadosPassagem();
			Utilerias.popularObjeto(RetornoDadosPassagem.class, DadosPassagem.class, retorno, retornoAS400);

			// The discount is forced to zero after mapping, whatever the reply contained.
			retorno.setFxDescontoP(new BigDecimal("0"));
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
		
		return retorno;
	}
	
}
