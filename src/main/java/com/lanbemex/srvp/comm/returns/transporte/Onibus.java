/*
 * Mutable bean for a bus with number, plate and seat count, formatted for display by toString.
 */
package com.lanbemex.srvp.comm.returns.transporte;

/**
 * Onibus (carro) da frota: numero, placa e lugares.
 */
public class Onibus {

	private Integer codigo;

	private String placa;

	private Integer lugares;

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer aCodigo) {
		codigo = aCodigo;
	}

	public String getPlaca() {
		return placa;
	}

	public void setPlaca(String aPlaca) {
		placa = aPlaca;
	}

	public Integer getLugares() {
		return lugares;
	}

	public void setLugares(Integer aLugares) {
		lugares = aLugares;
	}

	@Override
	public String toString() {
		// E.g. codigo 12, placa "AAA0000", lugares 46 gives "12 - AAA0000 - 46 lugares"; unset
		// parts print as null.
		return codigo + " - " + placa + " - " + lugares + " lugares";
	}
}
