package com.lanbemex.srvp.comm.returns.transporte;

/**
 * Uma posicao do diagrama do onibus: a poltrona (descricao de 2 caracteres, "--" num vao), seu
 * status e cota, e se esta livre para venda (habilitado).
 */
public class Poltrona {

	private Integer posicao;

	/**
	 * A gap position uses the descricao "--", so code that lists seats must not treat it as a
	 * seat.
	 */
	private String descricao;

	private String status;

	private char tipoCota;

	/**
	 * habilitado is boxed; unboxing it while unset throws NullPointerException.
	 */
	private Boolean habilitado;

	public Integer getPosicao() {
		return posicao;
	}

	public void setPosicao(Integer aPosicao) {
		posicao = aPosicao;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String aDescricao) {
		descricao = aDescricao;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String aStatus) {
		status = aStatus;
	}

	public char getTipoCota() {
		return tipoCota;
	}

	public void setTipoCota(char aTipoCota) {
		tipoCota = aTipoCota;
	}

	public Boolean getHabilitado() {
		return habilitado;
	}

	public void setHabilitado(Boolean aHabilitado) {
		habilitado = aHabilitado;
	}

	@Override
	public String toString() {
		return descricao + " (" + status + ")";
	}
}
