// Stand-in for Umeng U-Verify one-key login (com.umeng.umverify.UMVerifyHelper), which the
// registry does not serve. One-key login is not available here: prefetch and token requests
// always fail (on the main thread, with a U-Verify style code), so it never signs a user in.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UMVerifyHelper {
    /** The code U-Verify gives when the terminal cannot use one-key login. */
    public static final String CODE_UNAVAILABLE = "600024";
    private static final String MESSAGE_UNAVAILABLE = "一键登录不可用";

    private static UMVerifyHelper instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private UMTokenResultListener tokenListener;
    private UMAuthUIControlClickListener clickListener;
    private String authInfo;

    private UMVerifyHelper() {
    }

    public static synchronized UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        if (instance == null) instance = new UMVerifyHelper();
        instance.tokenListener = listener;
        return instance;
    }

    public void setAuthListener(UMTokenResultListener listener) {
        this.tokenListener = listener;
    }

    public void setAuthSDKInfo(String info) {
        this.authInfo = info;
    }

    public void setUIClickListener(UMAuthUIControlClickListener listener) {
        this.clickListener = listener;
    }

    public void accelerateLoginPage(int timeout, UMPreLoginResultListener listener) {
        if (listener == null) return;
        final String result = failureJson();
        main.post(() -> listener.onTokenFailed(result, MESSAGE_UNAVAILABLE));
    }

    public void getLoginToken(Context context, int timeout) {
        final UMTokenResultListener listener = tokenListener;
        if (listener == null) return;
        final String result = failureJson();
        main.post(() -> listener.onTokenFailed(result));
    }

    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    private static String failureJson() {
        try {
            return new JSONObject().put("code", CODE_UNAVAILABLE).put("msg", MESSAGE_UNAVAILABLE).toString();
        } catch (JSONException e) {
            return CODE_UNAVAILABLE;
        }
    }
}
