package com.lanbemex.srvp.comm.returns.transporte;

/**
 * Uma reserva encontrada por buscarReservaPassagens: os campos de uma linha da resposta, separados
 * por tabulacao, na ordem numero, nome, documento, servico, data (yyMMdd), poltrona, origem e
 * destino.
 */
public class ItemBuscaReserva {

	/**
	 * All fields are final, so an item cannot change after construction.
	 */
	private final String numeroPassagem;

	private final String nome;

	private final String documento;

	private final String servico;

	private final String data;

	private final String poltrona;

	private final String origem;

	private final String destino;

	public ItemBuscaReserva(String[] aCampos) {
		// Needs at least eight fields, or it throws ArrayIndexOutOfBoundsException; extra fields
		// are ignored, and a null array throws NullPointerException.
		numeroPassagem = aCampos[0];
		nome = aCampos[1];
		documento = aCampos[2];
		servico = aCampos[3];
		// The date stays as raw yyMMdd text, unparsed and unchecked.
		data = aCampos[4];
		poltrona = aCampos[5];
		origem = aCampos[6];
		destino = aCampos[7];
	}

	public String getNumeroPassagem() {
		return numeroPassagem;
	}

	public String getNome() {
		return nome;
	}

	public String getDocumento() {
		return documento;
	}

	public String getServico() {
		return servico;
	}

	public String getData() {
		return data;
	}

	public String getPoltrona() {
		return poltrona;
	}

	public String getOrigem() {
		return origem;
	}

	public String getDestino() {
		return destino;
	}
}
