/*
 * Requests the detailed data of the second cached service from the AS400 connection and puts the
 * result back in the shared test cache, replacing whatever detail was stored there. setUp clears
 * the cached detail, then requires a logged-in session and a non-null servico2.
 * TestCommConsultarServicos.test sets servico2 only when its query returns more than one service.
 * The call matches TestCommConsultarServico1 except for the chosen service. Each checked exception
 * becomes a test failure carrying its message.
 */
package com.test.cases.junit.runs;

import com.lanbemex.srvp.comm.AS400Comm;
import com.lanbemex.srvp.comm.enums.Modalidade;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;
import com.lanbemex.srvp.comm.returns.transporte.Servico;
import com.lanbemex.srvp.comm.returns.transporte.ServicoDetalhado;
import com.test.cases.junit.model.Model;
import com.test.cases.junit.model.TestCommCache;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class TestCommConsultarServico2 extends TestComm
{
  @Before
  public void setUp() throws Exception
  {
    // Reset first so that a failure before the end leaves null in the cache, not a stale detail.
    TestCommCache.getInstance().setServicoDetalhado(null);
    Assert.assertTrue(AS400Comm.getInstance().isLogado());
    Assert.assertNotNull(TestCommCache.getInstance().getServico2());
  }

  @Test  
  public void testServico2()
  {
    ServicoDetalhado servicoDetalhado = null;
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    Servico servicoEscolhido = TestCommCache.getInstance().getServico2();
    
    try
    {
      Calendar cal = Calendar.getInstance();
      // ParseException is raised here when the model date is not in dd/MM/yyyy form.
      cal.setTime(sdf.parse(Model.ConsultaServicos.Data.getValor()));
      servicoDetalhado = AS400Comm.getInstance().consultarServicoDetalhado(
          Integer.valueOf(Model.ConsultaServicos.Origem.getValor()),
          Integer.valueOf(Model.ConsultaServicos.Destino.getValor()),
          servicoEscolhido.getServico(), cal, Modalidade.VendaNormal,
          TestCommCache.getInstance().getUsuarioSessao().getGrupo(),
          Model.ConsultaServicos.Conexao.getValor());
    }
    catch (AS400MensagemException e)
    {
      Assert.fail(e.getMessage());
    }
    catch (ParseException e)
    {
      Assert.fail(e.getMessage());
    }
    catch (AS400Exception e)
    {
      Assert.fail(e.getMessage());
    }
    catch (AS400TimeOutException e)
    {
      Assert.fail(e.getMessage());
    }
    Assert.assertNotNull(servicoDetalhado);
    // Overwrites any detail stored by the servico1 test, since both use the same cache slot.
    TestCommCache.getInstance().setServicoDetalhado(servicoDetalhado);
  }
}
