/*
 * Connects the shared AS400Comm instance to the server and port read from Model.Servidor and
 * passes only if conectar returns true.
 */
package com.test.cases.junit.runs;

import com.lanbemex.srvp.comm.AS400Comm;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.test.cases.junit.model.Model;

import org.junit.Assert;
import org.junit.Test;

public class TestCommConectar extends TestComm {

  @Test
  public void test() {
    try {
      Assert.assertTrue(AS400Comm.getInstance().conectar(
          Model.Servidor.Server.getValor(),
          Integer.valueOf(Model.Servidor.Port.getValor())));
    } catch (NumberFormatException e) {
      // Integer.valueOf throws this when the configured port text is not a whole number.
      Assert.fail(e.getMessage());
    } catch (AS400Exception e) {
      Assert.fail(e.getMessage());
    }
  }

}
