package com.norbelia.album.photo.wxapi;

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
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(Context context) {
                WXPayEntryBase.this.inject();
            }
        });
    }

    @Override
    protected void inject() {
        if (!this.injected) {
            // The flag is set before injecting, so repeated callbacks inject only once; the result
            // of dq.e_2.a(this) must be a WXPayEntryActivity.
            this.injected = true;
            ((WXPayEntryActivityInjector) ((dq.c_2) dq.e_2.a(this)).c()).injectWXPayEntryActivity((WXPayEntryActivity) dq.e_2.a(this));
        }
    }
}
