/*
 * Relays location updates to Unity. init stores the activity in a static field that both other
 * methods use, so it must run first. reqLocation registers a listener through SsjjFNSDK with a
 * 15000 ms interval, level 3 and caching off; each successful callback shows a tip and sends
 * province and city to Unity as ACT_GET_LOCATION_COMPLETE. unRegisterLocation removes that
 * registration and shows a tip only on success.
 */
package com.belveria.fnsdk;

import com.belveria.fnsdk.utils.ACTION_BACK;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;

public class FnSdkLocation {
	
	private static FnSdkUnityActivity mActivity;
	
	public static void init(FnSdkUnityActivity activity) {
		mActivity = activity;
	}
	
	public static void reqLocation() {
		
		SsjjFNParams inputParams = new SsjjFNParams();
		inputParams.add("interval", "15000");//毫秒数
		inputParams.add("level", "3");//定位精度级别
		inputParams.add("allowCache", "false");//是否启用定位缓存
		
		SsjjFNSDK.getInstance().invoke(mActivity,
		           "tenloc_registerLocationListener",
		            inputParams,
		            new SsjjFNListener() {
						// Counts successful callbacks for this registration, starting at 1; each
						// reqLocation call gets its own listener and thus its own counter.
						int cnt = 1;
	                    @Override
	                    public void onCallback(int code, String msg, SsjjFNParams params) {
	                        // On this SsjjFNSDK call 0 means success, unlike CODE_SUCCEED (1) in
	                        // SpecialApi4399.
	                        if (code == 0) {
	                        	mActivity.showTip("成功 " + cnt++ + "\n" + params);
	                        	String province = params.get("province");
								String city = params.get("city");
								// With province "A" and city "B" this yields
								// "is_ok":true,"province":"A","city":"B", with no enclosing
								// braces, so the Unity side receives bare members.
								String jsonObj = "\"is_ok\":true,\"province\":\"" + province + "\",\"city\":\"" + city + "\"";
								mActivity.onActionToUnity(jsonObj,ACTION_BACK.ACT_GET_LOCATION_COMPLETE);
	                        }
	                        else{
	                        	mActivity.showTip("获取位置失败");
	                        }
	                    }
		           });
	}
	
	public static void unRegisterLocation() {
		SsjjFNParams inputParams = new SsjjFNParams();
		SsjjFNSDK.getInstance().invoke(mActivity,
		           "tenloc_unregisterLocationListener",
		            inputParams,
		            new SsjjFNListener() {

	                    @Override
	                    public void onCallback(int code, String msg, SsjjFNParams params) {
	                        // Any code other than 0 is ignored without a tip.
	                        if (code == 0) {
	                        	mActivity.showTip("unreg 成功 ");
	                        }
	                    }
		           });
	}
	
}
