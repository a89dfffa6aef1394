package com.norbelia.total.activity.order;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import aq.a_2;
import aq.f_2;

import com.norbelia.total.activity.base.BaseActivity;

import orderinjection.OrderDetailActivityComponent;

public abstract class OrderDetailActivityBase extends BaseActivity implements dq.c_2 {
    /**
     * Volatile, because getComponentManager reads it without holding componentLock.
     */
    private volatile a_2 componentManager;
    private final Object componentLock = new Object();
    private f_2 viewModelHolder;
    private boolean injected = false;

    /**
     * Package-private constructor: only classes in this package can extend this base.
     */
    OrderDetailActivityBase() {
        registerContextListener();
    }

    /**
     * The callback runs during super.onCreate, so registering it here injects members before
     * onCreate returns.
     */
    private void registerContextListener() {
        // Members are injected as soon as a context is available.
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(Context context) {
                injectOrderDetailActivity();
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

    protected void injectOrderDetailActivity() {
        // Once set, the flag turns later callbacks into no-ops; the cast needs c() to return an
        // OrderDetailActivityComponent.
        if (!injected) {
            injected = true;
            ((OrderDetailActivityComponent) c()).injectOrderDetailActivity((OrderDetailActivity) dq.e_2.a(this));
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
        // Null when onCreate ended before the holder was set.
        if (viewModelHolder != null) {
            viewModelHolder.a();
        }
    }
}
