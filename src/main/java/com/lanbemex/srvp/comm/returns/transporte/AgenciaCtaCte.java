package com.lanbemex.srvp.comm.returns.transporte;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Uma linha da conta corrente da agencia (RetornoAgenciaCtaCte): o movimento de um dia e empresa,
 * ou o total do periodo (tipo "-XX-"). As datas vem como yyMMdd.
 */
public class AgenciaCtaCte {

	private String agencia;

	private String tipo;

	private String data1;

	private String dataAte;

	private String empresa;

	private String descricao;

	private BigDecimal valor;

	public String getAgencia() {
		return agencia;
	}

	public void setAgencia(String aAgencia) {
		agencia = aAgencia;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String aTipo) {
		tipo = aTipo;
	}

	public String getData1() {
		return data1;
	}

	public void setData1(String aData1) {
		data1 = aData1;
	}

	/** Data1 como data; null quando vazia ou invalida. */
	public Date getData1Date() {
		return converterData(data1);
	}

	public void setDataAte(String aDataAte) {
		dataAte = aDataAte;
	}

	/** DataAte como data; null quando vazia ou invalida. */
	public Date getDataAteDate() {
		return converterData(dataAte);
	}

	public String getEmpresa() {
		return empresa;
	}

	public void setEmpresa(String aEmpresa) {
		empresa = aEmpresa;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String aDescricao) {
		descricao = aDescricao;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal aValor) {
		valor = aValor;
	}

	private static Date converterData(String aData) {
		try {
			// A new SimpleDateFormat is made per call because instances are not thread-safe. It is
			// lenient by default, so an out-of-range day or month rolls over instead of failing,
			// and only non-date text gives null. The yy year is placed within 80 years before and
			// 20 years after now.
			return aData == null || aData.trim().isEmpty() ? null : new SimpleDateFormat("yyMMdd").parse(aData.trim());
		} catch (ParseException e) {
			return null;
		}
	}
}
