// Stand-in for the iFlytek speech SDK's EvaluatorResult: the evaluation result text.
package com.iflytek.cloud;

public class EvaluatorResult {
	private final String result;

	public EvaluatorResult(String result) {
		this.result = result;
	}

	public String getResultString() {
		return result;
	}
}
