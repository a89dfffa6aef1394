/*
 * Splash screen that, after its base onCreate, hands itself and MainActivity's class to
 * AppSetup.saveAndStartSplash, which carries the launch on from there.
 */
package com.norbelia.album.photo.activity;

import android.os.Bundle;

import com.norbelia.total.activity.base.BaseActivity;

import app.resources.AppSetup;

public final class SplashActivity extends BaseActivity {
    public static final int $stable = BaseActivity.$stable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSetup.INSTANCE.saveAndStartSplash(this, MainActivity.class);
    }
}
