package com.lanbemex.srvp.comm;

import com.lanbemex.srvp.comm.enums.Comando;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;
import com.lanbemex.srvp.comm.returns.RetornoClienteDetalhado;
import com.lanbemex.srvp.comm.returns.RetornoClientes;
import com.lanbemex.srvp.comm.returns.RetornoImpressorasItem;
import com.lanbemex.srvp.comm.returns.RetornoSeguroOpcionalImprimir;
import com.lanbemex.srvp.comm.returns.RetornoVendaAbertoDetalhado;
import com.lanbemex.srvp.comm.returns.transporte.CategoriaVO;
import com.lanbemex.srvp.comm.returns.transporte.ClienteDetalhado;
import com.lanbemex.srvp.comm.returns.transporte.Clientes;
import com.lanbemex.srvp.comm.returns.transporte.ConfiguracaoVenda;
import com.lanbemex.srvp.comm.returns.transporte.FiscalProdutos;
import com.lanbemex.srvp.comm.returns.transporte.GeracaoAtoCotepe;
import com.lanbemex.srvp.comm.returns.transporte.ImpressorasItem;
import com.lanbemex.srvp.comm.returns.transporte.SeguroOpcionalImprimir;
import com.lanbemex.srvp.comm.returns.transporte.ServicoDetalhado;
import com.lanbemex.srvp.comm.utilerias.Utilerias;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Comunicacao com o AS400: monta as strings de comando, envia-as e
 * mapeia as respostas para os objetos de transporte.
 */
public class AS400Comm extends AS400Base {

	/**
	 * SimpleDateFormat is not thread-safe, so this shared instance must not be used by concurrent
	 * calls on the same object.
	 */
	private final SimpleDateFormat sdfYMD = new SimpleDateFormat("yyMMdd");

	/**
	 * Consultar o cliente no banco de dados
	 * +-------------------------------------+
	 * + IN: nome do cliente informado       +
	 * + OUT: lista com os clientes          +
	 * +-------------------------------------+
	 * @return List<Clientes>
	 * @throws AS400Exception 
	 * @throws AS400MensagemException 
	 * @throws AS400TimeOutException
	 */
	public List<Clientes> consultarClientes(String nomeCliente) throws AS400Exception, AS400MensagemException, AS400TimeOutException { 
		StringBuilder cmd = new StringBuilder(Comando.BuscarCliente.getCodigo());
		cmd.append(getPontoVendaLogado());
		// An empty name is not padded to 30 characters; it is sent as a single character, so the
		// AS400 receives a shorter command than for a named search.
		if (!nomeCliente.isEmpty()) 
			cmd.append(Utilerias.formatRightCaracter(nomeCliente, 30, " ").toUpperCase());
		else 
			cmd.append(Utilerias.formatRightCaracter(nomeCliente, 1, "erro"));
		cmd.append(CHR13);
		List<Clientes> retorno = new ArrayList<Clientes>();
		try {
			String retornoAS400 = enviarComando(cmd.toString());
			validarRetornoMensagem(retornoAS400);
			// Reply layout: two status characters, then a 4-digit record count (chars 2-5), then a
			// 4-digit record length (chars 6-9), then the fixed-width records from char 10 on.
			int qteElementos = Integer.parseInt(retornoAS400.substring(2,6));
			int tamElemento = Integer.parseInt(retornoAS400.substring(6,10));
			// Each pass parses from the head of the remaining text and then drops tamElemento
			// characters; a reply shorter than qteElementos * tamElemento makes substring throw
			// StringIndexOutOfBoundsException, which is not caught here.
			retornoAS400 = retornoAS400.substring(10);
			for (int i = 0; i < qteElementos; i++) {
				Clientes cliente = new Clientes();
				Utilerias.popularObjeto(RetornoClientes.class, Clientes.class, cliente, retornoAS400);
				// The first record is parsed but never added to the result: only records
				// 1..qteElementos-1 are returned, so a reply with qteElementos = 1 yields an empty
				// list.
				retornoAS400 = retornoAS400.substring(tamElemento);
				if(i != 0)
					retorno.add(cliente);
			}
			return retorno;
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}
	
	/**
	 * Consultar um cliente especifico
	 * +-------------------------------------+
	 * + IN: codigo e categoria de um cliente+
	 * + OUT: cliente com todos os atributos +
	 * +-------------------------------------+
	 * @return 
	 * @throws AS400Exception 
	 * @throws AS400MensagemException 
	 * @throws AS400TimeOutException
	 */
	public ClienteDetalhado carregarClienteDetalhado(String codCliente, CategoriaVO categoriaVO) throws AS400Exception, AS400MensagemException, AS400TimeOutException {
		StringBuilder cmd = new StringBuilder(Comando.BuscarClienteDetalhado.getCodigo());
		cmd.append(getPontoVendaLogado());
		cmd.append(Utilerias.formatRightCaracter(codCliente, 15, " ").toUpperCase());
		cmd.append(Utilerias.formatRightCaracter(""+categoriaVO.getCodigo(), 1, " ").toUpperCase());
		cmd.append(CHR13);
		ClienteDetalhado cliente = new ClienteDetalhado(codCliente);
			try {
				String retornoAS400 = enviarComando(cmd.toString());
				validarRetornoMensagem(retornoAS400);
				retornoAS400 = retornoAS400.substring(2);
				// After removing the two status characters, a body of "00000" means no client
				// matched, which is reported as a message exception instead of an empty object.
				if(retornoAS400.trim().equals("00000"))
					throw new AS400MensagemException("Cliente não cadastrado.");
					Utilerias.popularObjeto(RetornoClienteDetalhado.class, ClienteDetalhado.class, cliente, retornoAS400);
				try{
					// The discount arrives as an integer in hundredths; dividing by 10 twice gives
					// the value, e.g. "1250" becomes 12.50. A missing or non-numeric value is
					// ignored and leaves the decimal discount unset.
					cliente.setDtoDouble(new BigDecimal(cliente.getDto()).divide(BigDecimal.TEN).divide(BigDecimal.TEN));
				}catch (Exception e) {
				}
				return cliente;
			} catch (IOException e) {
				throw new AS400Exception(e.getMessage(), e);
			}
	}

	public ClienteDetalhado carregarClienteDetalhadoVendaInternet(String codCliente, String categoria, Integer aOrigem, Integer aDestino, Integer aServico, Calendar aData, String aGrupo) throws AS400Exception, AS400MensagemException, AS400TimeOutException {
		StringBuilder cmd = new StringBuilder(Comando.BuscarClienteDetalhado.getCodigo());
		cmd.append(getPontoVendaLogado());
		cmd.append(Utilerias.formatRightCaracter(codCliente, 15, " ").toUpperCase());
		cmd.append(Utilerias.formatRightCaracter(categoria, 1, " ").toUpperCase());
		cmd.append(Utilerias.formatLeftCaracter(aOrigem.toString(),3,"0"));
		cmd.append(Utilerias.formatLeftCaracter(aDestino.toString(),3,"0"));
		cmd.append(Utilerias.formatLeftCaracter(aServico.toString(),4,"0"));
		// The travel date is sent as yyMMdd, e.g. 5 March 2024 becomes "240305".
		cmd.append(sdfYMD.format(aData.getTime()));
		// The group is appended as given, without padding, so its length must already match what
		// the AS400 expects.
		cmd.append(aGrupo);
		cmd.append(CHR13);
		ClienteDetalhado cliente = new ClienteDetalhado(codCliente);
			try {
				String retornoAS400 = enviarComando(cmd.toString());
				validarRetornoMensagem(retornoAS400);
				retornoAS400 = retornoAS400.substring(2);
				if(retornoAS400.trim().equals("00000"))
					throw new AS400MensagemException("Cliente não cadastrado.");
					Utilerias.popularObjeto(RetornoClienteDetalhado.class, ClienteDetalhado.class, cliente, retornoAS400);
				try{
					// Same hundredths conversion as carregarClienteDetalhado; failures leave the
					// decimal discount unset.
					cliente.setDtoDouble(new BigDecimal(cliente.getDto()).divide(BigDecimal.TEN).divide(BigDecimal.TEN));
				}catch (Exception e) {
				}
				return cliente;
			} catch (IOException e) {
				throw new AS400Exception(e.getMessage(), e);
			}
	}
	
	/**
	 * Consultar as impressoras 
	 * +-------------------------------------+
	 * + IN:                                 +
	 * + OUT: listaImpressoras               +
	 * +-------------------------------------+
	 * @return
	 * @throws AS400Exception 
	 * @throws AS400MensagemException 
	 * @throws AS400TimeOutException
	 */
	public List<ImpressorasItem> consultarImpressoras() throws AS400Exception, AS400MensagemException, AS400TimeOutException{ 
		StringBuilder cmd = new StringBuilder(Comando.ListaImpressoras.getCodigo());
		cmd.append(getPontoVendaLogado());
		cmd.append(CHR13);
		List<ImpressorasItem> retorno = new ArrayList<ImpressorasItem>();
		try {
			String retornoAS400 = enviarComando(cmd.toString());
			validarRetornoMensagem(retornoAS400);
			// Same header as the client search: count in chars 2-5, record length in chars 6-9,
			// records from char 10.
			int qteElementos = Integer.parseInt(retornoAS400.substring(2,6));
			int tamElemento = Integer.parseInt(retornoAS400.substring(6,10));
			retornoAS400 = retornoAS400.substring(10);			
			for (int i = 0; i < qteElementos; i++) {
				ImpressorasItem impressorasItem = new ImpressorasItem();
				Utilerias.popularObjeto(RetornoImpressorasItem.class, ImpressorasItem.class, impressorasItem, retornoAS400);
				// As in consultarClientes, the first fixed-width record is skipped, so the list
				// holds qteElementos - 1 printers.
				retornoAS400 = retornoAS400.substring(tamElemento);
				if(i != 0)
					retorno.add(impressorasItem);
			}
			return retorno;
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}
	
	/**
	 * Troca numero impresso
	 * 
	 * +-------------------------------------+
	 * + IN: Objeto do tipo impressora(item) +
	 * + OUT: configuracao de venda          +
	 * +-------------------------------------+
	 * @param impressorasItem
	 * @return
	 * @throws AS400Exception 
	 * @throws AS400MensagemException 
	 * @throws AS400TimeOutException
	 */
	public ConfiguracaoVenda trocaNumeroPreImpresso(ImpressorasItem impressorasItem) throws AS400Exception, AS400MensagemException, AS400TimeOutException {
		ConfiguracaoVenda configuracaoVenda = null;
		StringBuilder cmd = new StringBuilder(Comando.TrocaNumeroPreImpresso.getCodigo());
		cmd.append(getPontoVendaLogado());
		cmd.append(Utilerias.formatRightCaracter(impressorasItem.getImpressora(), 30, " "));
		cmd.append(Utilerias.formatLeftCaracter(impressorasItem.getNumPassagem(), 9, "0"));
		cmd.append(Utilerias.formatRightCaracter(impressorasItem.getSerie(), 6, " "));
		cmd.append(Utilerias.formatRightCaracter(impressorasItem.getSubSerie(), 4, " "));
		cmd.append(CHR13);
			try {
				configuracaoVenda = new ConfiguracaoVenda();
				// The pre-printed numbers are parsed before sending, so a non-numeric number fails
				// before any command reaches the AS400; every failure here, including message and
				// timeout errors, is wrapped as AS400Exception.
				configuracaoVenda.setInfo(Integer.parseInt(impressorasItem.getNumPassagem()), Integer.parseInt(impressorasItem.getUltimaPassagem()));
				String retornoAS400 = enviarComando(cmd.toString());
				validarRetornoMensagem(retornoAS400);
				return configuracaoVenda;
			} catch (Exception e) {
				throw new AS400Exception(e.getMessage(), e);
			}
	}
	
	/**
	 * Consulta de trechos com preco
	 * +---------------------------------------------------------------+
	 * + IN: ponto de venda, origem, destino e código interno          +
	 * + OUT: mapa com indice trecho e codigo interno trecho           +
	 * +---------------------------------------------------------------+
	 * @param codPv
	 * @param pDes
	 * @param pHas
	 * @param pvEmp
	 * @return
	 * @throws AS400Exception 
	 * @throws AS400TimeOutException 
	 * @throws AS400MensagemException 
	 */
	public Map<Integer, List<String>> consultarTrechosComPreco(String codPv, Integer pDes, Integer pHas, String pvEmp) throws AS400Exception, AS400TimeOutException, AS400MensagemException{
		StringBuilder cmd = new StringBuilder(Comando.ConsultarTrechosComPreco.getCodigo());
		cmd.append(Utilerias.formatLeftString(codPv,6));
		// Destination (pHas) is written before origin (pDes); the command order differs from the
		// parameter order.
		cmd.append(Utilerias.formatLeftInteger(pHas,3));
		cmd.append(Utilerias.formatLeftInteger(pDes,3));
		cmd.append(Utilerias.formatLeftString(pvEmp,5));
		cmd.append(CHR13);
		String retornoAS400 = null;
		Map<Integer, List<String>> retorno = new TreeMap<Integer, List<String>>();
		try {
			retornoAS400 = getInstance().enviarComando(cmd.toString());
			validarRetornoMensagem(retornoAS400);
			// Mid positions are 1-based: chars 3-6 hold the line count, chars 7-10 the line width,
			// and the data starts at position 11.
			int tamanhoLinhas = Integer.valueOf(Utilerias.Mid(retornoAS400,3,4));
			int tamanhoValor = Integer.valueOf(Utilerias.Mid(retornoAS400,7,4));
			int posicaoInicial = 11;
			// All lines are read as one block of tamanhoLinhas * tamanhoValor characters, e.g. 3
			// lines of 40 give 120 characters.
			String stringValor = Utilerias.Mid(retornoAS400, 11, tamanhoLinhas * tamanhoValor);
			int indiceInicial = 1;
			for (int i = 0; i < tamanhoLinhas; i++) {
				String midTrim = Utilerias.MidTrim(stringValor, indiceInicial, tamanhoValor);
				// Each trimmed line is split on tabs into its fields; the map key is the
				// zero-based line index, kept in order by the TreeMap.
				List<String> list = Arrays.asList(midTrim.split("\\t"));
				retorno.put(i, list);
				indiceInicial += tamanhoValor;
			}
			return retorno;
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}
	
	/** 
	 * Metodo verifica o preço de destino para o grupo de seleção escolhido origem e destino 
	 * +----------------------------------------------------------------------------+
	 * + IN: ponto de venda, origem, destino, linha, modalidade, grupo e classe     +
	 * + OUT: ServicoDetalhado                                                      +
	 * +----------------------------------------------------------------------------+
	 * @throws AS400TimeOutException 
	 * @throws AS400Exception 
	 * @throws AS400MensagemException 
	 */
	public ServicoDetalhado buscarPrecoVendaAberto(String codPv, Integer aOrigem, Integer aDestino, Integer aLinha, String aModalidade, String aGrupo, String aClasse) throws AS400MensagemException, AS400Exception, AS400TimeOutException{
		// The command code is padded to two characters here, unlike the other commands, which
		// append it as is.
		StringBuilder cmd = new StringBuilder(Utilerias.formatLeftString(Comando.BuscarPrecoVendaAbierto.getCodigo(),2));
		cmd.append(Utilerias.formatLeftString(codPv,6));
		cmd.append(Utilerias.formatLeftInteger(aOrigem,3));
		cmd.append(Utilerias.formatLeftInteger(aDestino,3));
		cmd.append(Utilerias.formatLeftInteger(aLinha,3));
		cmd.append(Utilerias.formatLeftString(aModalidade,1));
		cmd.append(Utilerias.formatLeftString(aGrupo,5));
		cmd.append(Utilerias.formatLeftString(aClasse,1));
		cmd.append(CHR13);
		String retornoAS400 = null;
		ServicoDetalhado servicoDetalhado = null;
		try {
			retornoAS400 = getInstance().enviarComando(cmd.toString());
			validarRetornoMensagem(retornoAS400);
			servicoDetalhado = new ServicoDetalhado();
			Utilerias.popularObjeto(RetornoVendaAbertoDetalhado.class, ServicoDetalhado.class, servicoDetalhado, retornoAS400);
			return servicoDetalhado;
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}
	
	/**
	 * Realiza a transferencia de uma poltrona para outra
	 * 
	 * +-----------------------------------------------------------------------------------------------+
	 * + IN: poltrona antiga e nova, PV, transação do pagamento, DtViagem, Numero boleto, Seq via       +
	 * + OUT: se deu erro ou não                                                                       +
	 * +-----------------------------------------------------------------------------------------------+
	 * 
	 * @param codTransacao
	 * @param numeroBoleto
	 * @param servico
	 * @param date
	 * @param poltronaNova
	 * @param poltrona
	 * @param numeroTranferencia
	 * @return
	 */
	public boolean transferirPoltrona(String codTransacao, String numeroBoleto, Integer servico, Date date, String poltronaNova, String poltrona, String numeroTranferencia){
		StringBuilder cmd = new StringBuilder(Comando.TransferenciaPoltrona.getCodigo());
		cmd.append(getPontoVendaLogado());
		cmd.append(Utilerias.formatRightCaracter(codTransacao, 1, " "));
		cmd.append(Utilerias.formatRightCaracter(numeroBoleto, 9, " "));
		cmd.append(Utilerias.formatLeftInteger(servico, 4));
		// The travel date goes as yyMMdd padded to 6 characters.
		cmd.append(Utilerias.formatRightCaracter(sdfYMD.format(date), 6, " "));
		cmd.append(Utilerias.formatLeftCaracter(poltronaNova, 2, "0"));
		cmd.append(Utilerias.formatLeftCaracter(poltrona, 2, "0"));
		cmd.append(Utilerias.formatRightCaracter(numeroTranferencia, 2, " "));
		cmd.append(CHR13);
		String retornoAS400 = null;
		try {
			retornoAS400 = enviarComando(cmd.toString());
			validarRetornoMensagem(retornoAS400);
			// The return value signals an error: false means the transfer succeeded, true means
			// any exception occurred, whose detail is dropped.
			return false;
		} catch (Exception e) {
			return true;
		}
	}
	
	/**
	 * Verificar se o passageiro tem segura opcional
	 * +-----------------------------------------------------------------------------------------------+
	 * + IN: ponto de vendao logado, origem, nosso numero e data do viagem                             +
	 * + OUT: informações do seguro opcional                                                           +
	 * +-----------------------------------------------------------------------------------------------+
	 * @throws AS400Exception 
	 * @throws AS400TimeOutException 
	 * @throws AS400MensagemException 
	 */
	public SeguroOpcionalImprimir recuperarDadosSeguro(String origem, String numero, Date horaViagem) throws AS400Exception, AS400MensagemException, AS400TimeOutException{
		StringBuilder cmd = new StringBuilder(Comando.DadosSeguroOpcional.getCodigo());
		cmd.append(getPontoVendaLogado());
		cmd.append(Utilerias.formatLeftCaracter(origem, 3, "0"));
		cmd.append(Utilerias.formatLeftCaracter(numero, 9, "0"));
		cmd.append(Utilerias.formatRightCaracter(sdfYMD.format(horaViagem), 6, " "));
		cmd.append(CHR13);
		String retornoAS400 = null;
		SeguroOpcionalImprimir seguroOpcionalImprimir = new SeguroOpcionalImprimir();
		try {
			retornoAS400 = getInstance().enviarComando(cmd.toString());
			// The reply is mapped before it is validated, so an error reply is first parsed as
			// data; validarRetornoMensagem still throws afterward.
			Utilerias.popularObjeto(RetornoSeguroOpcionalImprimir.class, SeguroOpcionalImprimir.class, seguroOpcionalImprimir, retornoAS400);
			
			Calendar calNasc = Calendar.getInstance();
			// An unparseable birth date leaves dataNascimento unset.
			try{ calNasc.setTime(sdfYMD.parse(seguroOpcionalImprimir.getDataNascimentoString())); 
			seguroOpcionalImprimir.setDataNascimento(calNasc);}catch (Exception e) {}
			
			Calendar calViagem = Calendar.getInstance();
			// If the travel date cannot be parsed, the current time is used for the trip and
			// coverage start; coverage end is always set to now.
			try { calViagem.setTime(sdfYMD.parse(seguroOpcionalImprimir.getDataHoraViagemString()));} catch (Exception e) {}
			finally{ seguroOpcionalImprimir.setDataHoraViagem(calViagem); seguroOpcionalImprimir.setDataInicioVigencia(calViagem); seguroOpcionalImprimir.setDataFimVigencia(Calendar.getInstance());}
			
			validarRetornoMensagem(retornoAS400);
			return seguroOpcionalImprimir;
		} catch (IOException e) {
			throw new AS400Exception(e.getMessage(), e);
		}
	}
	
	/**
	 * ICMS Ato Cotepe generation and transmission are delegated to the object returned by
	 * getComandosSF.
	 */
	public GeracaoAtoCotepe gerarAtoCotepeIcms(String codEmpresa) throws AS400MensagemException, AS400Exception {
		return getComandosSF().gerarAtoCotepeIcms(codEmpresa);
	}
	
	public List<FiscalProdutos> transmiteAtoCotepeIcms() throws AS400Exception, AS400TimeOutException, AS400MensagemException {
		return getComandosSF().transmiteAtoCotepeIcms();
	}
}
