// Stand-in for the QQ open SDK (com.tencent.tauth.Tencent), which the registry does not serve.
// QQ login is not available here: the stand-in keeps no session and never reports a signed-in
// user; login answers the listener with an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    /** Error code reported when QQ login cannot be used. */
    public static final int ERROR_UNAVAILABLE = -6;

    private static boolean permissionGranted;
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static void setIsPermissionGranted(boolean granted, String model) {
        permissionGranted = granted;
    }

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public String getAppId() {
        return appId;
    }

    /** Always false: no QQ session is ever held. */
    public boolean isSessionValid() {
        return false;
    }

    public String getOpenId() {
        return null;
    }

    public String getAccessToken() {
        return null;
    }

    public long getExpiresIn() {
        return 0L;
    }

    /** Reports, on the main thread, that QQ login is not available; returns the error code. */
    public int login(Activity activity, String scope, IUiListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onError(new UiError(ERROR_UNAVAILABLE, "QQ登录不可用", "QQ登录不可用")));
        }
        return ERROR_UNAVAILABLE;
    }

    public void logout(Context context) {
    }

    /** No QQ screen is ever started, so no result belongs to it. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
