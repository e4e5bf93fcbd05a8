// Stand-in for the channel SDK's listener types of its special APIs (360, UC and Momo), and the
// Momo account they answer with.
package com.lanvelor.fnsdk.core;

import java.util.ArrayList;

public class SsjjFNSpecialAdapter {

	public interface QihooRegRealNameListener {
		void onCompleted(String ok);
	}

	public interface QihooQueryAntiAddictionListener {
		void onCompleted(String data);
	}

	public interface UCShowVipPageListener {
		void onFailed();

		void onExitPage();
	}

	public interface MomoFriendListListener {
		void onFriendListSuccess(ArrayList<MomoUserInfo> infos);

		void onFriendListFailed();
	}

	public interface MomoGetUserInfoListener {
		void onGetInfoSuccess(MomoUserInfo info);

		void onGetInfoFailed();
	}

	public interface MomoShareListener {
		void onShareSuccess();

		void onShareFailed();

		void onShareCancel();
	}

	public static class MomoUserInfo {
		public String name;
		public String userId;

		public MomoUserInfo(String name, String userId) {
			this.name = name;
			this.userId = userId;
		}

		@Override
		public String toString() {
			return "name: " + name + "\nuserId: " + userId;
		}
	}
}
