// Stand-in for iFlytek speech's utility, which takes the app's appid before a recogniser is made.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
	private static SpeechUtility utility;
	private static int failures;

	/** A test's own call: the next n calls to createUtility throw, as when the library can't load. */
	public static void failSetups(int n) {
		failures = n;
	}

	/** params as "appid=..."; the utility made, or null when no appid is given. */
	public static SpeechUtility createUtility(Context context, String params) {
		if (failures > 0) {
			failures--;
			throw new IllegalStateException();
		}
		for (String param : params.split(",")) {
			if (param.startsWith("appid=") && param.length() > "appid=".length()) {
				utility = new SpeechUtility();
				return utility;
			}
		}
		return null;
	}

	static SpeechUtility getUtility() {
		return utility;
	}
}
