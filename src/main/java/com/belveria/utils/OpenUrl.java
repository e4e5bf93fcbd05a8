/*
 * Holds the Activity passed to init and uses it to open a URL in an ACTION_VIEW viewer; init must
 * come first.
 */
package com.belveria.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class OpenUrl {
	private static Activity mActivity;

	public static void init(Activity activity) {
		mActivity = activity;
	}

	// 用浏览器打开网页
	public static void openUrl(String url) {
		mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
