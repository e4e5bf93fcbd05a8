// Stand-in for the channel SDK's answers from its exit dialog.
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNExitDialogListener {
	void onExit();

	void onCancel();
}
