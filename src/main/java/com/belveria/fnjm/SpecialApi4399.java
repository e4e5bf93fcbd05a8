/*
 * Wraps the SDK's special-function entry point. Each static helper packs its arguments into an
 * SsjjFNParams under the 4399_param_* keys and passes them, with one of the API_* names, to
 * SsjjFNSpecial.getInstance().invoke, which reports the result only through the given listener.
 * The CODE_* values are the status codes those listeners compare against. AssiFunc numbers the
 * assistant-menu functions and gives each a short display label. No state is kept between calls.
 */
package com.belveria.fnjm;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;

import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;

public class SpecialApi4399 {
	public static final String Ssjj_ASSI_API_VERSION = "3.7.6.0";
	
	// sdk版本号
	public static final String Ssjj_SDK_API_VERSION = "3.7.14.0";
	
	// 要调用的特殊方法名
	public static final String API_4399UploadPictureFunc = "4399UploadPictureFunc";
	
	/**
	 * Method name used by share().
	 */
	public static final String API_4399Share = "4399Share";
	
	/**
	 * loginByQRCode sends the scanned URL under PARAM_KEY_QRC_URL; confirmQRCodeLogin sends no
	 * params at all.
	 */
	public static final String API_4399LoginByQRCodeFunc = "4399LoginByQRCodeFunc";
	public static final String API_4399ConfirmQRCodeLoginFunc = "4399ConfirmQRCodeLoginFunc";
	
	public static final String API_4399SenselessAccountSetFunc = "4399SenselessAccountSetFunc";
	public static final String API_4399SenselessGetBindInfo = "4399SenselessGetBindInfo";
	
	/**
	 * SpecialApiUtil.ShowOCS invokes this with an AssiFunc id stored under KEY_ASSI_FUNCS.
	 */
	public static final String API_4399AssiSupportFunc = "4399AssiSupportFunc";
	/**
	 * getAssiSupportFuncs invokes this; matching on the SDK side uses the string value, not the
	 * constant name.
	 */
	public static final String API_4399CheckAssiSupportFunc = "4399CheckAssiFupportFunc";
	
	//对外暴露的stateCode
	public static final int CODE_SUCCEED = 1;
	
	/**
	 * SpecialApiUtil treats every code other than this one as success, so CODE_CANCLE and
	 * CODE_LOADING are logged as success there.
	 */
	public static final int CODE_FAILED = 0;
	
	public static final int CODE_CANCLE = 2;
	
	public static final int CODE_LOADING = 3;
	
	public static final String PARAM_KEY_QRC_URL = "4399_param_qrc_url";
	
	//uploadPicture 
	public static final String PARAM_KEY_UPLOAD_PICTURE = "4399_param_upload_picture";
	/**
	 * uploadPicture stores its compress flag here via addObj, so the value is an autoboxed
	 * Boolean, not a string.
	 */
	public static final String PARAM_KEY_UPLOAD_IS_SHRINK = "4399_param_upload_is_shrink";
	
	// share 
	public static final String PARAM_KEY_SHARE_ITEM_TITLE = "4399_param_share_item_title";
	public static final String PARAM_KEY_SHARE_ITEM_DESC = "4399_param_share_item_desc";
	public static final String PARAM_KEY_SHARE_ITEM_LINK = "4399_param_share_item_link";
	public static final String PARAM_KEY_SHARE_ITEM_IMAGE_PATH = "4399_param_share_item_image_path";
	/**
	 * share always sends an empty string under this key.
	 */
	public static final String PARAM_KEY_SHARE_ITEM_IS_ADD_PARMS = "4399_param_share_item_is_add_params";
	public static final String PARAM_KEY_SHARE_TYPE = "4399_param_share_type";
	
	/**
	 * Plain holder with public fields; any field may be null, and share copies each one into
	 * params unchanged.
	 */
	public static class ShareItem {
		/**
		 * These have package access, so callers outside com.belveria.fnjm cannot refer to them and
		 * must pass the literal type string to share.
		 */
		final static String TYPE_WX_TIME_LINE = "wechat_time_line";
		final static String TYPE_WX_FRIEND = "wechat_friend";
		
		public String title;
		public String desc;
		public String link;
		public String imgUrl;
		
		/**
		 * Leaves all four fields null; share uses this when given a null item.
		 */
		public ShareItem() {
			super();
		}
		
		public ShareItem(String title, String desc, String link, String imgUrl) {
			super();
			this.title = title;
			this.desc = desc;
			this.link = link;
			this.imgUrl = imgUrl;
		}
		
	}
	
	// assi menu
	public static class AssiFunc {
		/** 分享游戏 */
		public static final int SHARE_GAME = 1001;
		/** 分享图片 */
		public static final int SHARE_IMG = 1002;
		/** 希冀通知开关 */
		public static final int NOTICE = 2001;
		/** 看图开关 */
		public static final int SHOW_PIC = 2002;
		/** 客服 */
		public static final int SHOW_OCS = 2003;
		/** 用户中心 */
		public static final int WEB_USER = 3001;
		/** 官方BBS */
		public static final int WEB_BBS = 3002;
		/** 充值中心 */
		public static final int WEB_CHARGE = 3003;
		/** 希冀首页 */
		public static final int WEB_HOME = 3004;
		/** 当前活动 */
		public static final int WEB_ACTIVITY = 3005;
		/** 游戏礼包信息 */
		public static final int WEB_GIFT = 3006;
		/**
		 * 游戏圈
		 */
		public static final int SHOW_SOCIETY = 5001;
		/**
		 * 隐藏menu
		 */
		public static final int MENU_HIDE = 4001;
		
		/**
		 * Maps an AssiFunc id to its label via the switch, for example 2003 gives "客服"; an id with
		 * no case, such as 9999, falls through to default and returns the initial "新东西?".
		 */
		public static String getNameById(final int id) {
			String rst = "新东西?";
			switch (id) {
			case SHARE_GAME:
				rst = "分享游戏";
				break;
			case SHARE_IMG:
				rst = "分享图片";
				break;
			case NOTICE:
				rst = "通知";
				break;
			case SHOW_PIC:
				rst = "图片";
				break;
			case SHOW_OCS:
				rst = "客服";
				break;
			case WEB_USER:
				rst = "个人中心";
				break;
			case WEB_BBS:
				rst = "论坛";
				break;
			case WEB_CHARGE:
				rst = "充值";
				break;
			case WEB_HOME:
				rst = "官网";
				break;
			case WEB_ACTIVITY:
				rst = "活动";
				break;
			case WEB_GIFT:
				rst = "礼包";
				break;
			case MENU_HIDE:
				rst = "隐藏";
				break;
			case SHOW_SOCIETY:
				rst = "圈子";
				break;
			default:
				break;
			}
			return rst;
		}
	}
	
	// end assi menu
	
	
	public static final String KEY_ASSI_FUNCS = "4399_api_assi_funcs";
	
	
	/**
	 * The picture object is passed as-is through addObj rather than add, so it need not be a
	 * string.
	 */
	public static void uploadPicture(Activity mActivity, Object imgPathBmpOrFile, boolean compress, SsjjFNListener listener) {
		SsjjFNParams params = new SsjjFNParams();
		params.addObj(PARAM_KEY_UPLOAD_PICTURE, imgPathBmpOrFile);
		params.addObj(PARAM_KEY_UPLOAD_IS_SHRINK, compress);
		
		SsjjFNSpecial.getInstance().invoke(mActivity, API_4399UploadPictureFunc, params, listener);
	}
	
	public static void share(Activity mActivity, ShareItem shareItem, String type, SsjjFNListener listener) {
		SsjjFNParams params = new SsjjFNParams();
		// Replacing a null item avoids a NullPointerException on the field reads below; the call
		// then goes out with null values under every item key.
		shareItem = shareItem == null ? new ShareItem() : shareItem;
		
		params.add(PARAM_KEY_SHARE_ITEM_TITLE, shareItem.title);
		params.add(PARAM_KEY_SHARE_ITEM_DESC, shareItem.desc);
		params.add(PARAM_KEY_SHARE_ITEM_LINK, shareItem.link);
		params.add(PARAM_KEY_SHARE_ITEM_IMAGE_PATH, shareItem.imgUrl);
		params.add(PARAM_KEY_SHARE_TYPE, type); // ShareItem.TYPE_WX_FRIEND
		
		params.add(PARAM_KEY_SHARE_ITEM_IS_ADD_PARMS, "");
		
		SsjjFNSpecial.getInstance().invoke(mActivity, API_4399Share, params, listener);
	}
	
	public static void loginByQRCode(Activity mActivity, String url, SsjjFNListener listener) {
		SsjjFNParams params = new SsjjFNParams();
		params.add(PARAM_KEY_QRC_URL, url);
		
		SsjjFNSpecial.getInstance().invoke(mActivity, API_4399LoginByQRCodeFunc, params, listener);
	}
	
	public static void confirmQRCodeLogin(Activity mActivity, SsjjFNListener listener) {
		// Passes null instead of an empty SsjjFNParams.
		SsjjFNSpecial.getInstance().invoke(mActivity, API_4399ConfirmQRCodeLoginFunc, null, listener);
	}
	
	public static final String KEY_UPLOAD_LOADING_TOTAL_FUNCS = "4399_api_upload_loading_total_funcs";
	public static final String KEY_UPLOAD_LOADING_CURRENT_FUNCS = "4399_api_upload_loading_current_funcs";

	/**
	 * Sends null params; the support result arrives only through the listener.
	 */
	public static void getAssiSupportFuncs(Activity mActivity, SsjjFNListener listener) {
		SsjjFNSpecial.getInstance().invoke(mActivity, API_4399CheckAssiSupportFunc, null, listener);
	}
	
	
	private void doForFuncList(Object suppotList) {
		SparseArray<View.OnClickListener> funcs = null;
		if (suppotList instanceof SparseArray) {
			@SuppressWarnings("unchecked")
			SparseArray<View.OnClickListener> tmp = (SparseArray<View.OnClickListener>) suppotList;
			funcs = tmp;
		}
		
		if (funcs != null && funcs.size() > 0) {
			View.OnClickListener shareClickBtnListener = funcs.get(AssiFunc.SHARE_GAME);
		}
	}
	
}
