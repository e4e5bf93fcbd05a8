/*
 * Asks the SDK to open the assistant's customer-service function by invoking
 * API_4399AssiSupportFunc with AssiFunc.SHOW_OCS under KEY_ASSI_FUNCS, and only logs the outcome.
 */
package com.belveria.fnjm;

import android.util.Log;

import com.belveria.fnsdk.FnSdkUnityActivity;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;

public class SpecialApiUtil {

	public static void ShowOCS(final FnSdkUnityActivity mActivity) {

		SsjjFNParams

		inputParams = new SsjjFNParams();

		inputParams.addObj(SpecialApi4399.KEY_ASSI_FUNCS,

				SpecialApi4399.AssiFunc.SHOW_OCS);
		Log.i("  belveria  ShowOCS   ", "ShowOCS");
		SsjjFNSpecial.getInstance().invoke(mActivity,

				SpecialApi4399.API_4399AssiSupportFunc, inputParams,

				new SsjjFNListener() {

					@Override
					public void onCallback(int code, String msg,
							SsjjFNParams params) {
						// Only CODE_FAILED counts as failure; cancel and loading codes take the
						// success branch.
						if (code == SpecialApi4399.CODE_FAILED) {
							Log.e("  belveria  ShowOCS   ", "   failed:  ：" + msg
									);
						} else {
							Log.e("  belveria  ShowOCS   ", "   success "
									);
						}
					}
				});
	}

}
