/*
 * Reads the SF tables of the AS400 into lists of transport objects, and also drives the Ato Cotepe
 * ICMS generation and transmission through the same table request. Every public query ends in
 * consultarRegistros. It builds one request, resends it page after page through the AS400Comm
 * connection, and cuts each page into fixed-size records until the closing record. consultar then
 * turns each record into a new object by reflection, while consultarFormatosImpressao groups the
 * raw records itself. The only state read is the inherited pontoVendaLogado, so
 * setPontoVendaLogado must run before any query.
 */
package com.lanbemex.srvp.comm;

import com.lanbemex.srvp.comm.enums.Comando;
import com.lanbemex.srvp.comm.enums.InformacaoLocal;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;
import com.lanbemex.srvp.comm.returns.Retorno;
import com.lanbemex.srvp.comm.returns.RetornoSFCodigoLetra;
import com.lanbemex.srvp.comm.returns.RetornoSFCodigoNumerico;
import com.lanbemex.srvp.comm.returns.RetornoSFCodigoSigla;
import com.lanbemex.srvp.comm.returns.RetornoSFFiscalProdutos;
import com.lanbemex.srvp.comm.returns.RetornoSFGeracaoAtoCotepe;
import com.lanbemex.srvp.comm.returns.RetornoSFMensagemEstado;
import com.lanbemex.srvp.comm.returns.RetornoSFMovimentoFinanceiro;
import com.lanbemex.srvp.comm.returns.RetornoSFOnibus;
import com.lanbemex.srvp.comm.returns.RetornoSFTexto;
import com.lanbemex.srvp.comm.returns.RetornoSFUsuario;
import com.lanbemex.srvp.comm.returns.transporte.Agencia;
import com.lanbemex.srvp.comm.returns.transporte.Classe;
import com.lanbemex.srvp.comm.returns.transporte.Empresa;
import com.lanbemex.srvp.comm.returns.transporte.FiscalProdutos;
import com.lanbemex.srvp.comm.returns.transporte.FormaPagamento;
import com.lanbemex.srvp.comm.returns.transporte.GeracaoAtoCotepe;
import com.lanbemex.srvp.comm.returns.transporte.Linha;
import com.lanbemex.srvp.comm.returns.transporte.Localidade;
import com.lanbemex.srvp.comm.returns.transporte.MensagemEstado;
import com.lanbemex.srvp.comm.returns.transporte.MotivoDevolucao;
import com.lanbemex.srvp.comm.returns.transporte.MovimentoFinanceiro;
import com.lanbemex.srvp.comm.returns.transporte.MovimentoFinanceiroAgencia;
import com.lanbemex.srvp.comm.returns.transporte.Onibus;
import com.lanbemex.srvp.comm.returns.transporte.RodapeMapaViagem;
import com.lanbemex.srvp.comm.returns.transporte.TipoPassagem;
import com.lanbemex.srvp.comm.returns.transporte.Usuario;
import com.lanbemex.srvp.comm.utilerias.Utilerias;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Consultas das tabelas SF (Comando.ConsultarInformacoesLocais) e o arquivo fiscal Ato Cotepe ICMS.
 *
 * Pedido: "SF" + codigo da tabela (InformacaoLocal) + ponto de venda (6) [+ parametros] + CR. Cada
 * pagina da resposta: "SF" + codigo da tabela + tamanho do registro (4, posicoes 5-8) e os
 * registros a partir da posicao 9, cada um com codigo (3), separador e valor; o registro que comeca
 * com "@@@" fecha a tabela. Enquanto ele nao vem, o mesmo pedido traz a pagina seguinte. Nao tem
 * socket proprio: envia pelo AS400Comm.
 */
public class AS400ComandosSF extends AS400Base {

	/** Inicio do registro que fecha a tabela. */
	private final static String FIM_TABELA = "@@@";

	/**
	 * Groups the print-format lines by their code, keeping the order in which each code first
	 * arrives; for example, records coded A, A, B give {A=[first text, second text], B=[third
	 * text]}.
	 */
	public Map<String, List<String>> consultarFormatosImpressao() throws AS400Exception, AS400TimeOutException, AS400MensagemException {
		Map<String, List<String>> formatos = new LinkedHashMap<String, List<String>>();
		for (String registro : consultarRegistros(InformacaoLocal.FormatoImpressao, "")) {
			String formato = RetornoSFTexto.Codigo.getValor(registro);
			// Only a code seen for the first time gets a new list; later records with the same
			// code append to it instead of replacing it.
			if (!formatos.containsKey(formato)) {
				formatos.put(formato, new ArrayList<String>());
			}
			formatos.get(formato).add(RetornoSFTexto.Texto.getValor(registro));
		}
		return formatos;
	}

	/**
	 * Each of these one-line queries sends no parameter and differs only in table code, layout and
	 * target class; Localidade, Linha and Agencia share the RetornoSFCodigoNumerico layout, and
	 * Classe, TipoPassagem and Empresa share RetornoSFCodigoLetra.
	 */
	public List<Localidade> consultarLocalidades() throws AS400Exception, AS400TimeOutException, AS400MensagemException {
		return consultar(InformacaoLocal.Localidade, "", RetornoSFCodigoNumerico.class, Localidade.class);
	}

	public List<Classe> consultarClasses() throws AS400Exception, AS400TimeOutException, AS400MensagemException {
		return consultar(InformacaoLocal.Classe, "", RetornoSFCodigoLetra.class, Classe.class);
	}

	public List<Linha> consultarLinhas() throws AS400Exception, AS400TimeOutException, AS400MensagemException {
		return consultar(InformacaoLocal.Linha, "", RetornoSFCodigoNumerico.class, Linha.class);
	}

	public List<TipoPassagem> consultarTiposPassagem() throws AS400Exception, AS400TimeOutException, AS400MensagemException {
		return consultar(InformacaoLocal.TipoPassagem, "", RetornoSFCodigoLetra.class, TipoPassagem.class);
	}

	public List<Onibus> consultarOnibus() throws AS400Exception, AS400TimeOutException, AS400MensagemException {
		return consultar(InformacaoLocal.Onibus, "", RetornoSFOnibus.class, Onibus.class);
	}

	public List<Usuario> consultarUsuarios() throws AS400Exception, AS400TimeOutException, AS400MensagemException {
		return consultar(InformacaoLocal.Usuario, "", RetornoSFUsuario.class, Usuario.class);
	}

	public List<FormaPagamento> consultarFormasPagamento() throws AS400Exception, AS400TimeOutException, AS400MensagemException {
		return consultar(InformacaoLocal.FormaPagamento, "", RetornoSFCodigoSigla.class, FormaPagamento.class);
	}

	public List<Agencia> consultarAgencias() throws AS400Exception, AS400TimeOutException, AS400MensagemException {
		return consultar(InformacaoLocal.Agencia, "", RetornoSFCodigoNumerico.class, Agencia.class);
	}

	public List<Empresa> consultarEmpresas() throws AS400Exception, AS400TimeOutException, AS400MensagemException {
		return consultar(InformacaoLocal.Empresa, "", RetornoSFCodigoLetra.class, Empresa.class);
	}

	public List<MotivoDevolucao> consultarMotivosDevolucao() throws AS400Exception, AS400TimeOutException, AS400MensagemException {
		return consultar(InformacaoLocal.MotivoDevolucao, "", RetornoSFCodigoSigla.class, MotivoDevolucao.class);
	}

	public List<MensagemEstado> consultarMensagemEstados() throws AS400Exception, AS400TimeOutException, AS400MensagemException {
		return consultar(InformacaoLocal.MensagemEstado, "", RetornoSFMensagemEstado.class, MensagemEstado.class);
	}

	/**
	 * Both financial-movement tables are read with the one RetornoSFMovimentoFinanceiro layout and
	 * fill different target classes.
	 */
	public List<MovimentoFinanceiro> consultarMovimentacaoFinanceira() throws AS400Exception, AS400TimeOutException, AS400MensagemException {
		return consultar(InformacaoLocal.MovimentoFinanceiro, "", RetornoSFMovimentoFinanceiro.class, MovimentoFinanceiro.class);
	}

	public List<MovimentoFinanceiroAgencia> consultarMovimentacaoFinanceiraAgencia()
			throws AS400Exception, AS400TimeOutException, AS400MensagemException {
		return consultar(InformacaoLocal.MovimentoFinanceiroAgencia, "", RetornoSFMovimentoFinanceiro.class, MovimentoFinanceiroAgencia.class);
	}

	/**
	 * Uses the same RetornoSFTexto layout as the print formats, but here each record becomes its
	 * own object instead of being grouped by code.
	 */
	public List<RodapeMapaViagem> consultarRodapeMapaViagem() throws AS400Exception, AS400TimeOutException, AS400MensagemException {
		return consultar(InformacaoLocal.RodapeMapaViagem, "", RetornoSFTexto.class, RodapeMapaViagem.class);
	}

	/**
	 * Gera no host o arquivo fiscal Ato Cotepe ICMS da empresa; a resposta traz um registro com o
	 * resumo do arquivo gerado.
	 */
	public GeracaoAtoCotepe gerarAtoCotepeIcms(String codEmpresa) throws AS400MensagemException, AS400Exception {
		// The company code, passed through Utilerias.formatRightString with 1, is the only
		// parameter after the point of sale. A timeout is rewrapped here as AS400Exception, and a
		// table that closes with no record makes get(0) throw IndexOutOfBoundsException.
		try {
			return consultar(InformacaoLocal.GerarAtoCotepe, Utilerias.formatRightString(codEmpresa, 1), RetornoSFGeracaoAtoCotepe.class,
					GeracaoAtoCotepe.class).get(0);
		} catch (AS400TimeOutException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}

	/**
	 * Transmite o arquivo gerado por gerarAtoCotepeIcms e devolve os seus produtos.
	 */
	public List<FiscalProdutos> transmiteAtoCotepeIcms() throws AS400Exception, AS400TimeOutException, AS400MensagemException {
		// Sends no parameter after the point of sale, and unlike generation it lets a timeout
		// reach the caller as AS400TimeOutException.
		return consultar(InformacaoLocal.TransmitirAtoCotepe, "", RetornoSFFiscalProdutos.class, FiscalProdutos.class);
	}

	/**
	 * Cada registro da tabela passa aos setters de um novo objeto da classe, pelo layout.
	 */
	private <T> List<T> consultar(InformacaoLocal aTabela, String aParametros, Class<? extends Retorno> aLayout, Class<T> aClasse)
			throws AS400Exception, AS400TimeOutException, AS400MensagemException {
		// An empty table gives an empty list, not null.
		List<T> lista = new ArrayList<T>();
		try {
			for (String registro : consultarRegistros(aTabela, aParametros)) {
				// aClasse needs a public no-argument constructor; a missing or failing
				// constructor, or a reflection failure inside popularObjeto, is rethrown below as
				// AS400Exception with the cause kept.
				T objeto = aClasse.getConstructor().newInstance();
				Utilerias.popularObjeto(aLayout, aClasse, objeto, registro);
				// Objects keep the order of the records across all pages.
				lista.add(objeto);
			}
		} catch (ReflectiveOperationException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
		return lista;
	}

	/**
	 * Os registros da tabela, pagina a pagina, ate o registro "@@@".
	 */
	private List<String> consultarRegistros(InformacaoLocal aTabela, String aParametros)
			throws AS400Exception, AS400TimeOutException, AS400MensagemException {
		// For table Classe this is "SF" + "CL" + point of sale + parameters + CR; the identical
		// string is resent for each page.
		String cmd = Comando.ConsultarInformacoesLocais.getCodigo() + aTabela.getCodigo() + pontoVendaLogado + aParametros + CHR13;
		List<String> registros = new ArrayList<String>();
		try {
			while (true) {
				// Goes through the AS400Comm instance, not through this object's own socket field.
				String retornoAS400 = AS400Comm.getInstance().enviarComando(cmd);
				// A page starting with "ER" ends the whole query with AS400MensagemException, and
				// the records already collected are dropped.
				validarRetornoMensagem(retornoAS400);
				// Positions 5-8 hold the record size as digits; text that is not a number throws
				// NumberFormatException, which passes out unwrapped.
				int tamanho = Integer.parseInt(Utilerias.Mid(retornoAS400, 5, 4));
				// With size 40 on an 88-character page, records are read at 9 and 49. The next
				// start, 89, is past the end, so this loop leaves the page and the outer loop asks
				// for the next one.
				for (int posicao = 9; posicao <= retornoAS400.length(); posicao += tamanho) {
					String registro = Utilerias.Mid(retornoAS400, posicao, tamanho);
					// The closing record ends the query at once: it is not returned, and anything
					// after it on the page is ignored.
					if (registro.startsWith(FIM_TABELA)) {
						return registros;
					}
					registros.add(registro);
				}
			}
		} catch (IOException e) {
			// A socket failure on any page becomes AS400Exception, while AS400Exception, timeouts
			// and host error messages pass through unchanged.
			throw new AS400Exception(e.getMessage(), e);
		}
	}
}
