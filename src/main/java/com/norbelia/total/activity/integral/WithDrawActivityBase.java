package com.norbelia.total.activity.integral;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import aq.a_2;
import aq.f_2;

import com.norbelia.total.activity.base.BaseActivity;

import integral.compose.WithDrawActivityComponent;

public abstract class WithDrawActivityBase extends BaseActivity implements dq.c_2 {
    /**
     * Written once inside the lock and read without it, which is why it is volatile.
     */
    private volatile a_2 componentManager;
    private final Object componentLock = new Object();
    private f_2 viewModelHolder;
    private boolean injected = false;

    /**
     * Registering here, before onCreate, lets injection finish inside super.onCreate.
     */
    WithDrawActivityBase() {
        registerContextListener();
    }

    private void registerContextListener() {
        // Members are injected as soon as a context is available.
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(Context context) {
                injectWithDrawActivity();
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

    /**
     * Overrides run at most once per activity, always while holding componentLock.
     */
    protected a_2 createComponentManager() {
        return new a_2(this);
    }

    protected void injectWithDrawActivity() {
        // Guards against injecting twice; the cast below needs c() to return a
        // WithDrawActivityComponent.
        if (!injected) {
            injected = true;
            ((WithDrawActivityComponent) c()).injectWithDrawActivity((WithDrawActivity) dq.e_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return zp.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injected members are ready after super.onCreate, before the holder is fetched.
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
