/*
 * Fetches a list of service schemas through the test cache with fixed arguments, prints each entry
 * and stores the list back in the cache. setUp clears the single cached schema, not the list, and
 * requires a logged-in session. Checked exceptions are not caught here and fail the test directly.
 */
package com.test.cases.junit.runs;

import com.lanbemex.srvp.comm.AS400Comm;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;
import com.lanbemex.srvp.comm.returns.transporte.ServicoEsquemaLista;
import com.test.cases.junit.model.TestCommCache;

import java.io.IOException;
import java.util.List;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class TestCommConsultarServicoEsquemaList extends TestComm
{
  @Before
  public void setUp() throws Exception
  {
    TestCommCache.getInstance().setServicoEsquema(null);
    Assert.assertTrue(AS400Comm.getInstance().isLogado());
  }

  @Test  
  public void testServicoEsquemaList() throws AS400MensagemException, AS400TimeOutException, IOException, AS400Exception
  {
    List<ServicoEsquemaLista> list = null;
    
    list = TestCommCache.getInstance().getServicoEsquemaList("N", "001", "011", "0000");
    
    // A null list throws NullPointerException here; an empty list passes without running any
    // assertion.
    for(ServicoEsquemaLista servicoEsquemaLista : list)
    {
      System.out.println(servicoEsquemaLista.toString());
      Assert.assertNotNull(servicoEsquemaLista);
    }
    
    TestCommCache.getInstance().setServicoEsquemaList(list);
  }
}
