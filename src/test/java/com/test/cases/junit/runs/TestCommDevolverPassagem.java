/*
 * Calls devolverPassagem with the model's Motivo value and, when the result's
 * getPossuiSeguroOpcional is true, also calls devolverSeguroOpcional. setUp requires a logged-in
 * session and a confirmation already stored in the shared test cache by an earlier test. The
 * second call reuses the certificate and the number from the first result, with a flag and a code
 * read from the model. Each exception in either call becomes a test failure carrying its message.
 */
package com.test.cases.junit.runs;

import com.lanbemex.srvp.comm.AS400Comm;
import com.lanbemex.srvp.comm.enums.TipoDevolucaoSeguroOpcional;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;
import com.lanbemex.srvp.comm.returns.transporte.InformacaoDevolucaoPassagem;
import com.lanbemex.srvp.comm.returns.transporte.InformacaoDevolucaoSeguroOpcional;
import com.test.cases.junit.model.Model;
import com.test.cases.junit.model.TestCommCache;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class TestCommDevolverPassagem extends TestComm
{
  @Before
  public void setUp() throws Exception
  {
    Assert.assertTrue(AS400Comm.getInstance().isLogado());
    // Only the presence of the cached confirmation is checked; the value itself is not passed to
    // any call below.
    Assert.assertNotNull(TestCommCache.getInstance().getConfirmacaoDevolucaoPassagem());
  }

  @Test
  public void test()
  {
    InformacaoDevolucaoPassagem informacaoDevolucaoPassagem = null;
    try
    {
      informacaoDevolucaoPassagem = AS400Comm.getInstance().devolverPassagem(
          Model.DevolucaoPassagem.Motivo.getValor());
    }
    catch (AS400MensagemException e)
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
    Assert.assertNotNull(informacaoDevolucaoPassagem);
    // When this is false the test ends after the first call with no further checks.
    if (informacaoDevolucaoPassagem.getPossuiSeguroOpcional())
    {
      InformacaoDevolucaoSeguroOpcional informacaoDevolucaoSeguroOpcional = null;
      try
      {
        // Boolean.parseBoolean gives true only for "true" in any letter case, so any other model
        // value, null included, sends false. Integer.valueOf throws NumberFormatException for a
        // non-numeric code, which the catch below turns into a failure.
        informacaoDevolucaoSeguroOpcional = AS400Comm.getInstance().devolverSeguroOpcional(
            Boolean.parseBoolean(Model.DevolucaoPassagem.DevolucaoViaMenu.getValor()),
            informacaoDevolucaoPassagem.getCertificadoSeguroOpcional(),
            informacaoDevolucaoPassagem.getNumeroPassagem(),
            TipoDevolucaoSeguroOpcional.Normal,
            Integer.valueOf(Model.DevolucaoPassagem.CodigoSeguroOpcionalReceitaDespesa.getValor()));
      }
      catch (AS400MensagemException e)
      {
        Assert.fail(e.getMessage());
      }
      catch (AS400Exception e)
      {
        Assert.fail(e.getMessage());
      }
      catch (NumberFormatException e)
      {
        Assert.fail(e.getMessage());
      }
      catch (AS400TimeOutException e)
      {
        Assert.fail(e.getMessage());
      }
      // Asserted only inside the branch, so a result without optional insurance needs no second
      // reply.
      Assert.assertNotNull(informacaoDevolucaoSeguroOpcional);
    }
  }
}
