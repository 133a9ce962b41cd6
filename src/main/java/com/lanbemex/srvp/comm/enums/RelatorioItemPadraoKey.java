package com.lanbemex.srvp.comm.enums;

/**
 * Chave de dois caracteres de cada linha dos relatorios de conta corrente.
 */
public enum RelatorioItemPadraoKey {

	FECHAMENTO_CAIXA_ADMIN("FA"),
	CONTA_CORRENTE_AGENCIA("CA"),
	EXTRATO_BILHETEIRO("EB"),
	EXTRATO_AGENCIA("EA"),
	Sem_Chave("");

	private final String codigo;

	private RelatorioItemPadraoKey(final String aCodigo) {
		codigo = aCodigo;
	}

	public String getCodigo() {
		return codigo;
	}

	/**
	 * This never returns null. Any unmatched value, including null, falls back to Sem_Chave.
	 */
	public static RelatorioItemPadraoKey getByVal(final String aValor) {
		for (RelatorioItemPadraoKey item : values()) {
			if (item.codigo.equals(aValor)) {
				return item;
			}
		}
		return Sem_Chave;
	}
}
