/*
 * Provides Dagger Hilt member injection and view-model support for WithDrawActivity, which this
 * class casts itself to. Registering a context listener in the constructor makes
 * injectWithDrawActivity run once a context exists; it gets the activity component from the lazily
 * made ActivityComponentManager and injects this instance only once. The manager also supplies the
 * SavedStateHandleHolder set up in onCreate and cleared in onDestroy, and the default view-model
 * factory is Hilt's activity factory over the inherited one.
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

import integral.compose.WithDrawActivityComponent;

public abstract class WithDrawActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that a thread skipping the lock in componentManager() still sees the manager
     * fully constructed.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private SavedStateHandleHolder viewModelHolder;
    /**
     * Set first, so that repeat calls to injectWithDrawActivity on this instance skip the
     * component call.
     */
    private boolean injected = false;

    /**
     * Package-private, so subclasses have to be in this package.
     */
    WithDrawActivityBase() {
        registerContextListener();
    }

    private void registerContextListener() {
        // Members are injected as soon as a context is available.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectWithDrawActivity();
            }
        });
    }

    /**
     * Invoked by onCreate after super.onCreate; if the holder is invalid it is given the
     * activity's default view-model creation extras.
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
        // A second null test inside the lock keeps racing threads from building two managers.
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

    protected void injectWithDrawActivity() {
        if (!injected) {
            injected = true;
            ((WithDrawActivityComponent) generatedComponent()).injectWithDrawActivity((WithDrawActivity) UnsafeCasts.unsafeCast(this));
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
        // The holder is null if onCreate stopped before initViewModelHolder, and then clear is not
        // called.
        if (viewModelHolder != null) {
            viewModelHolder.clear();
        }
    }
}
