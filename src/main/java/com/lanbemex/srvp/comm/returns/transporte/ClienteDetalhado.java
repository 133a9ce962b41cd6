package com.lanbemex.srvp.comm.returns.transporte;

import java.math.BigDecimal;

/**
 * Dados de um cliente (RetornoClienteDetalhado). O desconto vem em centesimos de ponto percentual
 * (dto, ex. "1250") e o AS400Comm o guarda tambem como numero (dtoDouble, ex. 12.50).
 */
public class ClienteDetalhado {

	/**
	 * Fixed by the constructor. The other fields are set afterwards.
	 */
	private final String codigo;

	private String nome;

	private String documento;

	private String categoria;

	private String dto;

	/**
	 * This is not derived from dto. The two setters are independent, so whoever sets one must set
	 * the other, e.g. "1250" together with 12.50.
	 */
	private BigDecimal dtoDouble;

	private String telefone;

	public ClienteDetalhado(String aCodigo) {
		codigo = aCodigo;
	}

	public String getCodigo() {
		return codigo;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String aNome) {
		nome = aNome;
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String aDocumento) {
		documento = aDocumento;
	}

	public String getCategoria() {
		return categoria;
	}

	public void setCategoria(String aCategoria) {
		categoria = aCategoria;
	}

	public String getDto() {
		return dto;
	}

	public void setDto(String aDto) {
		dto = aDto;
	}

	public BigDecimal getDtoDouble() {
		return dtoDouble;
	}

	public void setDtoDouble(BigDecimal aDtoDouble) {
		dtoDouble = aDtoDouble;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String aTelefone) {
		telefone = aTelefone;
	}
}
