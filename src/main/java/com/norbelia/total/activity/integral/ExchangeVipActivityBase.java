/*
 * Wires Dagger Hilt member injection and view-model support into ExchangeVipActivity, which this
 * class casts itself to. The constructor registers a context listener that calls
 * injectExchangeVipActivity, which gets the activity component from a lazily created
 * ActivityComponentManager and injects this instance once. onCreate then fetches the
 * SavedStateHandleHolder from the same manager, onDestroy clears it, and the default view-model
 * factory is Hilt's activity factory wrapped around the inherited one.
 */
package com.norbelia.total.activity.integral;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;


import com.norbelia.total.activity.base.BaseActivity;

import integral.compose.ExchangeVipActivityComponent;

public abstract class ExchangeVipActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the double-checked lock in componentManager() can read a fully built manager
     * without taking componentLock on every call.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private SavedStateHandleHolder viewModelHolder;
    /**
     * Set to true before the component call, so any later call to injectExchangeVipActivity on
     * this instance does nothing.
     */
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend it.
     */
    ExchangeVipActivityBase() {
        registerContextListener();
    }

    private void registerContextListener() {
        // Members are injected as soon as a context is available.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectExchangeVipActivity();
            }
        });
    }

    /**
     * Called from onCreate after super.onCreate; an invalid holder is given this activity's
     * default view-model creation extras.
     */
    private void initViewModelHolder() {
        viewModelHolder = componentManager().getSavedStateHandleHolder();
        if (viewModelHolder.isInvalid()) {
            viewModelHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ActivityComponentManager componentManager() {
        // Null is checked again inside the lock so that two threads racing here still create only
        // one manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectExchangeVipActivity() {
        if (!injected) {
            injected = true;
            ((ExchangeVipActivityComponent) generatedComponent()).injectExchangeVipActivity((ExchangeVipActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModelHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The holder stays null if onCreate never reached initViewModelHolder, so clearing is
        // skipped in that case.
        if (viewModelHolder != null) {
            viewModelHolder.clear();
        }
    }
}
