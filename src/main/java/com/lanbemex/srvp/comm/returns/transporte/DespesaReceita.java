package com.lanbemex.srvp.comm.returns.transporte;

import java.util.Calendar;

/**
 * Despesa ou receita a lancar no caixa do bilheteiro (tela [Confirma Despesas e Receitas]): tipo,
 * empresa, descricao do catalogo, forma(s) de pagamento, valor e documento; num caixa ja fechado,
 * tambem a sessao e a data de fechamento.
 */
public class DespesaReceita {

	/** Tipo do lancamento, pelo codigo que vai no comando. */
	public enum Tipo {
		/**
		 * The codes, not the constant names or order, are what goes in the command; keep "1" and
		 * "2" as they are.
		 */
		Despesa("1"), Receita("2");

		private final String codigo;

		private Tipo(String aCodigo) {
			codigo = aCodigo;
		}

		public String getCodigo() {
			return codigo;
		}
	}

	/**
	 * Descricao (item do catalogo de despesas e receitas): codigo de ate 4 caracteres e os
	 * indicadores de um caractere MCTESP (tipo especial) e MCCOAG (da agencia).
	 */
	public static class Descricao {

		private String codigo;

		private String mctesp;

		private String mccoag;

		public String getCodigo() {
			return codigo;
		}

		public void setCodigo(String aCodigo) {
			codigo = aCodigo;
		}

		/**
		 * Bean introspection keeps the property name as MCTESP, because its first two letters are
		 * capitals; the same holds for MCCOAG.
		 */
		public String getMCTESP() {
			return mctesp;
		}

		public void setMCTESP(String aMCTESP) {
			mctesp = aMCTESP;
		}

		public String getMCCOAG() {
			return mccoag;
		}

		public void setMCCOAG(String aMCCOAG) {
			mccoag = aMCCOAG;
		}
	}

	/**
	 * Verificacao do digito do documento pelo modulo 11: se vai no comando (TPvDV), o digito
	 * informado (TPDV) e o calculado (TPMod11).
	 */
	public static class Modulo11 {

		/**
		 * False by default, so a new check does not go in the command until it is enabled.
		 */
		private boolean tpvDV;

		/**
		 * A char cannot be null, so a space marks a digit not yet given or calculated.
		 */
		private char tpDV = ' ';

		private char tpMod11 = ' ';

		public boolean isTPvDV() {
			return tpvDV;
		}

		public void setTPvDV(boolean aTPvDV) {
			tpvDV = aTPvDV;
		}

		public char getTPDV() {
			return tpDV;
		}

		public void setTPDV(char aTPDV) {
			tpDV = aTPDV;
		}

		public char getTPMod11() {
			return tpMod11;
		}

		public void setTPMod11(char aTPMod11) {
			tpMod11 = aTPMod11;
		}
	}

	private Tipo tipo;

	private Empresa empresa;

	private Descricao descricao;

	private String codigoFormaPagamento;

	private Double valor;

	private String comentario;

	private String numero;

	private String serie;

	private String subSerie;

	/**
	 * A Boolean with no default, so it is null, not false, until set; sessao and data only matter
	 * for a closed cash register.
	 */
	private Boolean caixaFechado;

	private Integer sessao;

	private Calendar data;

	private String modo;

	/**
	 * Created non-null so getMod11 can be used at once; setMod11(null) would undo that.
	 */
	private Modulo11 mod11 = new Modulo11();

	/**
	 * Unlike caixaFechado, this starts at FALSE and is null only if set to null.
	 */
	private Boolean seguroOpcional = Boolean.FALSE;

	/**
	 * Two payment slots, each paired with its own _fp and percentual text; all six fields are
	 * independent and null until set.
	 */
	private TransacaoFormaPagamento fp1;

	private TransacaoFormaPagamento fp2;

	private String fp1_fp;

	private String fp2_fp;

	private String tpcf1_percentual;

	private String tpcf2_percentual;

	public Tipo getTipo() {
		return tipo;
	}

	public void setTipo(Tipo aTipo) {
		tipo = aTipo;
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa aEmpresa) {
		empresa = aEmpresa;
	}

	public Descricao getDescricao() {
		return descricao;
	}

	public void setDescricao(Descricao aDescricao) {
		descricao = aDescricao;
	}

	public String getCodigoFormaPagamento() {
		return codigoFormaPagamento;
	}

	public void setCodigoFormaPagamento(String aCodigoFormaPagamento) {
		codigoFormaPagamento = aCodigoFormaPagamento;
	}

	public Double getValor() {
		return valor;
	}

	public void setValor(Double aValor) {
		valor = aValor;
	}

	public String getComentario() {
		return comentario;
	}

	public void setComentario(String aComentario) {
		comentario = aComentario;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String aNumero) {
		numero = aNumero;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String aSerie) {
		serie = aSerie;
	}

	public String getSubSerie() {
		return subSerie;
	}

	public void setSubSerie(String aSubSerie) {
		subSerie = aSubSerie;
	}

	public Boolean getCaixaFechado() {
		return caixaFechado;
	}

	public void setCaixaFechado(Boolean aCaixaFechado) {
		caixaFechado = aCaixaFechado;
	}

	public Integer getSessao() {
		return sessao;
	}

	public void setSessao(Integer aSessao) {
		sessao = aSessao;
	}

	public Calendar getData() {
		return data;
	}

	public void setData(Calendar aData) {
		data = aData;
	}

	/** Modo do lancamento como vai no comando (ate 8 caracteres). */
	public String getModoToString() {
		// Returns modo exactly as stored; with no getModo, JavaBeans tools see modo as write-only
		// and modoToString as read-only.
		return modo;
	}

	public void setModo(String aModo) {
		modo = aModo;
	}

	public Modulo11 getMod11() {
		return mod11;
	}

	public void setMod11(Modulo11 aMod11) {
		mod11 = aMod11;
	}

	public Boolean getSeguroOpcional() {
		return seguroOpcional;
	}

	public void setSeguroOpcional(Boolean aSeguroOpcional) {
		seguroOpcional = aSeguroOpcional;
	}

	public TransacaoFormaPagamento getFp1() {
		return fp1;
	}

	public void setFp1(TransacaoFormaPagamento aFp1) {
		fp1 = aFp1;
	}

	public TransacaoFormaPagamento getFp2() {
		return fp2;
	}

	public void setFp2(TransacaoFormaPagamento aFp2) {
		fp2 = aFp2;
	}

	public String getFp1_fp() {
		return fp1_fp;
	}

	public void setFp1_fp(String aFp1_fp) {
		fp1_fp = aFp1_fp;
	}

	public String getFp2_fp() {
		return fp2_fp;
	}

	public void setFp2_fp(String aFp2_fp) {
		fp2_fp = aFp2_fp;
	}

	public String getTpcf1_percentual() {
		return tpcf1_percentual;
	}

	public void setTpcf1_percentual(String aTpcf1_percentual) {
		tpcf1_percentual = aTpcf1_percentual;
	}

	public String getTpcf2_percentual() {
		return tpcf2_percentual;
	}

	public void setTpcf2_percentual(String aTpcf2_percentual) {
		tpcf2_percentual = aTpcf2_percentual;
	}
}
