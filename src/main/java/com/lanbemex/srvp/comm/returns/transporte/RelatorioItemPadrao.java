package com.lanbemex.srvp.comm.returns.transporte;

import com.lanbemex.srvp.comm.enums.RelatorioItemPadraoKey;

import java.util.Map;

/**
 * Uma linha dos relatorios de conta corrente: a chave de dois caracteres que diz para onde a linha
 * leva (RelatorioItemPadraoKey), o texto da linha e os parametros do relatorio (datas, dia da
 * semana) que a consulta seguinte repete.
 */
public class RelatorioItemPadrao {

	private final RelatorioItemPadraoKey chave;

	private String data;

	/**
	 * keys stays null until setKeys is called, and setKeys stores the caller's map itself, so
	 * later changes to that map show through.
	 */
	private Map<String, String> keys;

	public RelatorioItemPadrao(String aChave, String aData) {
		// chave is final and resolved once here; the raw two-character code is not kept, so a
		// later change cannot re-resolve it.
		chave = RelatorioItemPadraoKey.getByVal(aChave);
		data = aData;
	}

	public RelatorioItemPadraoKey getChave() {
		return chave;
	}

	public String getData() {
		return data;
	}

	public void setData(String aData) {
		data = aData;
	}

	public Map<String, String> getKeys() {
		return keys;
	}

	public void setKeys(Map<String, String> aKeys) {
		keys = aKeys;
	}
}
