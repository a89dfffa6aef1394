/*
 * Supplies Dagger Hilt member injection and view-model support for AGOrderListActivity, which this
 * class casts itself to. A context listener registered in the constructor calls
 * injectAGOrderListActivity, fetching the activity component from the lazily created
 * ActivityComponentManager and injecting this instance a single time. onCreate obtains the
 * SavedStateHandleHolder from that manager and fills in extras when invalid, onDestroy clears it,
 * and view models come through Hilt's activity factory wrapped around the inherited default.
 */
package com.norbelia.total.activity.order;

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

import orderinjection.AGOrderListActivityComponent;

public abstract class AGOrderListActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so a thread that reads it outside componentLock in componentManager() never sees a
     * half-built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private SavedStateHandleHolder viewModelHolder;
    /**
     * Set before the component call, so repeat calls to injectAGOrderListActivity on this instance
     * inject nothing.
     */
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    AGOrderListActivityBase() {
        registerContextListener();
    }

    private void registerContextListener() {
        // Members are injected as soon as a context is available.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectAGOrderListActivity();
            }
        });
    }

    /**
     * Called by onCreate after super.onCreate; when invalid, the holder gets this activity's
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
        // Checking null again under the lock stops two racing threads from each creating a
        // manager.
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

    protected void injectAGOrderListActivity() {
        if (!injected) {
            injected = true;
            ((AGOrderListActivityComponent) generatedComponent()).injectAGOrderListActivity((AGOrderListActivity) UnsafeCasts.unsafeCast(this));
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
        // Null if onCreate ended before initViewModelHolder ran, in which case clearing is
        // skipped.
        if (viewModelHolder != null) {
            viewModelHolder.clear();
        }
    }
}
