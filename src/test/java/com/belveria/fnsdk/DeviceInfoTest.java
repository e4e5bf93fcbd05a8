/*
 * Builds the launcher activity under Robolectric and checks what it reports to callers. The JSON
 * from GetDeviceInfo is checked field by field against this device's Build values, display metrics
 * and a network set up by the test. It also checks that the OpenGL ES value and openUrl's intent
 * pass through unchanged, and that getPlatform sends the config's platform values to the named
 * Unity object.
 */
package com.belveria.fnsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
	/**
	 * JUnit makes a new test instance for each test method, so each test gets a freshly built and
	 * resumed activity.
	 */
	private final FnSdkUnityActivity activity = Robolectric.buildActivity(FnSdkUnityActivity.class).setup().get();

	@Test
	public void deviceInfoIsThisDevicesValues() throws Exception {
		// Marks a connected Wi-Fi network as active, so network_type is expected to be WIFI and
		// not a mobile subtype name.
		shadowOf((ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
						NetworkInfo.State.CONNECTED));
		JSONObject info = new JSONObject(activity.GetDeviceInfo());
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		assertEquals(Build.VERSION.RELEASE, info.getString("os_version"));
		assertEquals("Android", info.getString("os_name"));
		assertEquals(Build.BRAND, info.getString("phone_brand"));
		assertEquals(Build.MODEL, info.getString("phone_type"));
		// The key is spelled width_heigth in the JSON, and the test must use that exact spelling.
		assertEquals(dm.widthPixels + "*" + dm.heightPixels, info.getString("width_heigth"));
		assertEquals("WIFI", info.getString("network_type"));
		// No subscriber ID is available under Robolectric, so the withheld value is expected as an
		// empty string rather than a missing key.
		assertEquals("", info.getString("imsi"));
	}

	@Test
	public void openglEsVersionIsWhatTheDeviceReports() {
		ConfigurationInfo config = new ConfigurationInfo();
		// An arbitrary packed value is set, so the test passes only if the activity returns it
		// exactly as reported.
		config.reqGlEsVersion = 0x30002;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(config);
		assertEquals(0x30002, activity.GetOpenglEsVersion());
	}

	@Test
	public void openUrlStartsTheBrowserIntent() {
		activity.openUrl("https://example.com/news");
		// The intent is taken from the activity's started-activity queue, so openUrl must have
		// started it through this activity.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("https://example.com/news", started.getDataString());
	}

	@Test
	public void platformInfoAndStringsComeFromTheConfigAndResources() {
		// Names the callback object StartUp, so each message Unity receives begins with
		// "StartUp.OnAndroidCallback: ".
		AndroidCallbackUnity.getInstance().Init("StartUp");
		activity.getPlatform();
		assertTrue(UnityPlayer.messages.contains(
				"StartUp.OnAndroidCallback: {\"platformId\":\"176\",\"platformTag\":\"4399hezi\",\"Action\":\"ACT_PLATFORM_INFO\"}"));
		assertEquals("开始说话", activity.getString(R.string.text_begin));
	}
}
