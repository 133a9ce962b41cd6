/*
 * Checks that liberarServico on the logged-in AS400Comm instance returns true, and turns each of
 * its checked exceptions into a test failure.
 */
package com.test.cases.junit.runs;

import com.lanbemex.srvp.comm.AS400Comm;
import com.lanbemex.srvp.comm.exceptions.AS400Exception;
import com.lanbemex.srvp.comm.exceptions.AS400MensagemException;
import com.lanbemex.srvp.comm.exceptions.AS400TimeOutException;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class TestCommLiberarServico extends TestComm {

	/**
	 * The call needs a logged-in session; without one, setUp fails before the test runs.
	 */
	@Before
	public void setUp() throws Exception {
		Assert.assertTrue(AS400Comm.getInstance().isLogado());
	}

	@Test
	public void test() {
		try {
			Assert.assertTrue(AS400Comm.getInstance().liberarServico());
		} catch (AS400Exception e) {
			Assert.fail(e.getMessage());
		} catch (AS400MensagemException e) {
			Assert.fail(e.getMessage());
		} catch (AS400TimeOutException e) {
			Assert.fail(e.getMessage());
		}
	}

}
