// Stand-in for iFlytek speech's error: a code and its description.
package com.iflytek.cloud;

public class SpeechError extends Exception {
	/** Nothing was heard. */
	public static final int NO_SPEECH = 10118;

	private final int code;

	public SpeechError(int code, String description) {
		super(description);
		this.code = code;
	}

	/** The description, with the code when withCode is true. */
	public String getPlainDescription(boolean withCode) {
		return withCode ? getMessage() + "(错误码:" + code + ")" : getMessage();
	}
}
