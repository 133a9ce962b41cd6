package as400host;

import com.lanbemex.srvp.comm.enums.Comando;
import com.lanbemex.srvp.comm.returns.RetornoInformacaoDevolucaoPassagem;
import com.lanbemex.srvp.comm.returns.RetornoInformacaoDevolucaoSeguroOpcional;
import com.lanbemex.srvp.comm.returns.RetornoSFB3;
import com.lanbemex.srvp.comm.returns.RetornoSeguroOpcionalImprimir;
import com.lanbemex.srvp.comm.utilerias.Utilerias;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Stand-in host: ticket search and data, print block and printing, optional insurance, refunds.
 * BuscarBoletoDevolucion chooses the ticket (and its fee: 5% for a refund "D" of a sold ticket,
 * none to annul) that ConfirmarDevolucionPassagem then refunds. The optional insurance is worth the
 * service's insurance; its certificate is the ticket number's last six digits.
 */
class ComandosPassagens {

	private static final String PASSAGEM = "passagem";
	private static final String MULTA = "multa";

	private final Dados dados;

	private ComandosPassagens(AS400Host host) {
		dados = host.dados;
	}

	static void registrar(AS400Host host) {
		ComandosPassagens comandos = new ComandosPassagens(host);
		host.registrar(Comando.ConsultarPassagem, comandos::consultar);
		host.registrar(Comando.BuscarBoletoDevolucion, comandos::buscar);
		host.registrar(Comando.BloqueioImpressao, comandos::bloquear);
		host.registrar(Comando.ImprimeBoleto, comandos::imprimir);
		host.registrar(Comando.DadosSeguroOpcional, comandos::seguro);
		host.registrar(Comando.ConfirmarDevolucionPassagem, comandos::devolver);
		host.registrar(Comando.ConfirmarDevolucionSeguroOpcional, comandos::devolverSeguro);
	}

	/**
	 * B3: point of sale, travel dates from and to (yyMMdd) at 9 and 15, field at 21 (N name, D
	 * document), value (30) at 22: the tickets of those dates whose field starts with the value
	 * (any, when blank). Reply: "B3", count (2), item size (4), the items (RetornoSFB3), and "@@@",
	 * so that the client, which maps an item only while more than one item's length is left, maps
	 * the last one too.
	 */
	private String consultar(Sessao sessao, String comando) {
		String de = AS400Host.campo(comando, 9, 6);
		String ate = AS400Host.campo(comando, 15, 6);
		char campo = comando.charAt(20);
		String valor = AS400Host.campo(comando, 22, 30);
		if (campo != 'N' && campo != 'D') {
			return AS400Host.erro("30", "Campo de consulta invalido.");
		}
		int tamanho = AS400Host.tamanho(RetornoSFB3.class);
		StringBuilder itens = new StringBuilder();
		int n = 0;
		for (Dados.Bilhete b : dados.bilhetes.values()) {
			if (n < 99 && b.data.compareTo(de) >= 0 && b.data.compareTo(ate) <= 0 && (campo == 'N' ? b.nome : b.documento).startsWith(valor)) {
				StringBuilder item = new StringBuilder();
				AS400Host.por(item, RetornoSFB3.Numpassagem, b.numero);
				AS400Host.por(item, RetornoSFB3.Nome, b.nome);
				AS400Host.por(item, RetornoSFB3.Documento, b.documento);
				AS400Host.por(item, RetornoSFB3.ServicoNumero, Utilerias.formatLeftInteger(b.servico, 4));
				AS400Host.por(item, RetornoSFB3.DataTipoDate, b.data);
				AS400Host.por(item, RetornoSFB3.Poltrona, b.poltrona);
				AS400Host.por(item, RetornoSFB3.OrigemNumero, Utilerias.formatLeftInteger(b.origem, 3));
				AS400Host.por(item, RetornoSFB3.DestinoNumero, Utilerias.formatLeftInteger(b.destino, 3));
				AS400Host.por(item, RetornoSFB3.Agencia, Utilerias.formatLeftInteger(b.agencia, 5));
				AS400Host.por(item, RetornoSFB3.Bilheteiro, b.usuario);
				itens.append(item);
				n++;
			}
		}
		return Comando.ConsultarPassagem.getCodigo() + Utilerias.formatLeftInteger(n, 2) + Utilerias.formatLeftInteger(tamanho, 4) + itens + "@@@";
	}

	/**
	 * BD: point of sale, origin, destination, service (4) at 15, date at 19, seat at 25, ticket (7)
	 * at 27, agency, search flag, refund type at 40 (D, A...), modality, group, seller: the ticket
	 * by its number, or by service, date and seat when the number is 0.
	 */
	private String buscar(Sessao sessao, String comando) {
		ComandosVendas.Passagem passagem = localizar(comando);
		if (passagem == null) {
			return AS400Host.erro("31", "Passagem nao encontrada.");
		}
		BigDecimal multa = comando.charAt(39) == 'D' && passagem.situacao == 'V'
				? passagem.valor.multiply(new BigDecimal("0.05")).setScale(2, RoundingMode.HALF_EVEN) : BigDecimal.ZERO;
		sessao.memoria.put(PASSAGEM, passagem);
		sessao.memoria.put(MULTA, multa);
		return ComandosVendas.registro(Comando.BuscarBoletoDevolucion.getCodigo(), passagem, multa);
	}

	/** BI: as BD up to the agency, two blanks, B to block or L to release printing at 41. */
	private String bloquear(Sessao sessao, String comando) {
		ComandosVendas.Passagem passagem = localizar(comando);
		if (passagem == null) {
			return AS400Host.erro("31", "Passagem nao encontrada.");
		}
		passagem.bloqueada = comando.charAt(40) == 'B';
		return Comando.BloqueioImpressao.getCodigo() + passagem.numero + comando.charAt(40);
	}

	/** IB: point of sale, modality, agency, user, ticket (9) at 19, ...: a sold ticket not blocked. */
	private String imprimir(Sessao sessao, String comando) {
		ComandosVendas.Passagem passagem = porNumero(AS400Host.campo(comando, 19, 9));
		if (passagem == null || passagem.situacao != 'V') {
			return AS400Host.erro("31", "Passagem nao encontrada.");
		}
		if (passagem.bloqueada) {
			return AS400Host.erro("36", "Impressao bloqueada.");
		}
		return ComandosVendas.registro(Comando.ImprimeBoleto.getCodigo(), passagem, BigDecimal.ZERO);
	}

	/** SO: point of sale, origin (3) at 9, ticket (9) at 12, travel date at 21. */
	private String seguro(Sessao sessao, String comando) {
		ComandosVendas.Passagem p = porNumero(AS400Host.campo(comando, 12, 9));
		if (p == null || !p.seguroOpcional || p.origem != Integer.parseInt(AS400Host.campo(comando, 9, 3))
				|| !p.data.equals(AS400Host.campo(comando, 21, 6))) {
			return AS400Host.erro("35", "Passagem sem seguro opcional.");
		}
		StringBuilder r = new StringBuilder(Comando.DadosSeguroOpcional.getCodigo());
		AS400Host.por(r, RetornoSeguroOpcionalImprimir.NumeroPassagem, p.numero);
		AS400Host.por(r, RetornoSeguroOpcionalImprimir.CertificadoSeguro, p.numero.substring(3));
		AS400Host.por(r, RetornoSeguroOpcionalImprimir.NomePassageiro, p.nome);
		AS400Host.por(r, RetornoSeguroOpcionalImprimir.CpfPassageiro, p.documento);
		AS400Host.por(r, RetornoSeguroOpcionalImprimir.RgPassageiro, p.rg);
		AS400Host.por(r, RetornoSeguroOpcionalImprimir.DataNascimentoString, p.nascimento);
		AS400Host.por(r, RetornoSeguroOpcionalImprimir.TelefonePassageiro, p.telefone);
		AS400Host.por(r, RetornoSeguroOpcionalImprimir.DataHoraViagemString, p.data);
		AS400Host.por(r, RetornoSeguroOpcionalImprimir.ValorSeguro, AS400Host.valor(dados.servico(p.servico).seguro, 11));
		return r.toString();
	}

	/** DP: point of sale, "000", reason, rebooking flag: refunds the ticket BD chose and frees its seat. */
	private String devolver(Sessao sessao, String comando) {
		ComandosVendas.Passagem p = (ComandosVendas.Passagem) sessao.memoria.get(PASSAGEM);
		if (p == null) {
			return AS400Host.erro("32", "Nenhuma passagem escolhida.");
		}
		if (p.situacao == 'D') {
			return AS400Host.erro("33", "Passagem ja devolvida.");
		}
		BigDecimal multa = (BigDecimal) sessao.memoria.get(MULTA);
		BigDecimal devolvido = p.situacao == 'V' ? p.valor.subtract(multa) : BigDecimal.ZERO;
		if (devolvido.signum() > 0) {
			ComandosVendas.movimentar(dados, sessao, "DEVOLUCAO", "Devolucao passagem " + p.numero, devolvido.negate());
		}
		p.situacao = 'D';
		StringBuilder r = new StringBuilder(Comando.ConfirmarDevolucionPassagem.getCodigo());
		AS400Host.por(r, RetornoInformacaoDevolucaoPassagem.NumeroPassagem, p.numero);
		AS400Host.por(r, RetornoInformacaoDevolucaoPassagem.ValorDevolvido, AS400Host.valor(devolvido, 11));
		AS400Host.por(r, RetornoInformacaoDevolucaoPassagem.ValorMulta, AS400Host.valor(multa, 11));
		AS400Host.por(r, RetornoInformacaoDevolucaoPassagem.PossuiSeguroOpcional, Utilerias.convertBooleanToString(p.seguroOpcional));
		AS400Host.por(r, RetornoInformacaoDevolucaoPassagem.CertificadoSeguroOpcional, p.numero.substring(3));
		return r.toString();
	}

	/** DS: point of sale, certificate (6) at 9, ticket (9) at 15, type, revenue code, insurance only. */
	private String devolverSeguro(Sessao sessao, String comando) {
		ComandosVendas.Passagem p = porNumero(AS400Host.campo(comando, 15, 9));
		if (p == null || !p.seguroOpcional || !p.numero.substring(3).equals(AS400Host.campo(comando, 9, 6))) {
			return AS400Host.erro("34", "Seguro opcional nao encontrado.");
		}
		p.seguroOpcional = false;
		BigDecimal valor = dados.servico(p.servico).seguro;
		ComandosVendas.movimentar(dados, sessao, "DEVOLUCAO", "Devolucao seguro opcional " + p.numero, valor.negate());
		StringBuilder r = new StringBuilder(Comando.ConfirmarDevolucionSeguroOpcional.getCodigo());
		AS400Host.por(r, RetornoInformacaoDevolucaoSeguroOpcional.NumeroPassagem, p.numero);
		AS400Host.por(r, RetornoInformacaoDevolucaoSeguroOpcional.CertificadoSeguroOpcional, p.numero.substring(3));
		AS400Host.por(r, RetornoInformacaoDevolucaoSeguroOpcional.ValorDevolvido, AS400Host.valor(valor, 11));
		return r.toString();
	}

	/** The ticket of a BD/BI request: by its number (7) at 27, or when 0 by service, date and seat. */
	private ComandosVendas.Passagem localizar(String comando) {
		String numero = AS400Host.campo(comando, 27, 7);
		return Integer.parseInt(numero) != 0 ? porNumero(numero)
				: (ComandosVendas.Passagem) dados.ocupante(Integer.parseInt(AS400Host.campo(comando, 15, 4)), AS400Host.campo(comando, 19, 6),
						AS400Host.campo(comando, 25, 2));
	}

	private ComandosVendas.Passagem porNumero(String numero) {
		return (ComandosVendas.Passagem) dados.bilhetes.get(Utilerias.formatLeftInteger(Integer.valueOf(numero), 9));
	}
}
