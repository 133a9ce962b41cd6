/*
 * Holds the details of one service as a mutable bean. Prices, codes, times, seat rows and quota
 * categories are set through setters and read back through getters, and the class does no parsing
 * or validation of its own. Many property names match constants of RetornoServicoDetalhado, but
 * nothing here reads a record, so a caller must fill each property. Most getters return the stored
 * value unchanged, including null. The five base price getters, getTipo and getPlataforma are the
 * ones that default or derive their result.
 */
package com.lanbemex.srvp.comm.returns.transporte;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A new instance starts with five empty seat lists and an empty quota set, so those getters return
 * non-null values until a setter replaces one with null.
 */
public class ServicoDetalhado {

    private String servico;

    private String codigoEmpresaServico;

    /**
     * Location values are held as Integer, so an unset one reads back as null rather than 0.
     */
    private Integer buscaOrigem;

    /**
     * The date and the time of the same point are stored in separate fields, the time as text. A
     * caller needing a single instant must combine the two itself.
     */
    private Date buscaOrigemData;

    private String buscaOrigemHora;

    private Integer buscaDestino;

    private Date buscaDestinoData;

    private String buscaDestinoHora;

    private Integer servicoOrigem;

    private Date servicoOrigemData;

    private String servicoOrigemHora;

    private Integer servicoDestino;

    private String servicoDestinoHora;

    /**
     * A count of days. Nothing in this class adds it to servicoOrigemData or to any other date.
     */
    private Integer diasAcrescentarSaida;

    private String orgaoConcedente;

    private String total1Descricao;

    /**
     * Kept as text, unlike the price fields, so no numeric default or arithmetic applies to it
     * here.
     */
    private String total1Valor;

    private String total2Descricao;

    private String total2Valor;

    private String prefixo;

    /**
     * Holds the raw code. getTipo maps it to a label instead of returning it as stored.
     */
    private String tipo;

    private String carro;

    private String piso;

    private String servicoRelacionado;

    /**
     * Stored apart from plataformaInfo2 and joined with it only by getPlataforma.
     */
    private String plataformaInfo1;

    private String plataformaInfo2;

    private Integer aliasOrigem;

    private Integer aliasDestino;

    private String origemTrecho;

    private String codigoLinha;

    private String codigoTarifaExcecaoPreco;

    private String descricaoLinha;

    private String trecho;

    /**
     * A Boolean wrapper, so it has three states: true, false and unset (null).
     */
    private Boolean precoPromocional;

    /**
     * The getters of the five base amounts below return zero when unset. The N, R and
     * optional-insurance amounts further down have no such default.
     */
    private BigDecimal valorTarifa;

    private BigDecimal valorTaxa;

    private BigDecimal valorSeguro;

    private BigDecimal valorPedagio;

    private BigDecimal valorOutros;

    /**
     * Unlike valorTarifa, its getter returns null when unset, so any arithmetic on it needs a null
     * check first.
     */
    private BigDecimal valorTarifaN;
    
    private BigDecimal valorTarifaR;

    private BigDecimal valorTaxaN;

    private BigDecimal valorSeguroN;

    private BigDecimal valorPedagioN;

    private BigDecimal valorOutrosN;

    private BigDecimal valorSeguroOpcional;

    /**
     * One of three separate discount values, with descontoRetorno and desconto. This class neither
     * combines them nor applies any of them to a price.
     */
    private BigDecimal porcentagemDesconto;
    
    private BigDecimal descontoRetorno;
    
	/**
	 * Counted apart from poltronasEmPe, and no total of the two is kept here.
	 */
	private Integer poltronas;
	
    private Integer poltronasEmPe;

    private Boolean seguroOpcionalMarcado;

    private Integer obrigatoriedade;

    private String nomeEmpresa;

    /**
     * Each seat list starts empty with capacity 0, so a service whose rows were never filled shows
     * no seats instead of null.
     */
    private List<Poltrona> fila1 = new ArrayList<Poltrona>(0);

    private List<Poltrona> fila2 = new ArrayList<Poltrona>(0);

    private List<Poltrona> corredor = new ArrayList<Poltrona>(0);

    private List<Poltrona> fila3 = new ArrayList<Poltrona>(0);

    private List<Poltrona> fila4 = new ArrayList<Poltrona>(0);
    
    /**
     * A HashSet, so duplicates collapse according to CategoriaVO's equals and hashCode, and the
     * iteration order is not fixed.
     */
    private Set<CategoriaVO> cotas = new HashSet<CategoriaVO>();
    
    private String estado;
    
    private String codigoMoeda;
    
    private Boolean descontoSoNaTarifa;
    
    private String empresa;

    /**
     * Separate from precoPromocional and stored as text. Neither value is derived from the other
     * here.
     */
    private String promocional;

    private BigDecimal precoVolta;

    private String tiposPassagem;

    private BigDecimal desconto;

    private String codigoTarifa;

    private String codigoPassagem;

    private String descricaoClasse;

    private String ufOrigem;

    private String prefixoN;

    private Boolean validarNome;

    private String classe;

    /**
     * Returns BigDecimal.ZERO when unset, so a sum over the five base amounts never meets null.
     * For example, a tarifa of 10.00 with no taxa set adds up to 10.00.
     */
    public BigDecimal getValorTarifa() {
        return valorTarifa == null ? BigDecimal.ZERO : valorTarifa;
    }

    public void setValorTarifa(BigDecimal aValorTarifa) {
        valorTarifa = aValorTarifa;
    }

    public BigDecimal getValorTaxa() {
        return valorTaxa == null ? BigDecimal.ZERO : valorTaxa;
    }

    public void setValorTaxa(BigDecimal aValorTaxa) {
        valorTaxa = aValorTaxa;
    }

    public BigDecimal getValorSeguro() {
        return valorSeguro == null ? BigDecimal.ZERO : valorSeguro;
    }

    public void setValorSeguro(BigDecimal aValorSeguro) {
        valorSeguro = aValorSeguro;
    }

    public BigDecimal getValorPedagio() {
        return valorPedagio == null ? BigDecimal.ZERO : valorPedagio;
    }

    public void setValorPedagio(BigDecimal aValorPedagio) {
        valorPedagio = aValorPedagio;
    }

    public BigDecimal getValorOutros() {
        return valorOutros == null ? BigDecimal.ZERO : valorOutros;
    }

    public void setValorOutros(BigDecimal aValorOutros) {
        valorOutros = aValorOutros;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this object's seat row directly.
     */
    public List<Poltrona> getFila1() {
        return fila1;
    }

    /**
     * Stores the given list reference as is. Passing null makes getFila1 return null from then on.
     */
    public void setFila1(List<Poltrona> aFila1) {
        this.fila1 = aFila1;
    }

    public List<Poltrona> getFila2() {
        return fila2;
    }

    public void setFila2(List<Poltrona> aFila2) {
        this.fila2 = aFila2;
    }

    public List<Poltrona> getCorredor() {
        return corredor;
    }

    public void setCorredor(List<Poltrona> aCorredor) {
        this.corredor = aCorredor;
    }

    public List<Poltrona> getFila3() {
        return fila3;
    }

    public void setFila3(List<Poltrona> aFila3) {
        this.fila3 = aFila3;
    }

    public List<Poltrona> getFila4() {
        return fila4;
    }

    public void setFila4(List<Poltrona> aFila4) {
        this.fila4 = aFila4;
    }

	/**
	 * Returned as stored, with no default, so it is null until set.
	 */
	public Integer getPoltronas() {
		return poltronas;
	}

	public void setPoltronas(Integer aPoltronas) {
		poltronas = aPoltronas;
	}
	
	public Integer getBuscaOrigem() {
		return buscaOrigem;
	}

	public void setBuscaOrigem(Integer aBuscaOrigem) {
		buscaOrigem = aBuscaOrigem;
	}

	public Date getBuscaOrigemData() {
		return buscaOrigemData;
	}

	public void setBuscaOrigemData(Date aBuscaOrigemData) {
		buscaOrigemData = aBuscaOrigemData;
	}

	public String getBuscaOrigemHora() {
		return buscaOrigemHora;
	}

	public void setBuscaOrigemHora(String aBuscaOrigemHora) {
		buscaOrigemHora = aBuscaOrigemHora;
	}

	public Integer getBuscaDestino() {
		return buscaDestino;
	}

	public void setBuscaDestino(Integer aBuscaDestino) {
		buscaDestino = aBuscaDestino;
	}

	public Date getBuscaDestinoData() {
		return buscaDestinoData;
	}

	public void setBuscaDestinoData(Date aBuscaDestinoData) {
		buscaDestinoData = aBuscaDestinoData;
	}

	public String getBuscaDestinoHora() {
		return buscaDestinoHora;
	}

	public void setBuscaDestinoHora(String aBuscaDestinoHora) {
		buscaDestinoHora = aBuscaDestinoHora;
	}

	public Integer getServicoOrigem() {
		return servicoOrigem;
	}

	public void setServicoOrigem(Integer aServicoOrigem) {
		servicoOrigem = aServicoOrigem;
	}

	public Date getServicoOrigemData() {
		return servicoOrigemData;
	}

	public void setServicoOrigemData(Date aServicoOrigemData) {
		servicoOrigemData = aServicoOrigemData;
	}

	public String getServicoOrigemHora() {
		return servicoOrigemHora;
	}

	public void setServicoOrigemHora(String aServicoOrigemHora) {
		servicoOrigemHora = aServicoOrigemHora;
	}

	public Integer getServicoDestino() {
		return servicoDestino;
	}

	public void setServicoDestino(Integer aServicoDestino) {
		servicoDestino = aServicoDestino;
	}

	public String getServicoDestinoHora() {
		return servicoDestinoHora;
	}

	public void setServicoDestinoHora(String aServicoDestinoHora) {
		servicoDestinoHora = aServicoDestinoHora;
	}

	public Integer getDiasAcrescentarSaida() {
		return diasAcrescentarSaida;
	}

	public void setDiasAcrescentarSaida(Integer aDiasAcrescentarSaida) {
		diasAcrescentarSaida = aDiasAcrescentarSaida;
	}

	public String getPrefixo() {
		return prefixo;
	}

	public void setPrefixo(String aPrefixo) {
		prefixo = aPrefixo;
	}

	public String getTipo() {
		if (tipo.matches("I|J")) {
			return "Internacional";
		}
		return "Nacional";
	}

	public void setTipo(String aTipo) {
		tipo = aTipo;
	}

	public String getCarro() {
		return carro;
	}

	public void setCarro(String aCarro) {
		carro = aCarro;
	}

	public String getServicoRelacionado() {
		return servicoRelacionado;
	}

	public void setServicoRelacionado(String aServicoRelacionado) {
		servicoRelacionado = aServicoRelacionado;
	}

	public String getPiso() {
		return piso;
	}

	public void setPiso(String aPiso) {
		piso = aPiso;
	}

	public String getServico() {
		return servico;
	}

	public void setServico(String aServico) {
		servico = aServico;
	}

	public Integer getPoltronasEmPe() {
		return poltronasEmPe;
	}

	public void setPoltronasEmPe(Integer aPoltronasEmPe) {
		poltronasEmPe = aPoltronasEmPe;
	}

	public String getTotal1Descricao() {
		return total1Descricao;
	}

	public void setTotal1Descricao(String aTotal1Descricao) {
		total1Descricao = aTotal1Descricao;
	}

	public String getTotal1Valor() {
		return total1Valor;
	}

	public void setTotal1Valor(String aTotal1Valor) {
		total1Valor = aTotal1Valor;
	}

	public String getTotal2Descricao() {
		return total2Descricao;
	}

	public void setTotal2Descricao(String aTotal2Descricao) {
		total2Descricao = aTotal2Descricao;
	}

	public String getTotal2Valor() {
		return total2Valor;
	}

	public void setTotal2Valor(String aTotal2Valor) {
		total2Valor = aTotal2Valor;
	}

	public String getPlataformaInfo1() {
		return plataformaInfo1;
	}

	public void setPlataformaInfo1(String aPlataformaInfo1) {
		plataformaInfo1 = aPlataformaInfo1;
	}

	public String getPlataformaInfo2() {
		return plataformaInfo2;
	}

	public void setPlataformaInfo2(String aPlataformaInfo2) {
		plataformaInfo2 = aPlataformaInfo2;
	}

	/**
	 * Joins the two parts by string concatenation, so an unset part appears as the text null. For
	 * example, plataformaInfo1 set to 12 with plataformaInfo2 unset gives 12null.
	 */
	public String getPlataforma() {
		return (plataformaInfo1 + plataformaInfo2);
	}

	public Integer getAliasOrigem() {
		return aliasOrigem;
	}

	public void setAliasOrigem(Integer aAliasOrigem) {
		aliasOrigem = aAliasOrigem;
	}

	public Integer getAliasDestino() {
		return aliasDestino;
	}

	public void setAliasDestino(Integer aAliasDestino) {
		aliasDestino = aAliasDestino;
	}

	public BigDecimal getPorcentagemDesconto() {
		return porcentagemDesconto;
	}

	public void setPorcentagemDesconto(BigDecimal aPorcentagemDesconto) {
		porcentagemDesconto = aPorcentagemDesconto;
	}

	public BigDecimal getDescontoRetorno() {
		return descontoRetorno;
	}

	/**
	 * Stores the value as given, with no scale or rounding applied.
	 */
	public void setDescontoRetorno(BigDecimal descontoRetorno) {
		this.descontoRetorno = descontoRetorno;
	}

	public BigDecimal getValorTarifaN() {
		return valorTarifaN;
	}

	public void setValorTarifaN(BigDecimal aValorTarifaN) {
		valorTarifaN = aValorTarifaN;
	}

	public BigDecimal getValorTarifaR() {
		return valorTarifaR;
	}

	public void setValorTarifaR(BigDecimal aValorTarifaR) {
		valorTarifaR = aValorTarifaR;
	}

	public BigDecimal getValorTaxaN() {
		return valorTaxaN;
	}

	public void setValorTaxaN(BigDecimal aValorTaxaN) {
		valorTaxaN = aValorTaxaN;
	}

	public BigDecimal getValorSeguroN() {
		return valorSeguroN;
	}

	public void setValorSeguroN(BigDecimal aValorSeguroN) {
		valorSeguroN = aValorSeguroN;
	}

	public BigDecimal getValorPedagioN() {
		return valorPedagioN;
	}

	public void setValorPedagioN(BigDecimal aValorPedagioN) {
		valorPedagioN = aValorPedagioN;
	}

	public BigDecimal getValorOutrosN() {
		return valorOutrosN;
	}

	public void setValorOutrosN(BigDecimal aValorOutrosN) {
		valorOutrosN = aValorOutrosN;
	}

	public String getOrgaoConcedente() {
		return orgaoConcedente;
	}

	public void setOrgaoConcedente(String aOrgaoConcedente) {
		orgaoConcedente = aOrgaoConcedente;
	}

	/**
	 * Kept independent of seguroOpcionalMarcado, so setting one does not change the other.
	 */
	public BigDecimal getValorSeguroOpcional() {
		return valorSeguroOpcional;
	}

	public void setValorSeguroOpcional(BigDecimal aValorSeguroOpcional) {
		valorSeguroOpcional = aValorSeguroOpcional;
	}

	/**
	 * May return null as well as true or false, so auto-unboxing it in a condition throws
	 * NullPointerException when it is unset.
	 */
	public Boolean getSeguroOpcionalMarcado() {
		return seguroOpcionalMarcado;
	}

	public void setSeguroOpcionalMarcado(Boolean aSeguroOpcionalMarcado) {
		seguroOpcionalMarcado = aSeguroOpcionalMarcado;
	}

	public String getCodigoEmpresaServico() {
		return codigoEmpresaServico;
	}

	public void setCodigoEmpresaServico(String aCodigoEmpresaServico) {
		codigoEmpresaServico = aCodigoEmpresaServico;
	}

	public Integer getObrigatoriedade() {
		return obrigatoriedade;
	}

	public void setObrigatoriedade(Integer aObrigatoriedade) {
		obrigatoriedade = aObrigatoriedade;
	}

	public String getNomeEmpresa() {
		return nomeEmpresa;
	}

	public void setNomeEmpresa(String aNomeEmpresa) {
		nomeEmpresa = aNomeEmpresa;
	}

	public String getOrigemTrecho() {
		return origemTrecho;
	}

	public void setOrigemTrecho(String aOrigemTrecho) {
		origemTrecho = aOrigemTrecho;
	}

	public String getCodigoLinha() {
		return codigoLinha;
	}

	public void setCodigoLinha(String aCodigoLinha) {
		codigoLinha = aCodigoLinha;
	}

	public String getCodigoTarifaExcecaoPreco() {
		return codigoTarifaExcecaoPreco;
	}

	public void setCodigoTarifaExcecaoPreco(String aCodigoTarifaExcecaoPreco) {
		codigoTarifaExcecaoPreco = aCodigoTarifaExcecaoPreco;
	}

	public String getDescricaoLinha() {
		return descricaoLinha;
	}

	public void setDescricaoLinha(String aDescricaoLinha) {
		descricaoLinha = aDescricaoLinha;
	}

	public String getTrecho() {
		return trecho;
	}

	public void setTrecho(String aTrecho) {
		trecho = aTrecho;
	}

	public Boolean getPrecoPromocional() {
		return precoPromocional;
	}

	public void setPrecoPromocional(Boolean aPrecoPromocional) {
		precoPromocional = aPrecoPromocional;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public String getCodigoMoeda() {
		return codigoMoeda;
	}

	public void setCodigoMoeda(String codigoMoeda) {
		this.codigoMoeda = codigoMoeda;
	}

	/**
	 * Like the other Boolean properties, reads back null until set, and nothing in this class acts
	 * on it.
	 */
	public Boolean getDescontoSoNaTarifa() {
		return descontoSoNaTarifa;
	}

	public void setDescontoSoNaTarifa(Boolean descontoSoNaTarifa) {
		this.descontoSoNaTarifa = descontoSoNaTarifa;
	}

	public String getEmpresa() {
		return empresa;
	}

	public void setEmpresa(String empresa) {
		this.empresa = empresa;
	}

	public String getPromocional() {
		return promocional;
	}

	public void setPromocional(String promocional) {
		this.promocional = promocional;
	}

	/**
	 * Returned as stored, possibly null. Unlike the base prices, it has no zero default.
	 */
	public BigDecimal getPrecoVolta() {
		return precoVolta;
	}

	public void setPrecoVolta(BigDecimal precoVolta) {
		this.precoVolta = precoVolta;
	}

	public String getTiposPassagem() {
		return tiposPassagem;
	}

	public void setTiposPassagem(String tiposPassagem) {
		this.tiposPassagem = tiposPassagem;
	}

	public BigDecimal getDesconto() {
		return desconto;
	}

	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}

	public String getCodigoTarifa() {
		return codigoTarifa;
	}

	public void setCodigoTarifa(String codigoTarifa) {
		this.codigoTarifa = codigoTarifa;
	}

	public String getCodigoPassagem() {
		return codigoPassagem;
	}

	public void setCodigoPassagem(String codigoPassagem) {
		this.codigoPassagem = codigoPassagem;
	}

	public String getDescricaoClasse() {
		return descricaoClasse;
	}

	public void setDescricaoClasse(String descricaoClasse) {
		this.descricaoClasse = descricaoClasse;
	}

	public String getUfOrigem() {
		return ufOrigem;
	}

	public void setUfOrigem(String ufOrigem) {
		this.ufOrigem = ufOrigem;
	}

	public String getPrefixoN() {
		return prefixoN;
	}

	public void setPrefixoN(String prefixoN) {
		this.prefixoN = prefixoN;
	}

	/**
	 * Null when never set, so a caller treating it as a boolean must decide what null means.
	 */
	public Boolean getValidarNome() {
		return validarNome;
	}

	public void setValidarNome(Boolean validarNome) {
		this.validarNome = validarNome;
	}

	public String getClasse() {
		return classe;
	}

	public void setClasse(String classe) {
		this.classe = classe;
	}

	/**
	 * Returns the live set, so changes made through it are seen by every holder of this object.
	 */
	public Set<CategoriaVO> getCotas() {
		return cotas;
	}

	/**
	 * Replaces the set reference itself. A null argument leaves getCotas returning null.
	 */
	public void setCotas(Set<CategoriaVO> cotas) {
		this.cotas = cotas;
	}
}
