package com.test.cases.cucumber;

import cucumber.api.CucumberOptions;
import cucumber.api.junit.Cucumber;

import org.junit.runner.RunWith;

/**
 * Runs the Portuguese features (src/test/resources/features) with the steps of
 * com.test.cases.cucumber.runs.
 */
@RunWith(Cucumber.class)
@CucumberOptions(features = "classpath:features", glue = "com.test.cases.cucumber.runs")
public class TestCommCucumber {
}
