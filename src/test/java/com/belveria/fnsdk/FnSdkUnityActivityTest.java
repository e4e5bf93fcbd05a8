/*
 * Drives FnSdkUnityActivity as Unity would and checks the JSON callbacks that come back through
 * UnityPlayer.messages, along with the SDK calls shown in the log. Before each test, setUp clears
 * the SDK, special API and message state, and take() then drains the main looper and the messages,
 * so each assertion sees only replies to its own calls. Tests choose how the SDK answers by
 * setting error, pay and update answers or removing supported functions, then press dialog buttons
 * through the dialog shadows. Exit paths are checked through process kills, a SecurityManager that
 * blocks System.exit, and the relaunch alarm.
 */
package com.belveria.fnsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.widget.EditText;

import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.unity3d.player.UnityPlayer;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class FnSdkUnityActivityTest {
	/**
	 * Short names for the positive and negative buttons of whichever dialog is shown last.
	 */
	private static final int OK = AlertDialog.BUTTON_POSITIVE, NO = AlertDialog.BUTTON_NEGATIVE;
	private FnSdkUnityActivity a;

	@Before
	public void setUp() {
		SsjjFNSDK.reset();
		SsjjFNSpecial.reset();
		UnityPlayer.messages.clear();
		AndroidCallbackUnity.getInstance().Init("StartUp");
	}

	private static SsjjFNSDK sdk() {
		return SsjjFNSDK.getInstance();
	}

	private void launch() {
		a = Robolectric.buildActivity(FnSdkUnityActivity.class).setup().get();
		// Drops the startup init and update replies, so the test's first take() holds only its own
		// messages.
		take();
	}

	/** The JSON bodies Unity received since the last call, one a line. */
	private static String take() {
		// Messages may be posted to the main thread, so the looper is drained before they are
		// read.
		ShadowLooper.idleMainLooper();
		List<String> out = new ArrayList<>();
		for (String m : UnityPlayer.messages) {
			// Keeps only the JSON body after the first ": ", so "StartUp.OnAndroidCallback: {...}"
			// becomes "{...}".
			out.add(m.substring(m.indexOf(": ") + 2));
		}
		UnityPlayer.messages.clear();
		return String.join("\n", out);
	}

	/**
	 * Builds the exact expected body; for example j("0", "ACT_INIT_SUCC") gives
	 * {"res":"0","Action":"ACT_INIT_SUCC"}.
	 */
	private static String j(String res, String action) {
		return "{\"res\":\"" + res + "\",\"Action\":\"" + action + "\"}";
	}

	private static String log(String tag) {
		List<String> out = new ArrayList<>();
		for (ShadowLog.LogItem i : ShadowLog.getLogsForTag(tag)) {
			out.add(i.msg);
		}
		// Joins the log messages for one tag with "|", so the tests can compare the order of SDK
		// calls as one string.
		return String.join("|", out);
	}

	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String click(int button) {
		dialog().getButton(button).performClick();
		return take();
	}

	/** Types name into the SDK's open sign-in dialog and presses the button. */
	private static String signIn(String name, int button) {
		((EditText) shadowOf(dialog()).getView()).setText(name);
		// The typed name is read only when the button is pressed, so the text must be set before
		// the click.
		return click(button);
	}

	/**
	 * A regex for the login reply: braces are escaped, and loginTime matches any digits because it
	 * is a time value.
	 */
	private static String user(String name, String suid, String action) {
		return "\\{\"username\":\"" + name + "\",\"suid\":\"" + suid
				+ "\",\"ext\":\\{\"platformId\":\"176\",\"loginTime\":\\d+\\},\"Action\":\"" + action + "\"\\}";
	}

	@Test
	public void startUpInitsSdkAndChecksUpdate() {
		a = Robolectric.buildActivity(FnSdkUnityActivity.class).setup().get();
		// On startup, init success is expected before the update-check reply, in that order and
		// with nothing else in between.
		assertEquals(j("0", "ACT_INIT_SUCC") + "\n" + j("0", "ACT_UPDATE_SUCC"), take());
		assertTrue(a.getHasInitSDKSucc());
		// The log tag has leading and trailing spaces, which must match exactly.
		assertTrue(log(" belveria log  ").contains("belveria Init Speech  3"));
	}

	@Test
	public void failedInitShowsRetryDialogThatInitsAgain() {
		// Makes init fail so that the retry dialog appears; init is only made to succeed again
		// further down, right before OK is pressed.
		sdk().setInitError("no network");
		a = Robolectric.buildActivity(FnSdkUnityActivity.class).setup().get();
		assertEquals(j("-1", "ACT_INIT_FAILD"), take());
		assertFalse(a.getHasInitSDKSucc());
		sdk().setInitError(null);
		// Pressing OK on the retry dialog runs init again, this time with no error set.
		String got = click(OK);
		assertTrue(got, got.contains(j("0", "ACT_INIT_SUCC")));
		assertTrue(a.getHasInitSDKSucc());
	}

	@Test
	public void supportListGoesToNamedObject() {
		launch();
		// Each removed function is expected as "false" in the support list, and the functions left
		// in place as "true".
		sdk().removeFunc(SsjjFNTag.FUNC_showBBS);
		sdk().removeFunc(SsjjFNTag.FUNC_switchUser);
		a.setAndroidCallbackUnityObjectName("GameRoot");
		a.initSupportFuncCallBackUnity();
		ShadowLooper.idleMainLooper();
		// The pairs of name and flag are joined with the control character \1, in the order the
		// test expects.
		String msg = String.join("\1", "hideFloatBar", "true", "logout", "true", "showBBS", "false", "showFloatBar",
				"true", "showGameCenter", "true", "showPlatformExitDialog", "true", "showUserCenter", "true",
				"switchUser", "false");
		assertEquals(List.of("GameRoot.OnAndroidCallback: {\"msg\":\"" + msg + "\",\"Action\":\"ACT_CHECK_SUPPORT\"}"),
				UnityPlayer.messages);
	}

	@Test
	public void loginAnswersAccountCancelAndFailure() {
		launch();
		// In debug mode login answers at once with testUser and suid 26248, and no sign-in dialog
		// is shown.
		a.setDebug("TRUE");
		a.login();
		assertTrue(take().matches("\\{\"username\":\"testUser\",\"suid\":\"26248\",\"ext\":.+,\"Action\":\"ACT_LOGIN_SUCC\"}"));
		assertNull(dialog());
		a.setDebug("false");
		a.login();
		// The name is trimmed, " ann " becomes ann, and the first two names get suids 10001 and
		// 10002; signing in as ann again returns 10001, so each name keeps its id.
		assertTrue(signIn(" ann ", OK).matches(user("ann", "10001", "ACT_LOGIN_SUCC")));
		a.login();
		assertTrue(signIn("bob", OK).matches(user("bob", "10002", "ACT_LOGIN_SUCC")));
		a.login();
		assertTrue(signIn("ann", OK).matches(user("ann", "10001", "ACT_LOGIN_SUCC")));
		a.login();
		// Cancelling the sign-in dialog gives a failure that has no msg field.
		assertEquals(j("-1", "ACT_LOGIN_FAILD"), signIn("carl", NO));
		a.login();
		// A blank name is rejected with a failure that carries a msg field, unlike the cancel
		// case.
		assertTrue(signIn(" ", OK).matches("\\{\"res\":\"-1\",\"msg\":\"[^\"]+\",\"Action\":\"ACT_LOGIN_FAILD\"}"));
	}

	@Test
	public void logoutAndSwitchUser() {
		launch();
		// A logout with no signed-in user answers as a failed login, not as a logout.
		a.logout();
		assertEquals(j("-1", "ACT_LOGIN_FAILD"), take());
		a.login();
		signIn("ann", OK);
		a.logout();
		assertEquals(j("0", "ACT_LOGIN_LOGOUT"), take());
		a.switchUser();
		assertTrue(signIn("bob", OK).matches(user("bob", "10002", "ACT_LOGIN_SWITCH")));
		// The current dialog is saved so the test can show below that an unsupported switchUser
		// opens no new dialog.
		AlertDialog last = dialog();
		sdk().removeFunc(SsjjFNTag.FUNC_switchUser);
		a.switchUser();
		// With switchUser removed, the call falls back to a logout reply.
		assertEquals(j("0", "ACT_LOGIN_LOGOUT"), take());
		assertSame(last, dialog());
	}

	@Test
	public void payAnswersUnpaidUnlessSetOtherwise() {
		launch();
		pay();
		// The default pay answer is res 1. The log shows how the arguments map: uid is the 1st,
		// productName the 2nd, price the 4th, productCount the 5th, serverId the 9th, roleId the
		// 11th and productId the 7th.
		assertEquals(j("1", "ACT_PAY_BACK"), take());
		assertTrue(log("SsjjFNSDK").contains("pay productId=p7 productName=Gems price=6 productCount=60 uid=u1 roleId=r1 serverId=s1"));
		// Succeed maps to res 0 and cancel maps to res 2.
		sdk().setPayAnswer(SsjjFNPayListener::onSucceed);
		pay();
		assertEquals(j("0", "ACT_PAY_BACK"), take());
		sdk().setPayAnswer(SsjjFNPayListener::onCancel);
		pay();
		assertEquals(j("2", "ACT_PAY_BACK"), take());
	}

	private void pay() {
		a.pay("u1", "Gems", "60 gems", "6", "60", 10, "p7", "gem", "s1", "Hero", "r1", "5", "cb");
	}

	@Test
	public void platformPagesOpenOnlyWhenSupported() {
		launch();
		a.showUserCenter();
		a.showBBS();
		a.showGameCenter();
		a.showFloatBar();
		a.hideFloatBar();
		take();
		// Each supported page call reaches the SDK in the same order it was made, and no message
		// goes to Unity.
		assertTrue(log("SsjjFNSDK").endsWith("showUserCenter|showBBS|showGameCenter|showFloatBar|hideFloatBar"));
		sdk().removeFunc(SsjjFNTag.FUNC_showGameCenter);
		ShadowLog.clear();
		a.showGameCenter();
		// With the game center removed, the call reaches neither Unity nor the SDK; only a local
		// log line explains why.
		assertEquals("", take());
		assertEquals("", log("SsjjFNSDK"));
		assertTrue(log(" belveria log  ").contains("不支持游戏中心"));
	}

	private String update(Consumer<SsjjFNUpdateListener> answer) {
		// Sets how the SDK answers the next update check, runs the check and returns Unity's
		// replies.
		sdk().setUpdateAnswer(answer);
		a.checkUpdate();
		return take();
	}

	@Test
	public void updateCheckAnswers() {
		launch();
		assertEquals(j("-2", "ACT_UPDATE_FAILD"), update(SsjjFNUpdateListener::onNetWorkError));
		assertEquals(j("-1", "ACT_UPDATE_FAILD"), update(SsjjFNUpdateListener::onCheckVersionFailure));
		assertEquals(j("2", "ACT_UPDATE_SUCC"), update(SsjjFNUpdateListener::onForceUpdateLoading));
		// A normal update that is loading sends nothing to Unity and keeps the process alive.
		assertEquals("", update(SsjjFNUpdateListener::onNormalUpdateLoading));
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		// Cancelling a forced update sends a cancel, then a finish, and then kills the process.
		assertEquals(j("-1", "ACT_UPDATE_CANCEL") + "\n" + j("0", "ACT_FINISH_GAME"),
				update(SsjjFNUpdateListener::onCancelForceUpdate));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void exitDialogs() {
		launch();
		// Confirming exit sends two replies, an OK and then a finish; declining sends a single
		// cancel.
		String exit = j("0", "ACT_EXIT_GAME_OK") + "\n" + j("0", "ACT_FINISH_GAME"), stay = j("1", "ACT_EXIT_GAME_CANCEL");
		a.showExitDialog();
		take();
		// When the platform exit dialog is supported, this message is shown; below, without it,
		// the shorter fallback message is shown.
		assertEquals("确定退出游戏吗？", shadowOf(dialog()).getMessage());
		assertEquals(stay, click(NO));
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		a.showExitDialog();
		assertEquals(exit, click(OK));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// Clears the kill record, so the kill asserted later comes from the fallback dialog path.
		ShadowProcess.clearKilledProcesses();
		sdk().removeFunc(SsjjFNTag.FUNC_showPlatformExitDialog);
		a.showExitDialog();
		take();
		assertEquals("确定退出吗？", shadowOf(dialog()).getMessage());
		assertEquals(stay, click(NO));
		a.showExitDialog();
		assertEquals(exit, click(OK));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// In ShowDialogMessage the negative button, here labelled quit, is expected to exit the
		// game.
		a.ShowDialogMessage("m", null, "play on", "quit");
		assertEquals(exit, click(NO));
	}

	@Test
	@SuppressWarnings("removal")
	public void releaseSetsRelaunchAlarmAndExits() {
		launch();
		SecurityManager old = System.getSecurityManager();
		// Installs a SecurityManager so System.exit throws and the test JVM keeps running. Other
		// permission checks are allowed, and the exit status ends up in the exception message.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission p) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			a.releaseSDKAndExitApp();
			fail("no System.exit");
		} catch (SecurityException e) {
			// The release path is expected to call System.exit with status 2.
			assertEquals("exit 2", e.getMessage());
		} finally {
			System.setSecurityManager(old);
		}
		assertTrue(log("SsjjFNSDK").contains("exit: released"));
		AlarmManager am = (AlarmManager) a.getSystemService(Context.ALARM_SERVICE);
		// Before exiting, an RTC alarm holding an activity PendingIntent is set, which relaunches
		// this launcher activity.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC, alarm.type);
		assertTrue(shadowOf(alarm.operation).isActivityIntent());
		Intent relaunch = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(FnSdkUnityActivity.class.getName(), relaunch.getComponent().getClassName());
		assertTrue(relaunch.hasCategory(Intent.CATEGORY_LAUNCHER));
	}

	@Test
	public void gameEventsOauthAndPidReachSdk() {
		launch();
		a.logLoginFinish("u1");
		a.logSelectServer("3", "ann", "s1");
		a.logCreateRole("r1", "Hero", "s1", "North");
		a.logEnterGame("r1", "Hero", "3", "s1", "North");
		a.logRoleLevel("4", "s1");
		a.SetOauthData("token=abc");
		take();
		// The game events and the OAuth data reach the SDK in the order they were called, each one
		// logged with its named arguments.
		assertTrue(log("SsjjFNSDK").endsWith("logLoginFinish uid=u1|logSelectServer roleLevel=3 userName=ann serverId=s1"
				+ "|logCreateRole roleId=r1 roleName=Hero serverId=s1 serverName=North"
				+ "|logEnterGame roleId=r1 roleName=Hero roleLevel=3 serverId=s1 serverName=North"
				+ "|logRoleLevel roleLevel=4 serverId=s1|setOauthData token=abc"));
		// The raw pid equals FNConfig.fn_platformId.
		assertEquals("176", a.GetRawFNPid());
	}

	@Test
	public void lifecycleReachesSdk() {
		ActivityController<FnSdkUnityActivity> c = Robolectric.buildActivity(FnSdkUnityActivity.class).setup();
		c.newIntent(new Intent("open"));
		c.get().onActivityResult(7, 1, null);
		// setup() has already run create, start and resume, so the log starts with init, onStart
		// and onResume. A restart logs onRestart and then onStart.
		c.pause().stop().restart().resume().pause().stop().destroy();
		assertEquals("init platformId=176|onStart|onResume|onNewIntent Intent { act=open }"
				+ "|onActivityResult requestCode=7 resultCode=1|onPause|onStop|onRestart|onStart|onResume"
				+ "|onPause|onStop|onDestroy", log("SsjjFNSDK"));
	}
}
