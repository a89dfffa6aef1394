package com.norbelia.album.photo.wxapi;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import androidx.activity.contextaware.OnContextAvailableListener;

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
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                WXEntryBase.this.inject();
            }
        });
    }

    @Override
    protected void inject() {
        if (!this.injected) {
            // The flag is set before injecting, so repeated callbacks inject only once; the result
            // of UnsafeCasts.unsafeCast(this) must be a WXEntryActivity.
            this.injected = true;
            ((WXEntryActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectWXEntryActivity((WXEntryActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
