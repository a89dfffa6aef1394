/*
 * Common base whose onCreate sets the layout from getLayoutId() and then calls init(), so a
 * subclass can look up its views inside init.
 */
package com.norbelia.album.photo.common;

import android.os.Bundle;

public abstract class BaseActivity extends com.norbelia.total.activity.base.BaseActivity {
    public static final int $stable = com.norbelia.total.activity.base.BaseActivity.$stable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        init();
    }

    public abstract int getLayoutId();

    public abstract void init();
}
