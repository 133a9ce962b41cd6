/*
 * Collects the state of one sale in progress: the sale's own fields plus four nested parts
 * (passenger, value composition, ticket and payment forms). iniciarProcesso must come first for
 * each sale. It replaces every nested object and the payment list with new ones and clears
 * category, seat, basket package and web sale, so nothing from the previous sale carries over.
 * atribuirPoltrona, atribuirComposicaoValorProxyObrigatorio and adicionarFormaPagamento then fill
 * it, and finalizarProcesso marks it complete. The nested classes expose getters; the outer class
 * writes their private fields directly, which Java allows between a class and its nested classes.
 */
package com.lanbemex.srvp.comm.returns.transporte;

import com.lanbemex.srvp.comm.enums.Modalidade;
import com.lanbemex.srvp.comm.enums.TipoPessoa;
import com.lanbemex.srvp.comm.enums.TipoVenda;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A venda em preparo no ponto de venda: iniciarProcesso zera tudo e define modalidade, servico e
 * agencia; depois vem a poltrona, a composicao do valor e as formas de pagamento, e
 * finalizarProcesso a deixa pronta para o comando de venda ou reserva. Os valores iniciais nunca
 * sao nulos onde o comando os le.
 */
public class Transacao {

	/** Tipo do desconto da venda, enviado com um caractere. */
	public enum TipoDesconto {

		/**
		 * Nenhum, sent as "N", is the only constant and the starting value of ComposicaoValor's
		 * discount type.
		 */
		Nenhum("N");

		private final String tipo;

		private TipoDesconto(final String aTipo) {
			tipo = aTipo;
		}

		public String getTipo() {
			return tipo;
		}
	}

	/** O passageiro da venda; documento e nome comecam vazios. */
	public static class Passageiro {

		/**
		 * Name and document number start as empty strings rather than null. Passageiro has setters
		 * only for these two and the birth date; its other strings stay null here.
		 */
		private String nome = "";

		private String numeroDocumento = "";

		private Date dataNascimento;

		private String tipoDocumento, numeroDocumento2, tipoDocumento2, codigoCliente, codigoMotorista, localEmbarque, email;

		private String nacionalidade, paisResidencia, ocupacao, sexo, estadoCivil, usuario;

		/**
		 * A primitive long, so it reads 0 until set and can never be null.
		 */
		private long numeroTelefoneCelular;

		public String getNome() {
			return nome;
		}

		public void setNome(String aNome) {
			nome = aNome;
		}

		public String getNumeroDocumento() {
			return numeroDocumento;
		}

		public void setNumeroDocumento(String aNumeroDocumento) {
			numeroDocumento = aNumeroDocumento;
		}

		public Date getDataNascimento() {
			return dataNascimento;
		}

		public void setDataNascimento(Date aDataNascimento) {
			dataNascimento = aDataNascimento;
		}

		public String getTipoDocumento() {
			return tipoDocumento;
		}

		public String getNumeroDocumento2() {
			return numeroDocumento2;
		}

		public String getTipoDocumento2() {
			return tipoDocumento2;
		}

		public String getCodigoCliente() {
			return codigoCliente;
		}

		public String getCodigoMotorista() {
			return codigoMotorista;
		}

		public String getLocalEmbarque() {
			return localEmbarque;
		}

		public String getEmail() {
			return email;
		}

		public String getNacionalidade() {
			return nacionalidade;
		}

		public String getPaisResidencia() {
			return paisResidencia;
		}

		public String getOcupacao() {
			return ocupacao;
		}

		public String getSexo() {
			return sexo;
		}

		public String getEstadoCivil() {
			return estadoCivil;
		}

		public String getUsuario() {
			return usuario;
		}

		public long getNumeroTelefoneCelular() {
			return numeroTelefoneCelular;
		}
	}

	/** Como o valor da passagem se compoe: seguros, taxa, preco e condicoes. */
	public static class ComposicaoValor {

		/**
		 * Primitive booleans start false; atribuirComposicaoValorProxyObrigatorio sets only the
		 * first three, and the other three keep false.
		 */
		private boolean possuiSeguroOpcional, possuiSeguro, possuiTaxa, pagoSitef, precoIdaVolta, precoNominal;

		/**
		 * quantidadeIda is the only number here that starts null; the others start at 0 or 0.0.
		 */
		private Integer quantidadeIda;

		private Integer quantidadeParcelas = 0;

		/**
		 * The 0.0 defaults let callers unbox these Doubles without a null check.
		 * atribuirComposicaoValorProxyObrigatorio copies aPreco as given, though, so a null price
		 * becomes null here.
		 */
		private Double preco = 0.0, percentualDesconto = 0.0, juros = 0.0, precoResolucao3450 = 0.0;

		/**
		 * Starts as TipoVenda.Normal, as the discount type below starts as Nenhum.
		 */
		private TipoVenda tipoVenda = TipoVenda.Normal;

		private TipoDesconto tipoDesconto = TipoDesconto.Nenhum;

		private String informacaoPagamento;

		public boolean isPossuiSeguroOpcional() {
			return possuiSeguroOpcional;
		}

		public boolean isPossuiSeguro() {
			return possuiSeguro;
		}

		public boolean isPossuiTaxa() {
			return possuiTaxa;
		}

		public boolean isPagoSitef() {
			return pagoSitef;
		}

		public boolean isPrecoIdaVolta() {
			return precoIdaVolta;
		}

		public boolean isPrecoNominal() {
			return precoNominal;
		}

		public Integer getQuantidadeIda() {
			return quantidadeIda;
		}

		public Integer getQuantidadeParcelas() {
			return quantidadeParcelas;
		}

		public Double getPreco() {
			return preco;
		}

		public Double getPercentualDesconto() {
			return percentualDesconto;
		}

		public Double getJuros() {
			return juros;
		}

		public Double getPrecoResolucao3450() {
			return precoResolucao3450;
		}

		public TipoVenda getTipoVenda() {
			return tipoVenda;
		}

		public TipoDesconto getTipoDesconto() {
			return tipoDesconto;
		}

		public String getInformacaoPagamento() {
			return informacaoPagamento;
		}
	}

	/** Dados do bilhete impresso (numero, serie, cupom fiscal...); o id DNF comeca vazio e a divisao em 0. */
	public static class Bilhete {

		private String numeroPassagem, ccf, coo, serie, subSerie, numeroEmbarcada, dVNumeroPassagem, mod11DVNumeroPassagem;

		/**
		 * idDnf starts empty and div at 0, while every other ticket string starts null.
		 */
		private String idDnf = "";

		private Integer div = 0;

		private boolean possuiDVNumeroPassagem;

		public String getNumeroPassagem() {
			return numeroPassagem;
		}

		public String getCcf() {
			return ccf;
		}

		public String getCoo() {
			return coo;
		}

		public String getSerie() {
			return serie;
		}

		public String getSubSerie() {
			return subSerie;
		}

		public String getNumeroEmbarcada() {
			return numeroEmbarcada;
		}

		public String getdVNumeroPassagem() {
			return dVNumeroPassagem;
		}

		public String getMod11DVNumeroPassagem() {
			return mod11DVNumeroPassagem;
		}

		public String getIdDnf() {
			return idDnf;
		}

		public Integer getDiv() {
			return div;
		}

		public boolean isPossuiDVNumeroPassagem() {
			return possuiDVNumeroPassagem;
		}
	}

	/** Venda feita na internet: suas chaves substituem as do passageiro na reserva. */
	public static class VendaWeb {

		/**
		 * Both keys are final and fixed by the constructor; a different web sale replaces the
		 * whole object through setVendaWeb.
		 */
		private final String idTransacao;

		private final String numDoc;

		public VendaWeb(String aIdTransacao, String aNumDoc) {
			idTransacao = aIdTransacao;
			numDoc = aNumDoc;
		}

		public String getIdTransacao() {
			return idTransacao;
		}

		public String getNumDoc() {
			return numDoc;
		}
	}

	private Modalidade modalidade;

	private String servico;

	private String agencia;

	/**
	 * Starts empty and iniciarProcesso resets it to empty; atribuirPoltrona stores whatever it
	 * gets, null included.
	 */
	private String categoria = "";

	private String poltrona;

	/**
	 * No method in this class writes vencimentoReserva, remarcacao or impressaoPosterior, and
	 * iniciarProcesso does not reset them, so they keep null and false.
	 */
	private String vencimentoReserva;

	private String pacoteCesta;

	/**
	 * Becomes true only in finalizarProcesso and goes back to false in iniciarProcesso.
	 */
	private boolean processoCompleto;

	private boolean remarcacao;

	private boolean impressaoPosterior;

	private VendaWeb vendaWeb;

	private Passageiro passageiro = new Passageiro();

	private ComposicaoValor composicaoValor = new ComposicaoValor();

	private Bilhete bilhete = new Bilhete();

	private List<TransacaoFormaPagamento> formasPagamento = new ArrayList<TransacaoFormaPagamento>();

	/**
	 * Comeca uma venda nova: descarta a anterior e deixa a transacao em aberto.
	 */
	public void iniciarProcesso(Modalidade aModalidade, String aServico, Integer aAgencia) {
		modalidade = aModalidade;
		servico = aServico;
		// The agency is kept as text: Integer 12 becomes "12", and a null agency stays null rather
		// than becoming "null".
		agencia = aAgencia == null ? null : aAgencia.toString();
		categoria = "";
		poltrona = null;
		pacoteCesta = null;
		vendaWeb = null;
		processoCompleto = false;
		// These are new objects, not cleared ones, so references taken during the previous sale
		// keep its data and are no longer linked to this transaction.
		passageiro = new Passageiro();
		composicaoValor = new ComposicaoValor();
		bilhete = new Bilhete();
		formasPagamento = new ArrayList<TransacaoFormaPagamento>();
	}

	/**
	 * Both values are stored as passed, with no check that the seat or category exists.
	 */
	public void atribuirPoltrona(String aCategoria, String aPoltrona) {
		categoria = aCategoria;
		poltrona = aPoltrona;
	}

	/**
	 * Seguros, taxa, quantidade de passagens de ida e o preco da venda.
	 */
	public void atribuirComposicaoValorProxyObrigatorio(Boolean aSeguroOpcional, Boolean aSeguro, Boolean aTaxa, Integer aQuantidadeIda,
			Double aPreco) {
		// Boolean.TRUE.equals turns a null flag into false instead of throwing while unboxing.
		composicaoValor.possuiSeguroOpcional = Boolean.TRUE.equals(aSeguroOpcional);
		composicaoValor.possuiSeguro = Boolean.TRUE.equals(aSeguro);
		composicaoValor.possuiTaxa = Boolean.TRUE.equals(aTaxa);
		// Quantity and price are copied as given, so null passes through.
		composicaoValor.quantidadeIda = aQuantidadeIda;
		composicaoValor.preco = aPreco;
	}

	public void adicionarFormaPagamento(String aCodigo, Double aPorcentagem, Double aValor, Double aPercentualAumentoDesconto, String aEntidade,
			String aAgencia, TipoPessoa aPessoa, String aNumeroDocumento, Date aData) {
		// Each call appends one form, duplicates included; only iniciarProcesso empties the list.
		formasPagamento.add(new TransacaoFormaPagamento(aCodigo, aPorcentagem, aValor, aPercentualAumentoDesconto, aEntidade, aAgencia, aPessoa,
				aNumeroDocumento, aData));
	}

	public void finalizarProcesso() {
		processoCompleto = true;
	}

	public boolean isProcessoCompleto() {
		return processoCompleto;
	}

	/** A reserva feita passa a ser confirmada pela agencia (comando ConfirmarReserva). */
	public void mudarModalidadeConfirmacaoReserva() {
		// Only the modality changes; passenger, values, payments and the completion flag stay as
		// they are.
		modalidade = Modalidade.ConfirmacaoReservaAgencia;
	}

	/** Uma reserva so segura a poltrona: nao leva pagamento. */
	public boolean isReservaPoltrona() {
		// Calling equals on the constant means a null modality, before any iniciarProcesso, gives
		// false instead of throwing.
		return Modalidade.Reserva.equals(modalidade);
	}

	public Modalidade getModalidade() {
		return modalidade;
	}

	public String getServico() {
		return servico;
	}

	public String getAgencia() {
		return agencia;
	}

	public String getCategoria() {
		return categoria;
	}

	public String getPoltrona() {
		return poltrona;
	}

	public String getVencimentoReserva() {
		return vencimentoReserva;
	}

	/** Pacote Sitef da cesta (BuscarPacoteSitef); sem ele o comando de venda busca o seu. */
	public String getPacoteCesta() {
		return pacoteCesta;
	}

	public void setPacoteCesta(String aPacoteCesta) {
		pacoteCesta = aPacoteCesta;
	}

	public boolean isRemarcacao() {
		return remarcacao;
	}

	public boolean isImpressaoPosterior() {
		return impressaoPosterior;
	}

	public VendaWeb getVendaWeb() {
		return vendaWeb;
	}

	public void setVendaWeb(VendaWeb aVendaWeb) {
		vendaWeb = aVendaWeb;
	}

	public Passageiro getPassageiro() {
		return passageiro;
	}

	public ComposicaoValor getComposicaoValor() {
		return composicaoValor;
	}

	public Bilhete getBilhete() {
		return bilhete;
	}

	public List<TransacaoFormaPagamento> getFormasPagamento() {
		// Returns the live list, so changes the caller makes go straight into this transaction.
		return formasPagamento;
	}
}
