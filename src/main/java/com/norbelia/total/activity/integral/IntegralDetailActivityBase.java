/*
 * Supplies Dagger Hilt member injection and view-model setup for IntegralDetailActivity, the
 * subclass this class casts itself to. A context listener added in the constructor calls
 * injectIntegralDetailActivity, which reads the activity component from the lazily created
 * ActivityComponentManager and injects this instance once. onCreate takes the
 * SavedStateHandleHolder from that manager and fills its extras if needed, onDestroy clears it,
 * and view models use Hilt's activity factory wrapped around the inherited default factory.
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

import integral.compose.IntegralDetailActivityComponent;

public abstract class IntegralDetailActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that double-checked locking in componentManager() never hands out a partly built
     * manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private SavedStateHandleHolder viewModelHolder;
    /**
     * Marked before injecting, so a second call to injectIntegralDetailActivity on the same
     * instance returns without injecting again.
     */
    private boolean injected = false;

    /**
     * Package-private, so only this package can subclass it.
     */
    IntegralDetailActivityBase() {
        registerContextListener();
    }

    private void registerContextListener() {
        // Members are injected as soon as a context is available.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectIntegralDetailActivity();
            }
        });
    }

    /**
     * Must run after super.onCreate, as onCreate does; an invalid holder is handed this activity's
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
        // Checked again while holding componentLock so that only one of several racing threads
        // builds the manager.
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

    protected void injectIntegralDetailActivity() {
        if (!injected) {
            injected = true;
            ((IntegralDetailActivityComponent) generatedComponent()).injectIntegralDetailActivity((IntegralDetailActivity) UnsafeCasts.unsafeCast(this));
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
        // Skipped when the holder is still null because onCreate never reached
        // initViewModelHolder.
        if (viewModelHolder != null) {
            viewModelHolder.clear();
        }
    }
}
