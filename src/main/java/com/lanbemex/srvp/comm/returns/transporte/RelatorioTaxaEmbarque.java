package com.lanbemex.srvp.comm.returns.transporte;

import java.util.Calendar;

/**
 * Filtros da tela [Relatorio Taxa de Embarque Extrato Viagem]: periodo, tipo de data ("1" por
 * localidade, outro por agencia), localidade ou agencia e se subtrai o ICMS.
 */
public class RelatorioTaxaEmbarque {

	/**
	 * The Calendar values are stored by reference, so a caller that changes its Calendar afterward
	 * also changes this filter.
	 */
	private Calendar dpDataDe;

	private Calendar dpDataAte;

	/**
	 * Only "1" selects filtering by localidade; any other value, including null, means by agencia.
	 */
	private String tgTipoData;

	private Localidade cmbLocalidade;

	private Integer tfAgencia;

	/**
	 * ckbSubtrairICMS is primitive and defaults to false, so ICMS is not subtracted unless it is
	 * set explicitly.
	 */
	private boolean ckbSubtrairICMS;

	public Calendar getDpDataDe() {
		return dpDataDe;
	}

	public void setDpDataDe(Calendar aDpDataDe) {
		dpDataDe = aDpDataDe;
	}

	public Calendar getDpDataAte() {
		return dpDataAte;
	}

	public void setDpDataAte(Calendar aDpDataAte) {
		dpDataAte = aDpDataAte;
	}

	public String getTgTipoData() {
		return tgTipoData;
	}

	public void setTgTipoData(String aTgTipoData) {
		tgTipoData = aTgTipoData;
	}

	public Localidade getCmbLocalidade() {
		return cmbLocalidade;
	}

	public void setCmbLocalidade(Localidade aCmbLocalidade) {
		cmbLocalidade = aCmbLocalidade;
	}

	public Integer getTfAgencia() {
		return tfAgencia;
	}

	public void setTfAgencia(Integer aTfAgencia) {
		tfAgencia = aTfAgencia;
	}

	public boolean isCkbSubtrairICMS() {
		return ckbSubtrairICMS;
	}

	public void setCkbSubtrairICMS(boolean aCkbSubtrairICMS) {
		ckbSubtrairICMS = aCkbSubtrairICMS;
	}
}
