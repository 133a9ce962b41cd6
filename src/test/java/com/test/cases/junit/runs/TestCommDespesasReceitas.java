/*
 * Sends one raw ConfirmarReceitaDespesa command to the AS400 connection and checks that the reply
 * is not an error message. The command is the command code, the model's point-of-sale code, a
 * fixed record and the CHR13 terminator, passed whole to enviarComando. validaComando fails the
 * test with the full reply when its prefix matches MensagemErro's code.
 */
package com.test.cases.junit.runs;

import com.lanbemex.srvp.comm.AS400Base;
import com.lanbemex.srvp.comm.AS400Comm;
import com.lanbemex.srvp.comm.enums.Comando;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;
import com.lanbemex.srvp.comm.utilerias.Utilerias;
import com.test.cases.junit.model.Model;

import java.io.IOException;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class TestCommDespesasReceitas extends TestComm
{
  private static final String	CHR13	= AS400Base.CHR13;

  @Before
  public void setUp() throws Exception
  {
    Assert.assertTrue(AS400Comm.getInstance().isLogado());
  }

  @Test
  public void confirmaDespesasReceitas()
  {
    StringBuilder cmd = new StringBuilder(Comando.ConfirmarReceitaDespesa.getCodigo());
    cmd.append(Model.Login.PontoVendaCodigo.getValor());
    
    // Registro fixo de receita/despesa usado no teste
    cmd.append("2N0036I100000010000teste1    555555522222233330000000000 N000000        N      0000000000000000000000               0150406 0000000000000000000000               0150406                                                                            ");
    // Appended after every field as the terminator taken from AS400Base.
    cmd.append(CHR13);
    
    String retornoAS400 = null;
    try
    {
      retornoAS400 = AS400Comm.getInstance().enviarComando(cmd.toString());
      // Printed only after enviarComando returns, so nothing is printed when it throws.
      System.out.println(cmd.toString());
      System.out.println(retornoAS400);
      
      validaComando(retornoAS400);
    }
    catch (IOException e)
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
    Assert.assertNotNull(retornoAS400);
    Assert.assertTrue(!retornoAS400.isEmpty());
  }

  private void validaComando(String retornoAS400)
  {
    // Compares the part of the reply picked by Mid with arguments 1 and 2 against MensagemErro's
    // code; on a match the whole reply becomes the failure message.
    if (Utilerias.Mid(retornoAS400, 1, 2).equals(Comando.MensagemErro.getCodigo()))
    {
      Assert.fail(retornoAS400);
    }
  }
}
