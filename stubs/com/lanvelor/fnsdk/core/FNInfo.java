// Stand-in for the channel SDK's platform information.
package com.lanvelor.fnsdk.core;

import com.lanvelor.fnsdk.platform.FNConfig;

public class FNInfo {
	/** The channel's platform id, as its config gives it. */
	public static String getRawFNPid() {
		return FNConfig.fn_platformId;
	}
}
