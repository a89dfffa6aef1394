package com.norbelia.album.photo.wxapi;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import androidx.activity.contextaware.OnContextAvailableListener;

import android.content.Context;

import wechat.BaseWXPayEntryActivity;
import wxinjectors.WXPayEntryActivityInjector;

public abstract class WXPayEntryBase extends BaseWXPayEntryActivity {
    private boolean injected = false;

    WXPayEntryBase() {
        registerContextListener();
    }

    // Injects dependencies as soon as a context is available
    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                WXPayEntryBase.this.inject();
            }
        });
    }

    @Override
    protected void inject() {
        if (!this.injected) {
            // The flag is set before injecting, so repeated callbacks inject only once; the result
            // of UnsafeCasts.unsafeCast(this) must be a WXPayEntryActivity.
            this.injected = true;
            ((WXPayEntryActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectWXPayEntryActivity((WXPayEntryActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
