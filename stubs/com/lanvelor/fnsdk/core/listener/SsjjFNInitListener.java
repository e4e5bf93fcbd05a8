// Stand-in for the channel SDK's answer to init.
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNInitListener {
	void onSucceed();

	void onFailed(String error);
}
