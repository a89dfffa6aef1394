package com.norbelia.total.activity.order;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import aq.a_2;
import aq.f_2;

import com.norbelia.total.activity.base.BaseActivity;

import orderinjection.AGOrderListActivityComponent;

public abstract class AGOrderListActivityBase extends BaseActivity implements dq.c_2 {
    /**
     * Volatile is what makes the double-checked locking below correct across threads.
     */
    private volatile a_2 componentManager;
    private final Object componentLock = new Object();
    private f_2 viewModelHolder;
    private boolean injected = false;

    AGOrderListActivityBase() {
        registerContextListener();
    }

    /**
     * Added from the constructor so injection happens inside super.onCreate, before
     * initViewModelHolder.
     */
    private void registerContextListener() {
        // Members are injected as soon as a context is available.
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(Context context) {
                injectAGOrderListActivity();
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
     * Called at most once per activity, under componentLock.
     */
    protected a_2 createComponentManager() {
        return new a_2(this);
    }

    protected void injectAGOrderListActivity() {
        // Not synchronized; the flag only prevents a second injection from the same thread.
        if (!injected) {
            injected = true;
            ((AGOrderListActivityComponent) c()).injectAGOrderListActivity((AGOrderListActivity) dq.e_2.a(this));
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
        // The holder is null if onCreate failed before initViewModelHolder ran.
        if (viewModelHolder != null) {
            viewModelHolder.a();
        }
    }
}
