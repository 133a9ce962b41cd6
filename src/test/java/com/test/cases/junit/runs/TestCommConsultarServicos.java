/*
 * Queries the services between the model's origin and destination on the AS400 connection and
 * saves the last two results in the shared test cache as servico1 and servico2, which
 * TestCommConsultarServico1 and TestCommConsultarServico2 read. setUp only requires a logged-in
 * session. The ignored testMensagem expects the server's message exception for a query with the
 * current date and a null time.
 */
package com.test.cases.junit.runs;

import com.lanbemex.srvp.comm.AS400Comm;
import com.lanbemex.srvp.comm.enums.Modalidade;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;
import com.lanbemex.srvp.comm.returns.transporte.Servicos;
import com.test.cases.junit.model.Model;
import com.test.cases.junit.model.TestCommCache;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Ignore;
import org.junit.Test;

public class TestCommConsultarServicos extends TestComm
{
  @Before
  public void setUp() throws Exception
  {
    Assert.assertTrue(AS400Comm.getInstance().isLogado());
  }

  @Ignore  
  @Test  
  public void testMensagem()
  {
    // Stays null unless the query throws AS400MensagemException; instanceof on null is false, so a
    // call that returns normally fails the assertion below.
    AS400MensagemException e = null;
    try
    {
      AS400Comm.getInstance().consultarServicos(Integer.valueOf(Model.ConsultaServicos.Origem.getValor()),
            Integer.valueOf(Model.ConsultaServicos.Destino.getValor()), Calendar.getInstance(),
            null, Modalidade.VendaNormal, TestCommCache.getInstance().getUsuarioSessao().getGrupo());
    }
    catch (AS400MensagemException ex)
    {
      e = ex;
    }
    catch (AS400Exception ex)
    {
      Assert.fail(ex.getMessage());
    }
    catch (AS400TimeOutException ex)
    {
      Assert.fail(ex.getMessage());
    }
    Assert.assertTrue(e instanceof AS400MensagemException);
    // Compares the whole message text exactly, so any change in the server's wording fails this
    // check.
    Assert
        .assertTrue(e.getMessage().equals("ER07 - Nenhum serviço liga estas localidades nesta data"));
  }
  
  @Test  
  public void test()
  {
    // Both are cleared first, so if this query fails the dependent tests find null and fail in
    // their setUp.
    TestCommCache.getInstance().setServico1(null);
    TestCommCache.getInstance().setServico2(null);
    
    Servicos servicos = null;
    SimpleDateFormat sdfData = new SimpleDateFormat("dd/MM/yyyy");
    SimpleDateFormat sdfHora = new SimpleDateFormat("HH:mm");
    
    try
    {
      Calendar calData = Calendar.getInstance();
      calData.setTime(sdfData.parse(Model.ConsultaServicos.Data.getValor()));
      Calendar calHora = Calendar.getInstance();
      // Only hours and minutes are parsed, in HH:mm form; the date fields of calHora keep the
      // formatter's defaults.
      calHora.setTime(sdfHora.parse(Model.ConsultaServicos.Hora.getValor()));
      servicos = AS400Comm.getInstance().consultarServicos(
          Integer.valueOf(Model.ConsultaServicos.Origem.getValor()),
          Integer.valueOf(Model.ConsultaServicos.Destino.getValor()),
          calData, calHora, Modalidade.VendaNormal,
          TestCommCache.getInstance().getUsuarioSessao().getGrupo());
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
    Assert.assertNotNull(servicos);
    Assert.assertTrue(!servicos.getLista().isEmpty());
    // The last service goes to servico1 and the second-to-last, when there is one, to servico2.
    TestCommCache.getInstance().setServico1(servicos.getLista().get(servicos.getLista().size() - 1));
    // With a single service, servico2 keeps the null set above; with three services at indexes 0
    // to 2, servico1 gets index 2 and servico2 index 1.
    if (servicos.getLista().size() > 1)
      TestCommCache.getInstance().setServico2(servicos.getLista().get(servicos.getLista().size() - 2));
  }
}
