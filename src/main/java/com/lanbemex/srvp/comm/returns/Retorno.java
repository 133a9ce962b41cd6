package com.lanbemex.srvp.comm.returns;

/**
 * Layout de uma resposta do AS400: cada constante de um enum Retorno* e um campo, com a posicao
 * inicial (contada a partir de 1) e a largura. Utilerias.popularObjeto passa cada campo ao setter
 * de mesmo nome do objeto de transporte.
 */
public interface Retorno {

	/**
	 * The first position of the field, counted from 1.
	 */
	int getInicio();

	/**
	 * The field width, passed as Mid's length, not an end position. Example: (48, 13) covers
	 * positions 48-60.
	 */
	int getFim();
}
