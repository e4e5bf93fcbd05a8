// Stand-in for the channel SDK's answer once it has been released for exit.
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNExitListener {
	void onCompleted();
}
