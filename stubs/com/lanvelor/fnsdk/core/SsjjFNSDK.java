// Stand-in for the channel SDK: init, sign-in, billing, the platform's pages and events, and the
// services that invoke carries (location, MP3 encoding, the voice store). No platform server is
// reached: sign-in is a plain dialog, billing answers unpaid, and each page or event is logged.
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.EditText;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.platform.FNConfig;
import com.lanvelor.fnsdk.tool.voice.FNToolConfig;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import javax.sound.sampled.AudioFormat;

public class SsjjFNSDK {
	static final String TAG = "SsjjFNSDK";
	private static SsjjFNSDK instance;

	private Activity mActivity;
	private SsjjFNUserListener mUserListener;
	/** Accounts that have signed in, by name, each with the uid it was given. */
	final Map<String, String> accounts = new LinkedHashMap<>();
	SsjjFNUser user;

	private final Set<String> funcs = new HashSet<>(Arrays.asList(SsjjFNTag.FUNC_logout,
			SsjjFNTag.FUNC_switchUser, SsjjFNTag.FUNC_showUserCenter, SsjjFNTag.FUNC_showBBS,
			SsjjFNTag.FUNC_showGameCenter, SsjjFNTag.FUNC_showFloatBar, SsjjFNTag.FUNC_hideFloatBar,
			SsjjFNTag.FUNC_showPlatformExitDialog, "pcmToMp3", "uploadVoice", "downloadVoice"));
	private String initError;
	private Consumer<SsjjFNPayListener> payAnswer;
	private Consumer<SsjjFNUpdateListener> updateAnswer = SsjjFNUpdateListener::onNotNewVersion;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Runnable locationTask;

	public static SsjjFNSDK getInstance() {
		if (instance == null) {
			instance = new SsjjFNSDK();
		}
		return instance;
	}

	/** For tests: forgets the instance with every account and answer set on it. */
	public static void reset() {
		instance = null;
	}

	/** For tests: init answers onFailed with this error; null makes it succeed again. */
	public void setInitError(String error) {
		initError = error;
	}

	/** For tests: how payments answer; null (the start) answers unpaid. */
	public void setPayAnswer(Consumer<SsjjFNPayListener> answer) {
		payAnswer = answer;
	}

	/** For tests: how the update check answers; at the start the app is up to date. */
	public void setUpdateAnswer(Consumer<SsjjFNUpdateListener> answer) {
		updateAnswer = answer;
	}

	/** For tests: the platform no longer has this function. */
	public void removeFunc(String funcName) {
		funcs.remove(funcName);
	}

	public void init(Activity activity, SsjjFNInitListener listener) {
		mActivity = activity;
		Log.i(TAG, "init platformId=" + FNConfig.fn_platformId);
		if (initError != null) {
			listener.onFailed(initError);
		} else {
			listener.onSucceed();
		}
	}

	public void setUserListener(SsjjFNUserListener listener) {
		mUserListener = listener;
	}

	public boolean isSurportFunc(String funcName) {
		return funcs.contains(funcName);
	}

	public void login(Activity activity) {
		showSignIn(activity, false);
	}

	public void switchUser(Activity activity) {
		showSignIn(activity, true);
	}

	private void showSignIn(Activity activity, final boolean switching) {
		final EditText account = new EditText(activity);
		account.setHint("账号");
		new AlertDialog.Builder(activity).setTitle(switching ? "切换账号" : "登录").setView(account)
				.setPositiveButton("登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						signIn(account.getText().toString().trim(), switching);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mUserListener.onLoginCancel();
					}
				}).show();
	}

	/**
	 * In this stub any non-empty name signs in with no password, and uids are handed out locally
	 * from 10001 in order of first sign-in (the third new name gets 10003, and a name seen before
	 * keeps its uid), whereas the platform SDK signs the player in through its own account service
	 * and gives that service's uid.
	 */
	private void signIn(String name, boolean switching) {
		if (name.isEmpty()) {
			mUserListener.onLoginFailed("账号不能为空");
			return;
		}
		String uid = accounts.get(name);
		if (uid == null) {
			uid = String.valueOf(10001 + accounts.size());
			accounts.put(name, uid);
		}
		String ext = "{\"platformId\":\"" + FNConfig.fn_platformId + "\",\"loginTime\":"
				+ System.currentTimeMillis() / 1000 + "}";
		user = new SsjjFNUser(name, uid, ext);
		Log.i(TAG, "signed in " + name + " uid=" + uid);
		if (switching) {
			mUserListener.onSwitchUser(user);
		} else {
			mUserListener.onLoginSucceed(user);
		}
	}

	public void logout(Activity activity) {
		if (user == null) {
			mUserListener.onLogoutException("没有已登录的账号");
			return;
		}
		Log.i(TAG, "logout " + user.name);
		user = null;
		mUserListener.onLogout();
	}

	/**
	 * This stub never charges anything: with no answer set by a test, every payment fails as
	 * unpaid, unlike the platform SDK, which takes the payment through its billing service.
	 */
	public void pay(Activity activity, SsjjFNProduct product, SsjjFNPayListener listener) {
		Log.i(TAG, "pay " + product);
		if (payAnswer == null) {
			listener.onFailed("未支付：没有可用的支付服务");
		} else {
			payAnswer.accept(listener);
		}
	}

	/** Answers once the current main-thread work is done, as a check over the network would. */
	public void checkAndUpdateVersion(Activity activity, final SsjjFNUpdateListener listener) {
		final Consumer<SsjjFNUpdateListener> answer = updateAnswer;
		handler.post(new Runnable() {
			@Override
			public void run() {
				answer.accept(listener);
			}
		});
	}

	public void showPlatformExitDialog(final SsjjFNExitDialogListener listener) {
		new AlertDialog.Builder(mActivity).setMessage("确定退出游戏吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onExit();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onCancel();
					}
				}).show();
	}

	public void exit(SsjjFNExitListener listener) {
		Log.i(TAG, "exit: released");
		listener.onCompleted();
	}

	/**
	 * This page, the ones below it and the log calls only write to the log in this stub; the
	 * platform SDK opens its own pages and reports these events to its server.
	 */
	public void showUserCenter(Activity activity) {
		Log.i(TAG, "showUserCenter");
	}

	public void showBBS(Activity activity) {
		Log.i(TAG, "showBBS");
	}

	public void showGameCenter(Activity activity) {
		Log.i(TAG, "showGameCenter");
	}

	public void showFloatBar(Activity activity) {
		Log.i(TAG, "showFloatBar");
	}

	public void hideFloatBar(Activity activity) {
		Log.i(TAG, "hideFloatBar");
	}

	public void setOauthData(Activity activity, String data) {
		Log.i(TAG, "setOauthData " + data);
	}

	public void logLoginFinish(String uid) {
		Log.i(TAG, "logLoginFinish uid=" + uid);
	}

	public void logSelectServer(String roleLevel, String userName, String serverId) {
		Log.i(TAG, "logSelectServer roleLevel=" + roleLevel + " userName=" + userName + " serverId=" + serverId);
	}

	public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
		Log.i(TAG, "logCreateRole roleId=" + roleId + " roleName=" + roleName + " serverId=" + serverId
				+ " serverName=" + serverName);
	}

	public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
		Log.i(TAG, "logEnterGame roleId=" + roleId + " roleName=" + roleName + " roleLevel=" + roleLevel
				+ " serverId=" + serverId + " serverName=" + serverName);
	}

	public void logRoleLevel(String roleLevel, String serverId) {
		Log.i(TAG, "logRoleLevel roleLevel=" + roleLevel + " serverId=" + serverId);
	}

	public void onStart() {
		Log.i(TAG, "onStart");
	}

	public void onResume() {
		Log.i(TAG, "onResume");
	}

	public void onPause() {
		Log.i(TAG, "onPause");
	}

	public void onStop() {
		Log.i(TAG, "onStop");
	}

	public void onRestart() {
		Log.i(TAG, "onRestart");
	}

	public void onDestroy() {
		Log.i(TAG, "onDestroy");
	}

	public void onNewIntent(Intent intent) {
		Log.i(TAG, "onNewIntent " + intent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
	}

	/** The SDK's services by name; code 0 is success. */
	public void invoke(Context context, String name, SsjjFNParams params, SsjjFNListener listener) {
		Log.i(TAG, "invoke " + name + " " + params);
		switch (name) {
		case "tenloc_registerLocationListener":
			registerLocation(context, Long.parseLong(params.get("interval")), listener);
			break;
		case "tenloc_unregisterLocationListener":
			handler.removeCallbacks(locationTask);
			locationTask = null;
			listener.onCallback(0, "unregistered", new SsjjFNParams());
			break;
		case "pcmToMp3Adv":
			pcmToMp3(params, listener);
			break;
		case "uploadVoice":
			uploadVoice(context, params, listener);
			break;
		case "downloadVoice":
			downloadVoice(context, params, listener);
			break;
		default:
			listener.onCallback(1, "不支持的功能: " + name, null);
		}
	}

	private void registerLocation(final Context context, final long interval, final SsjjFNListener listener) {
		handler.removeCallbacks(locationTask);
		locationTask = new Runnable() {
			@Override
			public void run() {
				answerLocation(context, listener);
				handler.postDelayed(this, interval);
			}
		};
		locationTask.run();
	}

	@SuppressWarnings("deprecation")
	private void answerLocation(Context context, SsjjFNListener listener) {
		try {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			Location best = null;
			for (String provider : lm.getAllProviders()) {
				Location location = lm.getLastKnownLocation(provider);
				if (location != null && (best == null || location.getTime() > best.getTime())) {
					best = location;
				}
			}
			if (best == null) {
				listener.onCallback(1, "没有位置", null);
				return;
			}
			List<Address> addresses = new Geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
			if (addresses == null || addresses.isEmpty()) {
				listener.onCallback(2, "没有地址", null);
				return;
			}
			Address address = addresses.get(0);
			listener.onCallback(0, "ok", new SsjjFNParams().add("province", address.getAdminArea())
					.add("city", address.getLocality()));
		} catch (IOException | SecurityException e) {
			listener.onCallback(3, String.valueOf(e.getMessage()), null);
		}
	}

	private void pcmToMp3(SsjjFNParams params, SsjjFNListener listener) {
		String outputPath = params.get("outputPath");
		AudioFormat pcmFormat = new AudioFormat(Integer.parseInt(params.get("sampleRate")), 16,
				Integer.parseInt(params.get("channelCount")), true, false);
		LameEncoder encoder = new LameEncoder(pcmFormat, Integer.parseInt(params.get("brate")),
				Integer.parseInt(params.get("mode")), Integer.parseInt(params.get("quality")), false);
		try (InputStream in = new FileInputStream(params.get("voicePath"));
				OutputStream out = new FileOutputStream(outputPath)) {
			byte[] pcm = new byte[encoder.getPCMBufferSize()];
			byte[] mp3 = new byte[encoder.getMP3BufferSize()];
			int read;
			while ((read = in.read(pcm)) > 0) {
				out.write(mp3, 0, encoder.encodeBuffer(pcm, 0, read, mp3));
			}
			out.write(mp3, 0, encoder.encodeFinish(mp3));
		} catch (IOException e) {
			listener.onCallback(1, String.valueOf(e.getMessage()), null);
			return;
		} finally {
			encoder.close();
		}
		listener.onCallback(0, "ok", new SsjjFNParams().add("outputPath", outputPath));
	}

	private static File voiceStore(Context context) {
		File store = new File(context.getFilesDir(), "voice_store/" + FNToolConfig.gameTag);
		store.mkdirs();
		return store;
	}

	private void uploadVoice(Context context, SsjjFNParams params, SsjjFNListener listener) {
		File voice = new File(params.get("voicePath"));
		if (!voice.isFile()) {
			listener.onCallback(1, "文件不存在: " + voice, null);
			return;
		}
		String vcode = UUID.randomUUID().toString().replace("-", "");
		try {
			Files.copy(voice.toPath(), new File(voiceStore(context), vcode).toPath());
		} catch (IOException e) {
			listener.onCallback(2, String.valueOf(e.getMessage()), null);
			return;
		}
		listener.onCallback(0, "ok", new SsjjFNParams().add("vcode", vcode));
	}

	private void downloadVoice(Context context, SsjjFNParams params, SsjjFNListener listener) {
		String vcode = params.get("vcode");
		File stored = new File(voiceStore(context), vcode);
		if (!stored.isFile()) {
			listener.onCallback(1, "没有这个语音: " + vcode, null);
			return;
		}
		File save = new File(params.get("savePath"));
		try {
			save.getAbsoluteFile().getParentFile().mkdirs();
			Files.copy(stored.toPath(), save.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			listener.onCallback(2, String.valueOf(e.getMessage()), null);
			return;
		}
		listener.onCallback(0, "ok", new SsjjFNParams().add("vcode", vcode).add("savePath", save.getPath()));
	}
}
