// Stand-in for Pangle / GroMore (com.pangle.cn:ads-sdk-pro, mediation-sdk), which the registry
// does not serve. No ad network is reached here: the SDK never starts, every load fails, and no ad
// is ever shown or rewarded.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    /** The code given when the ad SDK cannot start or load. */
    public static final int ERROR_UNAVAILABLE = 4000;
    public static final String MESSAGE_UNAVAILABLE = "广告SDK不可用";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static TTAdConfig config;
    private static final TTAdManager MANAGER = context -> new UnavailableAdNative();

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    /** Always fails: the ad SDK is not available. */
    public static void start(Callback callback) {
        if (callback != null) MAIN.post(() -> callback.fail(ERROR_UNAVAILABLE, MESSAGE_UNAVAILABLE));
    }

    public static boolean isSdkReady() {
        return false;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** A loader whose every request fails on the main thread. */
    private static final class UnavailableAdNative implements TTAdNative {
        @Override
        public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
            if (listener != null) MAIN.post(() -> listener.onError(ERROR_UNAVAILABLE, MESSAGE_UNAVAILABLE));
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
            if (listener != null) MAIN.post(() -> listener.onError(ERROR_UNAVAILABLE, MESSAGE_UNAVAILABLE));
        }

        @Override
        public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
            if (listener != null) {
                MAIN.post(() -> listener.onSplashLoadFail(new CSJAdError(ERROR_UNAVAILABLE, MESSAGE_UNAVAILABLE)));
            }
        }
    }
}
