package com.lanbemex.srvp.comm.returns.transporte;

/**
 * Linha do rodape do mapa de viagem: numero e texto.
 */
public class RodapeMapaViagem {

	private Integer codigo;

	private String texto;

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer aCodigo) {
		codigo = aCodigo;
	}

	public String getTexto() {
		return texto;
	}

	public void setTexto(String aTexto) {
		texto = aTexto;
	}

	@Override
	public String toString() {
		// A null codigo or texto prints as "null".
		return codigo + " - " + texto;
	}
}
