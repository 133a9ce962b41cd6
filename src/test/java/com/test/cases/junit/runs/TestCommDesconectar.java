/*
 * Requires an open connection, then asserts that desconectar returns true; an AS400Exception
 * becomes a failure with its message.
 */
package com.test.cases.junit.runs;

import com.lanbemex.srvp.comm.AS400Comm;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class TestCommDesconectar extends TestComm
{
  @Before
  public void setUp() throws Exception
  {
    Assert.assertTrue(AS400Comm.getInstance().isConectado());
  }

  @Test  
  public void test()
  {
    try
    {
      Assert.assertTrue(AS400Comm.getInstance().desconectar());
    }
    catch (AS400Exception e)
    {
      Assert.fail(e.getMessage());
    }
  }
}
