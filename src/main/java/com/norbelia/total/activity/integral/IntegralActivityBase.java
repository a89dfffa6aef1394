package com.norbelia.total.activity.integral;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import aq.a_2;
import aq.f_2;

import com.norbelia.total.activity.base.BaseActivity;

import integral.compose.IntegralActivityComponent;

public abstract class IntegralActivityBase extends BaseActivity implements dq.c_2 {
    /**
     * Volatile lets the unlocked first check see a fully built manager created by another thread.
     */
    private volatile a_2 componentManager;
    private final Object componentLock = new Object();
    private f_2 viewModelHolder;
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend it; the listener must exist
     * before onCreate.
     */
    IntegralActivityBase() {
        registerContextListener();
    }

    private void registerContextListener() {
        // Members are injected as soon as a context is available.
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(Context context) {
                injectIntegralActivity();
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

    protected void injectIntegralActivity() {
        // The cast below throws ClassCastException unless the component returned by c() is an
        // IntegralActivityComponent.
        if (!injected) {
            injected = true;
            ((IntegralActivityComponent) c()).injectIntegralActivity((IntegralActivity) dq.e_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return zp.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs inside super.onCreate, so it has happened by the time the holder is set
        // up.
        super.onCreate(savedInstanceState);
        initViewModelHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewModelHolder != null) {
            viewModelHolder.a();
        }
    }
}
