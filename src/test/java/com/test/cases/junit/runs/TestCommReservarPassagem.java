/*
 * Reserves a seat on the service cached in TestCommCache and saves the resulting confirmation back
 * into that cache. setUp needs an active login and a cached ServicoDetalhado, and it sums that
 * service's price parts into totalPassagem. The test then picks a free seat, runs the transaction
 * steps in a fixed order, and asks AS400Comm for the reservation.
 */
package com.test.cases.junit.runs;

import com.lanbemex.srvp.comm.AS400Comm;
import com.lanbemex.srvp.comm.enums.Modalidade;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;
import com.lanbemex.srvp.comm.returns.transporte.ConfirmacaoVendaReservaPassagem;
import com.lanbemex.srvp.comm.returns.transporte.Poltrona;
import com.lanbemex.srvp.comm.returns.transporte.ServicoDetalhado;
import com.lanbemex.srvp.comm.returns.transporte.UsuarioSessao;
import com.test.cases.junit.model.Model;
import com.test.cases.junit.model.TestCommCache;

import java.math.BigDecimal;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class TestCommReservarPassagem extends TestComm {
	
	private UsuarioSessao usuario = null;
	private ServicoDetalhado servicoDetalhado = null;
	private BigDecimal totalPassagem = null;
	
	@Before
	public void setUp() throws Exception {
		Assert.assertTrue( AS400Comm.getInstance().isLogado());
		Assert.assertNotNull( TestCommCache.getInstance().getServicoDetalhado() );
		
		usuario = TestCommCache.getInstance().getUsuarioSessao();
		servicoDetalhado = TestCommCache.getInstance().getServicoDetalhado();
		
		// The total starts at zero and adds tarifa, taxa, pedagio, seguro and outros; for example
		// 50 + 5 + 3 + 2 + 0 gives 60. A null part makes add throw a NullPointerException.
		totalPassagem = BigDecimal.ZERO;
		totalPassagem = totalPassagem.add(servicoDetalhado.getValorTarifa());
		totalPassagem = totalPassagem.add(servicoDetalhado.getValorTaxa());
		totalPassagem = totalPassagem.add(servicoDetalhado.getValorPedagio());
		totalPassagem = totalPassagem.add(servicoDetalhado.getValorSeguro());
		totalPassagem = totalPassagem.add(servicoDetalhado.getValorOutros());

	} 
	
	@Test
	public void test() {
		Poltrona poltrona = buscarPoltronaLivre(servicoDetalhado);
		// With no free seat, the test fails instead of attempting a reservation.
		if (poltrona == null) {
			Assert.fail("Não há poltrona disponível para testes.");
		} else {
			System.out.println("Poltrona: " + poltrona);
			System.out.println("***");
			
			ConfirmacaoVendaReservaPassagem confirmacaoReservaPassagem = null;
			try {
				// The steps run in this order: start in Reserva mode for the service and the
				// user's agency, assign the seat, set the value composition, then finish. Only
				// after that is reservarPassagem called.
				AS400Comm.getInstance().getTransacao().iniciarProcesso(Modalidade.Reserva, servicoDetalhado.getServico(), usuario.getAgencia());
				AS400Comm.getInstance().getTransacao().atribuirPoltrona(Model.CompraPassagem.Categoria.getValor(), poltrona.getDescricao());
				// Boolean.valueOf gives true only for "true" in any letter case, and
				// Integer.valueOf throws NumberFormatException on text that is not a number.
				AS400Comm.getInstance().getTransacao().atribuirComposicaoValorProxyObrigatorio
				(Boolean.valueOf(Model.CompraPassagem.PossuiSeguroOpcional.getValor()),
						Boolean.valueOf(Model.CompraPassagem.PossuiSeguro.getValor()),
						Boolean.valueOf(Model.CompraPassagem.PossuiTaxa.getValor()),
						Integer.valueOf(Model.CompraPassagem.QuantidadeIda.getValor()),
						totalPassagem.doubleValue());
				AS400Comm.getInstance().getTransacao().finalizarProcesso();
			
				confirmacaoReservaPassagem = AS400Comm.getInstance().reservarPassagem(false);
			} catch (AS400MensagemException e) {
				Assert.fail( e.getMessage() );
			} catch (AS400Exception e) {
				Assert.fail( e.getMessage() );
			} catch (AS400TimeOutException e) {
				Assert.fail( e.getMessage() );
			}
			Assert.assertNotNull(confirmacaoReservaPassagem);
			// The confirmation is stored in the shared cache, where other tests can read it.
			TestCommCache.getInstance().setConfirmacaoVendaReservaPassagem(confirmacaoReservaPassagem);
		}
	}
	
	
	 
}
