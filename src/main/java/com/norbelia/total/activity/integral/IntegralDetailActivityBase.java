package com.norbelia.total.activity.integral;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import aq.a_2;
import aq.f_2;

import com.norbelia.total.activity.base.BaseActivity;

import integral.compose.IntegralDetailActivityComponent;

public abstract class IntegralDetailActivityBase extends BaseActivity implements dq.c_2 {
    /**
     * Volatile pairs with the lock below so the manager is created once and seen complete on every
     * thread.
     */
    private volatile a_2 componentManager;
    private final Object componentLock = new Object();
    private f_2 viewModelHolder;
    private boolean injected = false;

    IntegralDetailActivityBase() {
        registerContextListener();
    }

    /**
     * The callback fires during onCreate, or at once if a context already exists, so it must be
     * added here.
     */
    private void registerContextListener() {
        // Members are injected as soon as a context is available.
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(Context context) {
                injectIntegralDetailActivity();
            }
        });
    }

    private void initViewModelHolder() {
        viewModelHolder = getComponentManager().b();
        if (viewModelHolder.b()) {
            viewModelHolder.c(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object c() {
        return getComponentManager().c();
    }

    public final a_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected a_2 createComponentManager() {
        return new a_2(this);
    }

    protected void injectIntegralDetailActivity() {
        // A repeated callback does nothing once the flag is set; the flag is not synchronized.
        if (!injected) {
            injected = true;
            ((IntegralDetailActivityComponent) c()).injectIntegralDetailActivity((IntegralDetailActivity) dq.e_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return zp.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModelHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The holder stays null when onCreate failed before initViewModelHolder ran.
        if (viewModelHolder != null) {
            viewModelHolder.a();
        }
    }
}
