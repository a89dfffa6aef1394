package com.norbelia.album.photo.wxapi;

import android.content.Context;

import wxentry.BaseWXEntryActivity;
import wxinjectors.WXEntryActivityInjector;

public abstract class WXEntryBase extends BaseWXEntryActivity {
    private boolean injected = false;

    WXEntryBase() {
        registerContextListener();
    }

    // Injects dependencies as soon as a context is available
    private void registerContextListener() {
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(Context context) {
                WXEntryBase.this.inject();
            }
        });
    }

    @Override
    protected void inject() {
        if (!this.injected) {
            // The flag is set before injecting, so repeated callbacks inject only once; the result
            // of dq.e_2.a(this) must be a WXEntryActivity.
            this.injected = true;
            ((WXEntryActivityInjector) ((dq.c_2) dq.e_2.a(this)).c()).injectWXEntryActivity((WXEntryActivity) dq.e_2.a(this));
        }
    }
}
