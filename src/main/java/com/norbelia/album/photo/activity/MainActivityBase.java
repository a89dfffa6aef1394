package com.norbelia.album.photo.activity;

import android.content.Context;

import com.norbelia.total.activity.base.MenuActivity;

import injectors.MainActivityInjector;

public abstract class MainActivityBase extends MenuActivity {
    private boolean injected = false;

    MainActivityBase() {
        registerContextListener();
    }

    // Injects dependencies as soon as a context is available
    private void registerContextListener() {
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(Context context) {
                MainActivityBase.this.inject();
            }
        });
    }

    @Override
    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so repeated callbacks inject only once; the result
            // of dq.e_2.a(this) must be a MainActivity.
            injected = true;
            ((MainActivityInjector) ((dq.c_2) dq.e_2.a(this)).c()).injectMainActivity((MainActivity) dq.e_2.a(this));
        }
    }
}
