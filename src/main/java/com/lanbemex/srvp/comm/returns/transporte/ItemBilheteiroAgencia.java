package com.lanbemex.srvp.comm.returns.transporte;

import java.math.BigDecimal;

/**
 * Um bilheteiro da agencia com o saldo do seu caixa aberto (RetornoItemBilheteiroAgencia).
 */
public class ItemBilheteiroAgencia {

	private String usuario;

	private String nome;

	/**
	 * The open-register balance as a BigDecimal; it is null until set, so a missing balance is not
	 * zero.
	 */
	private BigDecimal saldo;

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String aUsuario) {
		usuario = aUsuario;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String aNome) {
		nome = aNome;
	}

	public BigDecimal getSaldo() {
		return saldo;
	}

	public void setSaldo(BigDecimal aSaldo) {
		saldo = aSaldo;
	}
}
