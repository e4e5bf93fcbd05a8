/*
 * Reads device and network values as strings from Android system services and Build fields. Nulls
 * from those services become empty strings through orEmpty. The device ID and IMSI reads also
 * catch SecurityException, which Android throws when phone-state permission is missing, and return
 * an empty string instead.
 */
package com.belveria.fnsdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * This device's values for GetDeviceInfo, read through Android's own APIs. A value that Android
 * withholds (no permission, no SIM) is an empty string.
 */
public class PhoneTools {

	/**
	 * Returns reqGlEsVersion as the packed int the system reports, without decoding it into a
	 * version string.
	 */
	public static int getOpenglEsVersion(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		return am.getDeviceConfigurationInfo().reqGlEsVersion;
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	@SuppressWarnings("deprecation")
	public static String getDeviceID(Context context) {
		// Without phone-state permission Android throws here rather than returning null, so both
		// outcomes end as an empty string.
		try {
			return orEmpty(telephony(context).getDeviceId());
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getIMSI(Context context) {
		try {
			return orEmpty(telephony(context).getSubscriberId());
		} catch (SecurityException e) {
			return "";
		}
	}

	/**
	 * Unlike the two reads above, this one catches no SecurityException; only a null result is
	 * turned into an empty string.
	 */
	public static String getOperator(Context context) {
		return orEmpty(telephony(context).getSimOperatorName());
	}

	@SuppressWarnings("deprecation")
	public static String getNetWorkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network there is nothing to classify, so the caller gets an empty string
		// instead of a type.
		if (info == null) {
			return "";
		}
		// WIFI, or the mobile network's kind, such as LTE
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : orEmpty(info.getSubtypeName());
	}

	@SuppressWarnings("deprecation")
	public static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		return orEmpty(wifi.getConnectionInfo().getMacAddress());
	}

	/**
	 * Gives the pixel size as width*height in the current orientation, for example 1080*2340.
	 */
	public static String getWeithAndHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getOSName() {
		return "Android";
	}

	public static String getPhoneBrand() {
		return Build.BRAND;
	}

	public static String getPhoneType() {
		return Build.MODEL;
	}

	/**
	 * The one null guard that every string getter above passes its result through.
	 */
	private static String orEmpty(String value) {
		return value == null ? "" : value;
	}
}
