package com.test.cases.junit.runs;

import com.lanbemex.srvp.comm.AS400Base;
import com.lanbemex.srvp.comm.AS400Comm;
import com.lanbemex.srvp.comm.enums.Comando;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;
import com.lanbemex.srvp.comm.returns.RetornoSFB3;
import com.lanbemex.srvp.comm.returns.transporte.ConsultaPassagemVO;
import com.lanbemex.srvp.comm.utilerias.Utilerias;
import com.test.cases.junit.model.Model;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class TestCommConsultarPassagem extends TestComm
{
  /**
   * Carriage return (byte 13) appended after the fields to end the command sent to the host.
   */
  private static final String	CHR13	= AS400Base.CHR13;

  @Before
  public void setUp() throws Exception
  {
    // Every test here needs an open, logged-in session from an earlier test; it stops before
    // sending anything otherwise.
    Assert.assertTrue(AS400Comm.getInstance().isLogado());
  }

  @Test
  public void consultarPassagem()
  {
    // The command is a fixed-position record: command code, point-of-sale code, two six-digit
    // dates, a one-letter flag and a 30-character field, then the carriage return.
    StringBuilder cmd = new StringBuilder(Comando.ConsultarPassagem.getCodigo());

    cmd.append(Model.Login.PontoVendaCodigo.getValor());
    cmd.append("150401");
    cmd.append("150427");
    cmd.append("D");
    // Pads "A" on the right with spaces to exactly 30 characters so later positions stay aligned.
    cmd.append(Utilerias.formatRightCaracter("A", 30, " "));
    cmd.append(CHR13);

    String retornoAS400 = null;
    try
    {
      retornoAS400 = AS400Comm.getInstance().enviarComando(cmd.toString());
      System.out.println(cmd.toString());
      System.out.println(retornoAS400);

      // Fails here if the first two characters carry the error-message code, before any parsing of
      // the reply.
      validaComando(retornoAS400);

      /*************************
       * Tamanho dos itens de consultaPassagem sendo retornados, nas posições 5 a 8 do retorno.
       */
      int tamItens = Integer.parseInt(retornoAS400.substring(4, 8));

      /*************************
       * Pular os 8 primeiros bytes contendo a mensagem recebida e tamanho dos itens sendo retornados
       ************************/
      retornoAS400 = retornoAS400.substring(8).trim();

      /*************************
       * Instanciar um a lista de retorno para ser populada conforme comando sendo lido
       *************************/
      List<ConsultaPassagemVO> retorno = new ArrayList<ConsultaPassagemVO>();

      ConsultaPassagemVO consultaPassagemVO = null;
      // Only runs while more than one item's length is left: the reply's trailer, shorter than an
      // item, is not read as an item. An item size of 0 reads nothing.
      while (tamItens > 0 && retornoAS400.length() > tamItens)
      {
        consultaPassagemVO = new ConsultaPassagemVO();
        Utilerias.popularObjeto(RetornoSFB3.class, ConsultaPassagemVO.class, consultaPassagemVO, retornoAS400);
        // Moves forward by one fixed-size item.
        retornoAS400 = retornoAS400.substring(tamItens);
        retorno.add(consultaPassagemVO);
      }
      System.out.println(retorno.size());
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
    // After a failed call retornoAS400 may still be null, so this runs after the catch blocks.
    Assert.assertNotNull(retornoAS400);
    Assert.assertTrue(!retornoAS400.isEmpty());
  }

  private void validaComando(String retornoAS400)
  {
    // Mid counts from 1, so this compares the first two characters of the reply.
    if (Utilerias.Mid(retornoAS400, 1, 2).equals(Comando.MensagemErro.getCodigo()))
    {
      Assert.fail(retornoAS400);
    }
  }
}
