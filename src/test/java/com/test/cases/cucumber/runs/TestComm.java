package com.test.cases.cucumber.runs;

/**
 * What the Cucumber step classes share; the features are run by TestCommCucumber.
 */
public abstract class TestComm {
}
