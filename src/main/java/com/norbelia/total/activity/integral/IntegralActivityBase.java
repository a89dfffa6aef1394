/*
 * Adds Dagger Hilt member injection and view-model support to IntegralActivity, which this class
 * casts itself to. Construction registers a context listener whose callback runs
 * injectIntegralActivity, taking the activity component from a lazily built
 * ActivityComponentManager and injecting this instance a single time. The same manager gives the
 * SavedStateHandleHolder that onCreate prepares and onDestroy clears, while the default view-model
 * factory is Hilt's activity factory layered over the inherited one.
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

import integral.compose.IntegralActivityComponent;

public abstract class IntegralActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the unlocked first read in componentManager() sees a fully constructed manager
     * once another thread has published it.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private SavedStateHandleHolder viewModelHolder;
    /**
     * Flipped before the component call, so repeated calls to injectIntegralActivity on one
     * instance inject only once.
     */
    private boolean injected = false;

    /**
     * Package-private, so subclasses must live in this package.
     */
    IntegralActivityBase() {
        registerContextListener();
    }

    private void registerContextListener() {
        // Members are injected as soon as a context is available.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectIntegralActivity();
            }
        });
    }

    /**
     * Runs only from onCreate, after super.onCreate; when the holder reports invalid it receives
     * the default view-model creation extras of this activity.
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
        // The second null check under componentLock stops two racing threads from each creating a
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

    protected void injectIntegralActivity() {
        if (!injected) {
            injected = true;
            ((IntegralActivityComponent) generatedComponent()).injectIntegralActivity((IntegralActivity) UnsafeCasts.unsafeCast(this));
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
        // Null when onCreate did not get as far as initViewModelHolder, in which case there is
        // nothing to clear.
        if (viewModelHolder != null) {
            viewModelHolder.clear();
        }
    }
}
