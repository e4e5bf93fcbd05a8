// Stand-in for the channel SDK's answer to a payment.
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNPayListener {
	void onSucceed();

	void onFailed(String error);

	void onCancel();
}
