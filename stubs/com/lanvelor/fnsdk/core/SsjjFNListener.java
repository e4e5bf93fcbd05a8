// Stand-in for the channel SDK's callback of invoke: code, message and the answer's parameters.
package com.lanvelor.fnsdk.core;

public interface SsjjFNListener {
	void onCallback(int code, String msg, SsjjFNParams params);
}
