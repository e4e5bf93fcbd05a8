// Stand-in for the channel SDK's parameter bag, handed to invoke and back in its answers.
package com.lanvelor.fnsdk.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class SsjjFNParams {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public SsjjFNParams add(String key, String value) {
		values.put(key, value);
		return this;
	}

	public SsjjFNParams addObj(String key, Object value) {
		values.put(key, value);
		return this;
	}

	/** The value under key as text, or null when there is none. */
	public String get(String key) {
		Object value = values.get(key);
		return value == null ? null : value.toString();
	}

	public Object getObj(String key) {
		return values.get(key);
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
