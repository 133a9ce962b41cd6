/*
 * Gathers the inputs for one trip map as a mutable bean: the service number and date, seven
 * Boolean options, a primitive flag for the origin of the request, four crew members, a vehicle,
 * three place selections and two comment lines. Values are only stored and returned. Nothing here
 * checks that a driver, vehicle or place was chosen, so every object field may be null when read.
 */
package com.lanbemex.srvp.comm.returns.transporte;

import java.util.Calendar;

/**
 * Campos da tela [Confirmar Mapa de Viagem] com que confirmarMapaDeViagem monta o comando do mapa de
 * viagem de um servico numa data.
 */
public class MapaDeViagemVO {

	/**
	 * The service number is an Integer and the date a Calendar kept by reference, so later changes
	 * to the caller's Calendar affect the map being built.
	 */
	private Integer tfServico;

	private Calendar dpData;

	/**
	 * The seven option flags are Boolean wrappers with no default, so an untouched option is null,
	 * not false; unboxing it in a condition throws NullPointerException, so test each with
	 * Boolean.TRUE.equals.
	 */
	private Boolean ckbImpUmPoltronaLinha;

	private Boolean ckbSegundaFolhaInfPreco;

	private Boolean ckbInserirInfAdicional;

	private Boolean ckbOrdenarLocalidade;

	private Boolean ckbImpSinonimoLocalidade;

	private Boolean ckbExcecoesPreco;

	private Boolean ckbSemNomeCliente;

	/**
	 * Unlike the options, this flag is a primitive boolean, so it is false until
	 * setFromTelaVenda(true) is called and can never be null.
	 */
	private boolean fromTelaVenda;

	/**
	 * The two driver and two collector slots are independent references; nothing prevents the same
	 * Tripulante from filling more than one slot, or a second slot from being filled while the
	 * first is empty.
	 */
	private Tripulante combMotorista1;

	private Tripulante combMotorista2;

	private Tripulante combCobrador1;

	private Tripulante combCobrador2;

	/**
	 * Holds the chosen Carro as given, or null when none was picked.
	 */
	private Carro combCarro;

	/**
	 * These are three separate Localidade selections; each may be null, and none is compared with
	 * the others or with the service.
	 */
	private Localidade combBloquearVendaLocalidade;

	private Localidade combSoImpTrechosOrigem;

	private Localidade combEmitidoEm;

	/**
	 * The two free-text comment lines are kept as given, with no length limit or trimming applied
	 * here.
	 */
	private String tfComentario;

	private String tfComentario2;

	public Integer getTfServico() {
		return tfServico;
	}

	public void setTfServico(Integer aTfServico) {
		tfServico = aTfServico;
	}

	public Calendar getDpData() {
		return dpData;
	}

	public void setDpData(Calendar aDpData) {
		dpData = aDpData;
	}

	public Boolean getCkbImpUmPoltronaLinha() {
		return ckbImpUmPoltronaLinha;
	}

	public void setCkbImpUmPoltronaLinha(Boolean aCkbImpUmPoltronaLinha) {
		ckbImpUmPoltronaLinha = aCkbImpUmPoltronaLinha;
	}

	public Boolean getCkbSegundaFolhaInfPreco() {
		return ckbSegundaFolhaInfPreco;
	}

	public void setCkbSegundaFolhaInfPreco(Boolean aCkbSegundaFolhaInfPreco) {
		ckbSegundaFolhaInfPreco = aCkbSegundaFolhaInfPreco;
	}

	public Boolean getCkbInserirInfAdicional() {
		return ckbInserirInfAdicional;
	}

	public void setCkbInserirInfAdicional(Boolean aCkbInserirInfAdicional) {
		ckbInserirInfAdicional = aCkbInserirInfAdicional;
	}

	public Boolean getCkbOrdenarLocalidade() {
		return ckbOrdenarLocalidade;
	}

	public void setCkbOrdenarLocalidade(Boolean aCkbOrdenarLocalidade) {
		ckbOrdenarLocalidade = aCkbOrdenarLocalidade;
	}

	public Boolean getCkbImpSinonimoLocalidade() {
		return ckbImpSinonimoLocalidade;
	}

	public void setCkbImpSinonimoLocalidade(Boolean aCkbImpSinonimoLocalidade) {
		ckbImpSinonimoLocalidade = aCkbImpSinonimoLocalidade;
	}

	public Boolean getCkbExcecoesPreco() {
		return ckbExcecoesPreco;
	}

	public void setCkbExcecoesPreco(Boolean aCkbExcecoesPreco) {
		ckbExcecoesPreco = aCkbExcecoesPreco;
	}

	public Boolean getCkbSemNomeCliente() {
		return ckbSemNomeCliente;
	}

	public void setCkbSemNomeCliente(Boolean aCkbSemNomeCliente) {
		ckbSemNomeCliente = aCkbSemNomeCliente;
	}

	public boolean isFromTelaVenda() {
		return fromTelaVenda;
	}

	public void setFromTelaVenda(boolean aFromTelaVenda) {
		fromTelaVenda = aFromTelaVenda;
	}

	public Tripulante getCombMotorista1() {
		return combMotorista1;
	}

	public void setCombMotorista1(Tripulante aCombMotorista1) {
		combMotorista1 = aCombMotorista1;
	}

	public Tripulante getCombMotorista2() {
		return combMotorista2;
	}

	public void setCombMotorista2(Tripulante aCombMotorista2) {
		combMotorista2 = aCombMotorista2;
	}

	public Tripulante getCombCobrador1() {
		return combCobrador1;
	}

	public void setCombCobrador1(Tripulante aCombCobrador1) {
		combCobrador1 = aCombCobrador1;
	}

	public Tripulante getCombCobrador2() {
		return combCobrador2;
	}

	public void setCombCobrador2(Tripulante aCombCobrador2) {
		combCobrador2 = aCombCobrador2;
	}

	public Carro getCombCarro() {
		return combCarro;
	}

	public void setCombCarro(Carro aCombCarro) {
		combCarro = aCombCarro;
	}

	public Localidade getCombBloquearVendaLocalidade() {
		return combBloquearVendaLocalidade;
	}

	public void setCombBloquearVendaLocalidade(Localidade aCombBloquearVendaLocalidade) {
		combBloquearVendaLocalidade = aCombBloquearVendaLocalidade;
	}

	public Localidade getCombSoImpTrechosOrigem() {
		return combSoImpTrechosOrigem;
	}

	public void setCombSoImpTrechosOrigem(Localidade aCombSoImpTrechosOrigem) {
		combSoImpTrechosOrigem = aCombSoImpTrechosOrigem;
	}

	public Localidade getCombEmitidoEm() {
		return combEmitidoEm;
	}

	public void setCombEmitidoEm(Localidade aCombEmitidoEm) {
		combEmitidoEm = aCombEmitidoEm;
	}

	public String getTfComentario() {
		return tfComentario;
	}

	public void setTfComentario(String aTfComentario) {
		tfComentario = aTfComentario;
	}

	public String getTfComentario2() {
		return tfComentario2;
	}

	public void setTfComentario2(String aTfComentario2) {
		tfComentario2 = aTfComentario2;
	}
}
