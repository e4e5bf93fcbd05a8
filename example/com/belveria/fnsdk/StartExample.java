package com.belveria.fnsdk;

import android.content.Context;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: launches the app's launcher activity under Robolectric, as Android does, then does
 * Unity's part: names the callback GameObject and calls a few public methods as a Unity script
 * would. Each message that Unity receives is printed by the UnityPlayer stand-in.
 * Run: mvn -q test -Pstart
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		System.out.println("Launching " + launch.getComponent().flattenToShortString());
		FnSdkUnityActivity activity = Robolectric.buildActivity(FnSdkUnityActivity.class, launch).setup().get();
		ShadowLooper.idleMainLooper();

		activity.setAndroidCallbackUnityObjectName("SdkManager");
		activity.getPlatform();
		activity.initSupportFuncCallBackUnity();
		System.out.println("GetDeviceInfo returned " + activity.GetDeviceInfo());
		activity.checkUpdate();
		activity.pay("10001", "元宝", "60元宝", "6", "1", 10, "p60", "元宝", "s1", "role", "r1", "1", "order-1");
		ShadowLooper.idleMainLooper();
		System.out.println("Unity received " + UnityPlayer.messages.size() + " messages");
	}
}
