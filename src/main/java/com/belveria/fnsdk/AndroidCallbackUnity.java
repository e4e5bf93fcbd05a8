/*
 * Sends messages from Java to Unity: a lazily created singleton holds the target GameObject name,
 * "StartUp" unless Init replaces it, and Callback forwards a method name and string to that object
 * through UnityPlayer.UnitySendMessage.
 */
package com.belveria.fnsdk;

import com.unity3d.player.UnityPlayer;

public class AndroidCallbackUnity {
	private static AndroidCallbackUnity mAndroidCallbackUnity = null;
    private String mGameObjectName = "StartUp";
	public static AndroidCallbackUnity getInstance() {

		if(mAndroidCallbackUnity == null){
			mAndroidCallbackUnity = new AndroidCallbackUnity();
		}

        return mAndroidCallbackUnity;
	}

    /**
     * Must run before Callback whenever the receiving GameObject is not named StartUp.
     */
    public void Init(String gameObjectName){
        mGameObjectName = gameObjectName;
    }

	public void Callback(String callbackName, String params){
		 UnityPlayer.UnitySendMessage(mGameObjectName,callbackName,params);
	}
}
