package as400host;

import com.lanbemex.srvp.comm.enums.Comando;
import com.lanbemex.srvp.comm.returns.RetornoConfirmacaoDevolucaoPassagem;
import com.lanbemex.srvp.comm.returns.RetornoDadosPassagem;
import com.lanbemex.srvp.comm.returns.RetornoVoucher;
import com.lanbemex.srvp.comm.utilerias.Utilerias;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in host: sale, seat occupation, reservation and its confirmation, reservation search, seat
 * transfer, voucher and Sitef package.
 *
 * The sale command (AS400Comm.montarComandoVendaReserva / ...Embarcada) carries no service or
 * date: the session sells on the service in hand, the one its last BuscarServico (or
 * BuscarReservaConfirmacion) chose: Sessao.memoria[SERVICO] = {servico (4), data yyMMdd}.
 */
class ComandosVendas {

	/** Key of the service in hand in Sessao.memoria: String[] {servico, data yyMMdd}. */
	static final String SERVICO = "servico";

	/** A ticket with what the sale command brings beyond Dados.Bilhete. */
	static class Passagem extends Dados.Bilhete {
		String hora, localEmbarque, nascimento, rg, telefone;
		boolean bloqueada;
	}

	private final Dados dados;
	private final Map<String, BigDecimal> vouchers = new HashMap<String, BigDecimal>();
	private int ultimoPacote = 0;

	private ComandosVendas(AS400Host host) {
		dados = host.dados;
		vouchers.put("VC00000001", new BigDecimal("50.00"));
		vouchers.put("VC00000002", new BigDecimal("120.00"));
	}

	static void registrar(AS400Host host) {
		ComandosVendas comandos = new ComandosVendas(host);
		host.registrar(Comando.VenderPassagem, comandos::vender);
		host.registrar(Comando.ConfirmarReserva, comandos::vender);
		host.registrar(Comando.BuscarPacoteSitef, (sessao, comando) -> Comando.BuscarPacoteSitef.getCodigo()
				+ Utilerias.formatLeftInteger(++comandos.ultimoPacote, 9));
		host.registrar(Comando.BuscarReservaConfirmacion, comandos::buscarReserva);
		host.registrar(Comando.ConsultarReservasFecha, comandos::consultarReservas);
		host.registrar(Comando.TransferenciaPoltrona, comandos::transferir);
		host.registrar(Comando.ValidarVoucher, comandos::validarVoucher);
	}

	/**
	 * VP/CR: code, point of sale (6), seat (2) at 9, ..., sale type at 33 (R reserve, F occupy, E
	 * embarked, else sale), agency (5) at 34, payments, document type (3), the document key (15)
	 * at 173 and the passenger key up to the fixed tail, which is read back from the command's end:
	 * without the closing "@" and (but in the embarked layout) the mobile number (20), the tail is
	 * 212 long, its price (11, cents) starts 141 and the optional-insurance flag sits 78 before its
	 * end. A sale or CR on a seat that the same passenger reserved turns the reservation into the
	 * sale.
	 */
	private String vender(Sessao sessao, String comando) {
		String[] emMaos = (String[]) sessao.memoria.get(SERVICO);
		if (emMaos == null) {
			return AS400Host.erro("20", "Nenhum servico escolhido.");
		}
		Dados.Servico servico = dados.servico(Integer.parseInt(emMaos[0]));
		String poltrona = comando.substring(8, 10);
		if (servico == null || !poltrona.matches("\\d\\d") || poltrona.equals("00")) {
			return AS400Host.erro("21", "Poltrona invalida.");
		}
		char tipo = comando.charAt(32);
		boolean confirmacao = comando.startsWith(Comando.ConfirmarReserva.getCodigo());
		int fim = comando.length() - 1 - (tipo == 'E' ? 0 : 20);
		String chaves = comando.substring(172, fim - 212);
		String documento = chaves.substring(0, 15).trim();
		String nome = chaves.substring(15).trim();
		Passagem passagem = (Passagem) dados.ocupante(servico.numero, emMaos[1], poltrona);
		if (passagem == null && !confirmacao) {
			passagem = new Passagem();
			passagem.numero = dados.novoNumeroBilhete();
			passagem.servico = servico.numero;
			passagem.data = emMaos[1];
			passagem.hora = servico.hora;
			passagem.origem = servico.origem;
			passagem.destino = servico.destino;
			passagem.poltrona = poltrona;
			passagem.documento = documento;
			passagem.nome = nome;
			dados.bilhetes.put(passagem.numero, passagem);
		} else if (passagem == null || passagem.situacao != 'A' || tipo == 'R' || tipo == 'F' || !passagem.documento.equals(documento)
				|| !passagem.nome.equals(nome)) {
			return confirmacao ? AS400Host.erro("22", "Reserva nao encontrada.") : AS400Host.erro("23", "Poltrona ocupada.");
		}
		passagem.situacao = tipo == 'R' ? 'A' : 'V';
		passagem.modalidade = String.valueOf(tipo);
		passagem.usuario = sessao.usuario;
		passagem.pontoVenda = sessao.pontoVenda;
		passagem.agencia = Integer.parseInt(comando.substring(33, 38));
		passagem.localEmbarque = comando.substring(15, 25).trim();
		passagem.valor = tipo == 'F' ? BigDecimal.ZERO : new BigDecimal(comando.substring(fim - 141, fim - 130)).movePointLeft(2);
		passagem.seguroOpcional = comando.charAt(fim - 78) == 'S';
		String nascimento = comando.substring(fim - 212, fim - 206);
		passagem.nascimento = nascimento.substring(4) + nascimento.substring(2, 4) + nascimento.substring(0, 2);
		passagem.rg = comando.substring(fim - 15, fim).trim();
		passagem.telefone = comando.substring(fim, comando.length() - 1).trim();
		if (passagem.situacao == 'V' && tipo != 'F') {
			movimentar(dados, sessao, "VENDA", "Venda passagem " + passagem.numero, passagem.valor);
		}
		return registro(comando.substring(0, 2), passagem, BigDecimal.ZERO);
	}

	/**
	 * BR: point of sale, "000000", passenger key (30) at 15, document key (15) at 45, group (5),
	 * service (4) at 65: the reservation of that service with these keys; its service becomes the
	 * one in hand, for ConfirmarReserva.
	 */
	private String buscarReserva(Sessao sessao, String comando) {
		String nome = AS400Host.campo(comando, 15, 30);
		String documento = AS400Host.campo(comando, 45, 15);
		int servico = Integer.parseInt(AS400Host.campo(comando, 65, 4));
		for (Dados.Bilhete bilhete : dados.bilhetes.values()) {
			if (bilhete.situacao == 'A' && bilhete.servico == servico && bilhete.nome.equalsIgnoreCase(nome)
					&& bilhete.documento.equalsIgnoreCase(documento)) {
				sessao.memoria.put(SERVICO, new String[] { Utilerias.formatLeftInteger(servico, 4), bilhete.data });
				return registro(Comando.BuscarReservaConfirmacion.getCodigo(), (Passagem) bilhete, BigDecimal.ZERO);
			}
		}
		return AS400Host.erro("22", "Reserva nao encontrada.");
	}

	/**
	 * RF: point of sale, "000000", name (30) at 15, "PC1000 ", group (5), type (1), document (9 or
	 * more) from 58: the reservations of that document, or else whose name starts so. Reply: "RF" +
	 * count (4), then one CR-led line per reservation, its fields tab-separated (ItemBuscaReserva).
	 */
	private String consultarReservas(Sessao sessao, String comando) {
		String nome = AS400Host.campo(comando, 15, 30);
		String documento = comando.substring(57).replaceFirst("^0+", "").trim();
		StringBuilder linhas = new StringBuilder();
		int n = 0;
		for (Dados.Bilhete b : dados.bilhetes.values()) {
			if (b.situacao == 'A' && (documento.isEmpty() ? b.nome.startsWith(nome) : b.documento.replaceFirst("^0+", "").equals(documento))) {
				linhas.append('\r').append(String.join("\t", b.numero, b.nome, b.documento, Utilerias.formatLeftInteger(b.servico, 4), b.data,
						b.poltrona, Utilerias.formatLeftInteger(b.origem, 3), Utilerias.formatLeftInteger(b.destino, 3)));
				n++;
			}
		}
		return Comando.ConsultarReservasFecha.getCodigo() + Utilerias.formatLeftInteger(n, 4) + linhas;
	}

	/**
	 * TR: point of sale, transaction code (1), ticket (9) at 10, service (4) at 19, date at 23, new
	 * seat at 29, seat at 31: moves the ticket of that trip and seat to the free new seat.
	 */
	private String transferir(Sessao sessao, String comando) {
		String numero = AS400Host.campo(comando, 10, 9);
		int servico = Integer.parseInt(AS400Host.campo(comando, 19, 4));
		String data = AS400Host.campo(comando, 23, 6);
		String nova = AS400Host.campo(comando, 29, 2);
		Dados.Bilhete bilhete = dados.ocupante(servico, data, AS400Host.campo(comando, 31, 2));
		if (bilhete == null || !numero.isEmpty() && Integer.parseInt(numero) != Integer.parseInt(bilhete.numero)) {
			return AS400Host.erro("24", "Passagem nao encontrada.");
		}
		if (!nova.matches("\\d\\d") || nova.equals("00") || dados.ocupante(servico, data, nova) != null) {
			return AS400Host.erro("23", "Poltrona ocupada.");
		}
		bilhete.poltrona = nova;
		return Comando.TransferenciaPoltrona.getCodigo() + bilhete.numero + nova;
	}

	/** VV: point of sale, voucher (10, right-aligned): a voucher this host issued. */
	private String validarVoucher(Sessao sessao, String comando) {
		String numero = AS400Host.campo(comando, 9, 10);
		BigDecimal valor = vouchers.get(numero);
		if (valor == null) {
			return AS400Host.erro("25", "Voucher invalido.");
		}
		StringBuilder resposta = new StringBuilder(Comando.ValidarVoucher.getCodigo());
		AS400Host.por(resposta, RetornoVoucher.Numero, numero);
		AS400Host.por(resposta, RetornoVoucher.Valor, AS400Host.valor(valor, 11));
		return resposta.toString();
	}

	/** Books a line in the seller's open cash session: VENDA (sale), DEVOLUCAO (refund, negative). */
	static void movimentar(Dados dados, Sessao sessao, String tipo, String descricao, BigDecimal valor) {
		dados.caixaAberto(sessao.usuario).movimentos.add(new Dados.Movimento(tipo, descricao, valor));
	}

	/**
	 * The ticket record, after the reply code: laid out by RetornoConfirmacaoDevolucaoPassagem and,
	 * for what only the ticket data have, RetornoDadosPassagem; RetornoConfirmacaoVendaPassagem reads
	 * the same positions. The refund is the value less the fee, for a sold ticket only.
	 */
	static String registro(String codigo, Passagem p, BigDecimal multa) {
		StringBuilder r = new StringBuilder(codigo);
		AS400Host.por(r, RetornoConfirmacaoDevolucaoPassagem.NumeroPassagem, p.numero);
		AS400Host.por(r, RetornoConfirmacaoDevolucaoPassagem.Poltrona, p.poltrona);
		AS400Host.por(r, RetornoConfirmacaoDevolucaoPassagem.Servico, Utilerias.formatLeftInteger(p.servico, 4));
		AS400Host.por(r, RetornoConfirmacaoDevolucaoPassagem.Data, p.data);
		AS400Host.por(r, RetornoDadosPassagem.FxHora, p.hora);
		AS400Host.por(r, RetornoDadosPassagem.FxOrigem, Utilerias.formatLeftInteger(p.origem, 3));
		AS400Host.por(r, RetornoDadosPassagem.FxDestino, Utilerias.formatLeftInteger(p.destino, 3));
		AS400Host.por(r, RetornoConfirmacaoDevolucaoPassagem.NomePassageiro, p.nome);
		AS400Host.por(r, RetornoConfirmacaoDevolucaoPassagem.DocumentoPassageiro, p.documento);
		AS400Host.por(r, RetornoDadosPassagem.FxAgenciaImp, Utilerias.formatLeftInteger(p.agencia, 5));
		AS400Host.por(r, RetornoDadosPassagem.FxUsuario, p.usuario);
		AS400Host.por(r, RetornoDadosPassagem.FxSobeOnde, p.localEmbarque);
		AS400Host.por(r, RetornoConfirmacaoDevolucaoPassagem.ValorPassagem, AS400Host.valor(p.valor, 11));
		AS400Host.por(r, RetornoConfirmacaoDevolucaoPassagem.ValorMulta, AS400Host.valor(multa, 11));
		AS400Host.por(r, RetornoConfirmacaoDevolucaoPassagem.ValorDevolucao, AS400Host.valor(p.situacao == 'V' ? p.valor.subtract(multa) : BigDecimal.ZERO, 11));
		AS400Host.por(r, RetornoConfirmacaoDevolucaoPassagem.Situacao, String.valueOf(p.situacao));
		AS400Host.por(r, RetornoConfirmacaoDevolucaoPassagem.PossuiSeguroOpcional, Utilerias.convertBooleanToString(p.seguroOpcional));
		return r.toString();
	}


}
