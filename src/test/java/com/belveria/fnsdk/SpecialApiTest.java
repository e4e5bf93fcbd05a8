/*
 * Checks the channel-specific calls on FnSdkUnityActivity and the static helpers in SpecialApi4399
 * against the SsjjFNSpecial log and the dialogs and toasts they show. Before each test, setUp
 * resets both SDK singletons, builds the activity and clears the log, so logs() holds only this
 * test's calls. Every action goes through run(), which drains the main looper and fails if any
 * progress dialog is still showing. The listener l keeps only the last code and params, so each
 * assertion checks the most recent answer, where 1 means success and 0 means failure in these
 * tests.
 */
package com.belveria.fnsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;

import com.belveria.fnjm.SpecialApi4399;
import com.belveria.fnjm.SpecialApi4399.AssiFunc;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpecialApiTest {
	private FnSdkUnityActivity a;
	/**
	 * Written by l on each answer, so each assertion sees only the most recent call.
	 */
	private int code;
	private SsjjFNParams got;
	private final SsjjFNListener l = (c, m, p) -> { code = c; got = p; };

	@Before
	public void setUp() {
		SsjjFNSDK.reset();
		SsjjFNSpecial.reset();
		UnityPlayer.messages.clear();
		a = Robolectric.buildActivity(FnSdkUnityActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		// The log is cleared after startup, so startup lines never show up in logs().
		ShadowLog.clear();
	}

	private static List<String> logs() {
		return ShadowLog.getLogsForTag("SsjjFNSpecial").stream().map(i -> i.msg).collect(Collectors.toList());
	}

	/** Runs r; every progress dialog must be gone afterwards. */
	private static void run(Runnable r) {
		r.run();
		ShadowLooper.idleMainLooper();
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof ProgressDialog) assertFalse(d.isShowing());
	}

	private static String dialog(Runnable r) {
		run(r);
		ShadowAlertDialog d = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// Formatted as title:message, for example 个人资料:name: bob\nuserId: 10002.
		return d.getTitle() + ":" + d.getMessage();
	}

	private static String toast(Runnable r) {
		int n = ShadowToast.shownToastCount();
		run(r);
		// Exactly one new toast must appear, so a call that shows no toast, or two, fails here.
		assertEquals(n + 1, ShadowToast.shownToastCount());
		return ShadowToast.getTextOfLatestToast();
	}

	private void signIn(String name) {
		run(a::login);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText(name);
		// A positive click with the name set signs in; the looper is then drained so the login
		// reply is delivered.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void channelExtrasCalledOnlyWhereSupported() {
		run(() -> { a.qihooRegRealName(); a.qihooQueryAntiAddiction(); a.ucShowVipPage(); });
		// While supported, each extra is called on SsjjFNSpecial once, in the order the activity
		// calls it.
		assertEquals(List.of("qihooRegRealName", "qihooQueryAntiAddiction", "ucShowVipPage"), logs());
		ShadowLog.clear();
		for (String api : new String[] { SsjjFNTag.API_qihooRegRealName, SsjjFNTag.API_qihooQueryAntiAddiction,
				SsjjFNTag.API_ucShowVipPage })
			SsjjFNSpecial.getInstance().removeApi(api);
		run(() -> { a.qihooRegRealName(); a.qihooQueryAntiAddiction(); a.ucShowVipPage(); });
		assertEquals(List.of(), logs());
	}

	@Test
	public void momoFriendsProfilesSharesAndPages() {
		Runnable[] shares = { a::momoGetShareWithUiItent, a::momoShareToFeed, a::momoShareToFriend };
		// Before any sign-in, every share fails with a toast.
		for (Runnable r : shares) assertEquals("分享失败", toast(r));
		signIn("alice");
		signIn("bob");
		// With bob signed in last, the friend list shows only alice, who signed in earlier.
		assertEquals("朋友资料:alice\n", dialog(a::momoGetFriendList));
		assertEquals("个人资料:name: bob\nuserId: 10002", dialog(a::momoGetUserInfo));
		assertEquals("他人资料:name: alice\nuserId: 10001", dialog(() -> a.momoGetUserInfo("10001")));
		// An unknown user id gives a toast, not a dialog.
		assertEquals("获取用户信息失败", toast(() -> a.momoGetUserInfo("99999")));
		int dialogs = ShadowDialog.getShownDialogs().size();
		assertEquals("请先获取好友列表资料。", toast(() -> a.momoGetUserInfo(null)));
		// A null id only shows a toast, so the number of shown dialogs stays the same.
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		for (Runnable r : shares) assertEquals("分享成功", toast(r));
		ShadowLog.clear();
		run(() -> { a.momoShowUserCenterLogo(); a.momoHideUserCenterLogo(); a.momoShowUserCenter(); a.momoFeedback(); });
		// The logo is shown at position=2, and each call is logged once in call order.
		assertEquals(List.of("momoShowUserCenterLogo position=2", "momoHideUserCenterLogo", "momoShowUserCenter",
				"momoFeedback"), logs());
	}

	@Test
	public void assistantOpensCustomerServiceAndAccountSetting() {
		a.OnCallSpecialOCS();
		a.JmOpenGM();
		a.JmAccountSetting();
		String open = "invoke 4399AssiSupportFunc {4399_api_assi_funcs=2003}";
		// OnCallSpecialOCS and JmOpenGM both invoke the assistant function with id 2003, while
		// JmAccountSetting invokes the account setting with null params.
		assertEquals(List.of(open, "assistant function 2003 opened", open, "assistant function 2003 opened",
				"invoke 4399SenselessAccountSetFunc null", "account setting opened"), logs());
	}

	@Test
	public void api4399AnswersTheListener() throws Exception {
		File pic = new File(a.getCacheDir(), "pic.png");
		Files.write(pic.toPath(), new byte[] { 1, 2, 3 });
		SpecialApi4399.uploadPicture(a, pic.getPath(), true, l);
		// A 3-byte file is uploaded, so the size param is "3"; a missing file then answers with 0.
		assertEquals(1, code);
		assertEquals("3", got.get("size"));
		SpecialApi4399.uploadPicture(a, new File(a.getCacheDir(), "none.png"), false, l);
		assertEquals(0, code);
		SpecialApi4399.share(a, new SpecialApi4399.ShareItem("t", "d", "https://example.com", null), "wechat_friend", l);
		assertEquals(1, code);
		assertEquals("wechat_friend", got.get(SpecialApi4399.PARAM_KEY_SHARE_TYPE));
		// A null share item fails with 0, as does a null QR URL below.
		SpecialApi4399.share(a, null, "wechat_friend", l);
		assertEquals(0, code);
		SpecialApi4399.loginByQRCode(a, null, l);
		assertEquals(0, code);
		SpecialApi4399.loginByQRCode(a, "https://example.com/qr", l);
		assertEquals(1, code);
		// Confirming needs no URL, since it answers with the one given to the last loginByQRCode,
		// so the state carries over between calls.
		SpecialApi4399.confirmQRCodeLogin(a, l);
		assertEquals(1, code);
		assertEquals("https://example.com/qr", got.get(SpecialApi4399.PARAM_KEY_QRC_URL));

		SpecialApi4399.getAssiSupportFuncs(a, l);
		assertEquals(1, code);
		@SuppressWarnings("unchecked")
		SparseArray<View.OnClickListener> funcs = (SparseArray<View.OnClickListener>) got
				.getObj(SpecialApi4399.KEY_ASSI_FUNCS);
		// Each entry maps a function id to a click listener; clicking WEB_GIFT logs the id 3006.
		funcs.get(AssiFunc.WEB_GIFT).onClick(null);
		assertEquals("assistant function 3006 opened", logs().get(logs().size() - 1));
		// An id not in the known set, here 42, is refused with 0, and so is an unknown API name.
		SsjjFNSpecial.getInstance().invoke(a, SpecialApi4399.API_4399AssiSupportFunc,
				new SsjjFNParams().addObj(SpecialApi4399.KEY_ASSI_FUNCS, 42), l);
		assertEquals(0, code);
		SsjjFNSpecial.getInstance().invoke(a, "4399NoSuchFunc", null, l);
		assertEquals(0, code);
		assertEquals("礼包", AssiFunc.getNameById(AssiFunc.WEB_GIFT));
		// Ids that are not known get this fallback name instead of an exception.
		assertEquals("新东西?", AssiFunc.getNameById(42));
	}
}
