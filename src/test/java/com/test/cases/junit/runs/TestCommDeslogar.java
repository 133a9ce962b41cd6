/*
 * Requires a logged-in session, then asserts that deslogar returns true. An AS400Exception or
 * AS400TimeOutException fails the test with the exception's message.
 */
package com.test.cases.junit.runs;

import com.lanbemex.srvp.comm.AS400Comm;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class TestCommDeslogar extends TestComm
{
  @Before
  public void setUp() throws Exception
  {
    Assert.assertTrue(AS400Comm.getInstance().isLogado());
  }

  @Test  
  public void test()
  {
    try
    {
      Assert.assertTrue(AS400Comm.getInstance().deslogar());
    }
    catch (AS400Exception e)
    {
      Assert.fail(e.getMessage());
    }
    catch (AS400TimeOutException e)
    {
      Assert.fail(e.getMessage());
    }
  }
}
