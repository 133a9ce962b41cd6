/*
 * Requests the detailed data of the first cached service from the AS400 connection and puts the
 * result back in the shared test cache. setUp clears the cached detail, then requires a logged-in
 * session and a servico1 already stored in the cache, such as by TestCommConsultarServicos.test.
 * The test parses the model date and passes origin, destination, the chosen service, that date,
 * VendaNormal, the session user's group and the model's Conexao value to
 * consultarServicoDetalhado. Each checked exception becomes a test failure carrying its message.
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

public class TestCommConsultarServico1 extends TestComm
{
  @Before
  public void setUp() throws Exception
  {
    // Cleared first so that, if this test fails before the end, the cache holds null rather than a
    // detail from an earlier run.
    TestCommCache.getInstance().setServicoDetalhado(null);
    Assert.assertTrue(AS400Comm.getInstance().isLogado());
    Assert.assertNotNull(TestCommCache.getInstance().getServico1());
  }

  @Test  
  public void testServico1()
  {
    ServicoDetalhado servicoDetalhado = null;
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    Servico servicoEscolhido = TestCommCache.getInstance().getServico1();
    
    try
    {
      Calendar cal = Calendar.getInstance();
      // The model date must be in dd/MM/yyyy form; any other shape raises ParseException, which
      // fails the test.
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
    // Only reached with a non-null detail, since the assertion above ends the test on null.
    TestCommCache.getInstance().setServicoDetalhado(servicoDetalhado);
  }
}
