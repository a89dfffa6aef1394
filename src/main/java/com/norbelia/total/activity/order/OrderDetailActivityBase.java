/*
 * Adds Dagger Hilt member injection and view-model setup to OrderDetailActivity, which this class
 * casts itself to. The constructor registers a context listener that runs
 * injectOrderDetailActivity, which takes the activity component from a lazily created
 * ActivityComponentManager and injects this instance once. The same manager provides the
 * SavedStateHandleHolder that onCreate prepares and onDestroy clears, and the default view-model
 * factory is Hilt's activity factory placed around the inherited one.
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

import orderinjection.OrderDetailActivityComponent;

public abstract class OrderDetailActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the double-checked lock in componentManager() publishes a fully built manager to
     * every thread.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private SavedStateHandleHolder viewModelHolder;
    /**
     * Flipped to true first, so calling injectOrderDetailActivity again on the same instance does
     * not inject twice.
     */
    private boolean injected = false;

    /**
     * Package-private, so subclasses must be declared in this package.
     */
    OrderDetailActivityBase() {
        registerContextListener();
    }

    private void registerContextListener() {
        // Members are injected as soon as a context is available.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectOrderDetailActivity();
            }
        });
    }

    /**
     * Only called from onCreate after super.onCreate; an invalid holder is supplied with this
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
        // The second null check inside componentLock keeps racing threads from building separate
        // managers.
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

    protected void injectOrderDetailActivity() {
        if (!injected) {
            injected = true;
            ((OrderDetailActivityComponent) generatedComponent()).injectOrderDetailActivity((OrderDetailActivity) UnsafeCasts.unsafeCast(this));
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
        // Skipped when the holder is still null because onCreate never got to initViewModelHolder.
        if (viewModelHolder != null) {
            viewModelHolder.clear();
        }
    }
}
