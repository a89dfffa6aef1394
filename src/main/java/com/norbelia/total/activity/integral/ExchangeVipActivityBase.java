package com.norbelia.total.activity.integral;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import aq.a_2;
import aq.f_2;

import com.norbelia.total.activity.base.BaseActivity;

import integral.compose.ExchangeVipActivityComponent;

public abstract class ExchangeVipActivityBase extends BaseActivity implements dq.c_2 {
    /**
     * Volatile is needed for the double-checked locking below, so no thread sees a half-built
     * manager.
     */
    private volatile a_2 componentManager;
    private final Object componentLock = new Object();
    private f_2 viewModelHolder;
    private boolean injected = false;

    ExchangeVipActivityBase() {
        registerContextListener();
    }

    /**
     * Registered in the constructor because the callback fires during super.onCreate, so injected
     * members are ready once it returns.
     */
    private void registerContextListener() {
        // Members are injected as soon as a context is available.
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(Context context) {
                injectExchangeVipActivity();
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
     * Called at most once, under the lock, by getComponentManager.
     */
    protected a_2 createComponentManager() {
        return new a_2(this);
    }

    protected void injectExchangeVipActivity() {
        if (!injected) {
            // The flag is set before injecting, so a repeated callback does nothing; as a plain
            // field it only guards calls from one thread.
            injected = true;
            ((ExchangeVipActivityComponent) c()).injectExchangeVipActivity((ExchangeVipActivity) dq.e_2.a(this));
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
        // Null if onCreate never reached initViewModelHolder.
        if (viewModelHolder != null) {
            viewModelHolder.a();
        }
    }
}
