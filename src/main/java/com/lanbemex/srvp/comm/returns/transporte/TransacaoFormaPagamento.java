/*
 * Holds one payment form as given to the constructor: code, share of the total, amount,
 * increase/discount percentage, entity, agency, person type, document number and date. The
 * constructor does not check its arguments, so any of them may be null, as the tests pass null for
 * person and date. The class has only getters, so the values stay as constructed.
 */
package com.lanbemex.srvp.comm.returns.transporte;

import com.lanbemex.srvp.comm.enums.TipoPessoa;

import java.util.Date;

/**
 * Uma forma de pagamento de uma transacao: codigo, parte do total e dados do documento.
 */
public class TransacaoFormaPagamento {

	private String codigo;

	/**
	 * The tests pair a share of 0.29 with an amount of 29.0 on a total of 100.0, and 0.71 with
	 * 71.0.
	 */
	private Double porcentagem;

	private Double valor;

	private Double percentualAumentoDesconto;

	private String entidade;

	private String agencia;

	private TipoPessoa pessoa;

	private String numeroDocumento;

	private Date data;

	public TransacaoFormaPagamento(String aCodigo, Double aPorcentagem, Double aValor, Double aPercentualAumentoDesconto, String aEntidade,
			String aAgencia, TipoPessoa aPessoa, String aNumeroDocumento, Date aData) {
		codigo = aCodigo;
		porcentagem = aPorcentagem;
		valor = aValor;
		percentualAumentoDesconto = aPercentualAumentoDesconto;
		entidade = aEntidade;
		agencia = aAgencia;
		pessoa = aPessoa;
		numeroDocumento = aNumeroDocumento;
		data = aData;
	}

	public String getCodigo() {
		return codigo;
	}

	public Double getPorcentagem() {
		return porcentagem;
	}

	public Double getValor() {
		return valor;
	}

	public Double getPercentualAumentoDesconto() {
		return percentualAumentoDesconto;
	}

	public String getEntidade() {
		return entidade;
	}

	public String getAgencia() {
		return agencia;
	}

	public TipoPessoa getPessoa() {
		return pessoa;
	}

	public String getNumeroDocumento() {
		return numeroDocumento;
	}

	public Date getData() {
		return data;
	}
}
