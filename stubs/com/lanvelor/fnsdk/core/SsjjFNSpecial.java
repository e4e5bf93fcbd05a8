// Stand-in for the channel SDK's special APIs: the 4399 assistant, 360, UC and Momo. Momo's
// accounts are the ones that signed in through SsjjFNSDK's stand-in sign-in; the rest is answered
// from what the caller gives and logged, with no platform server behind it.
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SsjjFNSpecial {
	private static final String TAG = "SsjjFNSpecial";
	private static final int SUCCEED = 1;
	private static final int FAILED = 0;
	private static final String KEY_ASSI_FUNCS = "4399_api_assi_funcs";
	/** The assistant's functions, by menu id. */
	private static final int[] ASSI_FUNCS = {1001, 1002, 2001, 2002, 2003, 3001, 3002, 3003, 3004, 3005, 3006,
			4001, 5001};
	private static SsjjFNSpecial instance;

	private final Set<String> apis = new HashSet<>(Arrays.asList(SsjjFNTag.API_qihooRegRealName,
			SsjjFNTag.API_qihooQueryAntiAddiction, SsjjFNTag.API_ucShowVipPage,
			SsjjFNTag.API_momoGetFriendList, SsjjFNTag.API_momoGetUserInfo,
			SsjjFNTag.API_momoGetShareWithUiItent, SsjjFNTag.API_momoShareToFeed,
			SsjjFNTag.API_momoShareToFriend, SsjjFNTag.API_momoShowUserCenterLogo,
			SsjjFNTag.API_momoHideUserCenterLogo, SsjjFNTag.API_momoShowUserCenter,
			SsjjFNTag.API_momoFeedback));
	private String pendingQrUrl;

	public static SsjjFNSpecial getInstance() {
		if (instance == null) {
			instance = new SsjjFNSpecial();
		}
		return instance;
	}

	/** For tests: forgets the instance and what was taken out of it. */
	public static void reset() {
		instance = null;
	}

	/** For tests: the platform no longer has this API. */
	public void removeApi(String apiName) {
		apis.remove(apiName);
	}

	public boolean isSurportApi(String apiName) {
		return apis.contains(apiName);
	}

	/** The 4399 APIs by name; code 1 is success, 0 failure. A null listener is allowed. */
	public void invoke(Activity activity, String name, SsjjFNParams params, SsjjFNListener listener) {
		Log.i(TAG, "invoke " + name + " " + params);
		SsjjFNParams answer = new SsjjFNParams();
		String error = null;
		switch (name) {
		case "4399UploadPictureFunc":
			Object picture = params.getObj("4399_param_upload_picture");
			File file = picture instanceof File ? (File) picture
					: picture instanceof String ? new File((String) picture) : null;
			if (file == null || !file.isFile() || !file.canRead()) {
				error = "没有可读的图片: " + picture;
			} else {
				answer.add("4399_param_upload_picture", file.getAbsolutePath())
						.add("size", String.valueOf(file.length()));
			}
			break;
		case "4399Share":
			String title = params.get("4399_param_share_item_title");
			String desc = params.get("4399_param_share_item_desc");
			String link = params.get("4399_param_share_item_link");
			String image = params.get("4399_param_share_item_image_path");
			if (isEmpty(title) && isEmpty(desc) && isEmpty(link) && isEmpty(image)) {
				error = "没有可分享的内容";
			} else {
				answer.add("4399_param_share_type", params.get("4399_param_share_type"))
						.add("4399_param_share_item_title", title).add("4399_param_share_item_link", link);
			}
			break;
		case "4399LoginByQRCodeFunc":
			String url = params.get("4399_param_qrc_url");
			if (isEmpty(url)) {
				error = "没有二维码地址";
			} else {
				pendingQrUrl = url;
				answer.add("4399_param_qrc_url", url);
			}
			break;
		case "4399ConfirmQRCodeLoginFunc":
			if (pendingQrUrl == null) {
				error = "没有待确认的扫码登录";
			} else {
				answer.add("4399_param_qrc_url", pendingQrUrl);
				pendingQrUrl = null;
			}
			break;
		case "4399CheckAssiFupportFunc":
			SparseArray<View.OnClickListener> funcs = new SparseArray<>();
			for (final int id : ASSI_FUNCS) {
				funcs.put(id, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openAssiFunc(id);
					}
				});
			}
			answer.addObj(KEY_ASSI_FUNCS, funcs);
			break;
		case "4399AssiSupportFunc":
			Object id = params.getObj(KEY_ASSI_FUNCS);
			if (!(id instanceof Integer) || Arrays.stream(ASSI_FUNCS).noneMatch(f -> f == (Integer) id)) {
				error = "小助手没有这个功能: " + id;
			} else {
				openAssiFunc((Integer) id);
				answer.addObj(KEY_ASSI_FUNCS, id);
			}
			break;
		case "4399SenselessAccountSetFunc":
			Log.i(TAG, "account setting opened");
			break;
		default:
			error = "不支持的接口: " + name;
		}
		if (listener != null) {
			if (error == null) {
				listener.onCallback(SUCCEED, "ok", answer);
			} else {
				listener.onCallback(FAILED, error, answer);
			}
		}
	}

	private void openAssiFunc(int id) {
		Log.i(TAG, "assistant function " + id + " opened");
	}

	private static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}

	private static SsjjFNUser user() {
		return SsjjFNSDK.getInstance().user;
	}

	/**
	 * Real-name and anti-addiction answers here are fixed by whether an account is signed in ("1"
	 * or "2" when signed in, "0" otherwise), not queried from the platform.
	 */
	public void qihooRegRealName(Activity activity, SsjjFNSpecialAdapter.QihooRegRealNameListener listener) {
		Log.i(TAG, "qihooRegRealName");
		listener.onCompleted(user() != null ? "1" : "0");
	}

	public void qihooQueryAntiAddiction(Activity activity,
			SsjjFNSpecialAdapter.QihooQueryAntiAddictionListener listener) {
		Log.i(TAG, "qihooQueryAntiAddiction");
		listener.onCompleted(user() != null ? "2" : "0");
	}

	public void ucShowVipPage(Activity activity, SsjjFNSpecialAdapter.UCShowVipPageListener listener) {
		Log.i(TAG, "ucShowVipPage");
		if (user() != null) {
			listener.onExitPage();
		} else {
			listener.onFailed();
		}
	}

	/** The other accounts that have signed in. */
	private ArrayList<SsjjFNSpecialAdapter.MomoUserInfo> friends() {
		ArrayList<SsjjFNSpecialAdapter.MomoUserInfo> friends = new ArrayList<>();
		// Friends in this stub are every other account that signed in through SsjjFNSDK in this
		// process, not the player's friend list on the platform.
		for (Map.Entry<String, String> account : SsjjFNSDK.getInstance().accounts.entrySet()) {
			if (!account.getValue().equals(user().uid)) {
				friends.add(new SsjjFNSpecialAdapter.MomoUserInfo(account.getKey(), account.getValue()));
			}
		}
		return friends;
	}

	public void momoGetFriendList(int authType, SsjjFNSpecialAdapter.MomoFriendListListener listener) {
		if (user() == null) {
			listener.onFriendListFailed();
		} else {
			listener.onFriendListSuccess(friends());
		}
	}

	public void momoGetUserInfo(SsjjFNSpecialAdapter.MomoGetUserInfoListener listener) {
		if (user() == null) {
			listener.onGetInfoFailed();
		} else {
			listener.onGetInfoSuccess(new SsjjFNSpecialAdapter.MomoUserInfo(user().name, user().uid));
		}
	}

	public void momoGetUserInfo(String userId, SsjjFNSpecialAdapter.MomoGetUserInfoListener listener) {
		if (user() != null) {
			for (SsjjFNSpecialAdapter.MomoUserInfo friend : friends()) {
				if (friend.userId.equals(userId)) {
					listener.onGetInfoSuccess(friend);
					return;
				}
			}
		}
		listener.onGetInfoFailed();
	}

	/**
	 * Shares in this stub post nothing and succeed whenever an account is signed in, whereas the
	 * platform SDK shares through its own service.
	 */
	private void share(String what, SsjjFNSpecialAdapter.MomoShareListener listener) {
		Log.i(TAG, what);
		if (user() == null) {
			listener.onShareFailed();
		} else {
			listener.onShareSuccess();
		}
	}

	public void momoGetShareWithUiItent(Activity activity, int type, String content, String imageUrl,
			String callbackId, SsjjFNSpecialAdapter.MomoShareListener listener) {
		share("momoGetShareWithUiItent type=" + type + " content=" + content + " imageUrl=" + imageUrl
				+ " callbackId=" + callbackId, listener);
	}

	public void momoShareToFeed(Activity activity, String content, File imageFile, String callbackId,
			SsjjFNSpecialAdapter.MomoShareListener listener) {
		share("momoShareToFeed content=" + content + " imageFile=" + imageFile + " callbackId=" + callbackId,
				listener);
	}

	public void momoShareToFriend(Activity activity, String fid, String content, String callbackId,
			SsjjFNSpecialAdapter.MomoShareListener listener) {
		share("momoShareToFriend fid=" + fid + " content=" + content + " callbackId=" + callbackId, listener);
	}

	public void momoShowUserCenterLogo(Activity activity, int position) {
		Log.i(TAG, "momoShowUserCenterLogo position=" + position);
	}

	public void momoHideUserCenterLogo(Activity activity) {
		Log.i(TAG, "momoHideUserCenterLogo");
	}

	public void momoShowUserCenter(Activity activity) {
		Log.i(TAG, "momoShowUserCenter");
	}

	public void momoFeedback(Activity activity) {
		Log.i(TAG, "momoFeedback");
	}
}
