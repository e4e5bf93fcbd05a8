/*
 * Callback method names for Unity. Each value equals its field name, so it can be passed as the
 * method name to AndroidCallbackUnity.Callback.
 */
package com.belveria.fnsdk;

public class FnSdkUnityFunction {
    public static final String LoginComplete = "LoginComplete";
    public static final String LoginOutSuccess = "LoginOutSuccess";
    public static final String LoginError = "LoginError";
    public static final String FnSdkInitSupprotFunction = "FnSdkInitSupprotFunction";
    public static final String FnSdkPaySuccess = "FnSdkPaySuccess";

    public static final String FnSdkInitFailed = "FnSdkInitFailed";
    public static final String FnSdkNotNewVersion = "FnSdkNotNewVersion";
}
