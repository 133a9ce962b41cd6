/*
 * Fetches a service schema through the test cache with fixed arguments, prints it and stores it
 * back, after setUp clears the cached schema.
 */
package com.test.cases.junit.runs;

import com.lanbemex.srvp.comm.AS400Comm;
import com.lanbemex.srvp.comm.returns.transporte.ServicoEsquema;
import com.test.cases.junit.model.TestCommCache;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class TestCommConsultarServicoEsquema extends TestComm
{
  @Before
  public void setUp() throws Exception
  {
    TestCommCache.getInstance().setServicoEsquema(null);
    Assert.assertTrue(AS400Comm.getInstance().isLogado());
  }

  @Test  
  public void testServicoEsquema()
  {
    ServicoEsquema servicoEsquema = TestCommCache.getInstance().getServicoEsquema("G", "0002", "150707");
    
    // toString runs before the null check, so a null schema ends with NullPointerException instead
    // of the assertion.
    System.out.println(servicoEsquema.toString());
    
    Assert.assertNotNull(servicoEsquema);
    TestCommCache.getInstance().setServicoEsquema(servicoEsquema);
  }
}
