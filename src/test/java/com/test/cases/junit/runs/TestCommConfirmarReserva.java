/*
 * Completes a reservation already held in TestCommCache by reading the cached confirmation and
 * service detail. It adds one payment for the full fare, with its other fields from
 * Model.CompraPassagemCheque, to the cached transaction. It then attaches the package returned by
 * buscarPacote and calls confirmarReserva. The test passes when confirmarReserva returns a
 * non-null result.
 */
package com.test.cases.junit.runs;

import com.lanbemex.srvp.comm.AS400Comm;
import com.lanbemex.srvp.comm.enums.TipoPessoa;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;
import com.lanbemex.srvp.comm.returns.transporte.ConfirmacaoVendaReservaPassagem;
import com.lanbemex.srvp.comm.returns.transporte.ServicoDetalhado;
import com.test.cases.junit.model.Model;
import com.test.cases.junit.model.TestCommCache;

import java.math.BigDecimal;
import java.util.Calendar;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class TestCommConfirmarReserva extends TestComm {
	
	@Before
  public void setUp() throws Exception {
    Assert.assertTrue(AS400Comm.getInstance().isLogado());
    // Requires the cache to hold a confirmation already; without one, every test here stops in
    // setUp.
    Assert.assertNotNull(TestCommCache.getInstance().getConfirmacaoVendaReservaPassagem());
  }

  @Test
	public void test() {
	  ConfirmacaoVendaReservaPassagem confirmacaoReservaPassagem = 
      TestCommCache.getInstance().getConfirmacaoVendaReservaPassagem();
	  ServicoDetalhado servicoDetalhado = TestCommCache.getInstance().getServicoDetalhado();
	    
	  // The payment value is the sum of the service's five charges; for example, tarifa 50.00,
	  // taxa 5.00, pedagio 2.50, seguro 1.00 and outros 0.00 give 58.50.
	  BigDecimal totalPassagem = BigDecimal.ZERO;
    	
    totalPassagem = totalPassagem.add(servicoDetalhado.getValorTarifa());
    totalPassagem = totalPassagem.add(servicoDetalhado.getValorTaxa());
    totalPassagem = totalPassagem.add(servicoDetalhado.getValorPedagio());
    totalPassagem = totalPassagem.add(servicoDetalhado.getValorSeguro());
    totalPassagem = totalPassagem.add(servicoDetalhado.getValorOutros());    
        
	  ConfirmacaoVendaReservaPassagem confirmacao = null;
	  try {
	    
      // The BigDecimal total is passed as a double. The percentage fields are parsed from Model
      // text with Double.valueOf, whose NumberFormatException is not caught here. The validity
      // date is the current time at the call.
      confirmacaoReservaPassagem.getTransacao().adicionarFormaPagamento(
        Model.CompraPassagemCheque.Codigo.getValor(), //codigo
        Double.valueOf(Model.CompraPassagemCheque.Porcentagem.getValor()), //porcentagem
        totalPassagem.doubleValue(), //valor
        Double.valueOf(Model.CompraPassagemCheque.PercentualAumentoDesconto.getValor()), //PercentualAumentoDesconto
        Model.CompraPassagemCheque.Entidade.getValor(), //entidade
        Model.CompraPassagemCheque.Agencia.getValor(), //agencia
        TipoPessoa.getByVal(Model.CompraPassagemCheque.Pessoa.getValor()), //pessoa
        Model.CompraPassagemCheque.NumeroDocumento.getValor(), //numero Documento
        Calendar.getInstance().getTime()); //dataValidade
      
      // Asks the host for the package after the payment entry is added, and confirms the
      // reservation with it.
      confirmacaoReservaPassagem.getTransacao().setPacoteCesta(AS400Comm.getInstance().buscarPacote());
      // confirmarReserva takes no argument; the payment and the package are placed on the cached
      // transaction before it is called.
      confirmacao = AS400Comm.getInstance().confirmarReserva();
      
    } catch (AS400MensagemException e) {
      Assert.fail(e.getMessage());
    } catch (AS400Exception e) {
      Assert.fail(e.getMessage());
    } catch (AS400TimeOutException e) {
      Assert.fail(e.getMessage());
    }
	  // Only a non-null confirmation is required; its contents are not checked.
	  Assert.assertNotNull(confirmacao);
    
	}

}
