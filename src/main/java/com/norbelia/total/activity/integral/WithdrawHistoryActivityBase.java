/*
 * Adds Dagger Hilt member injection and view-model setup to WithdrawHistoryActivity, the subclass
 * this class casts itself to. The constructor adds a context listener that triggers
 * injectWithdrawHistoryActivity, which obtains the activity component from a lazily created
 * ActivityComponentManager and injects this instance once. onCreate reads the
 * SavedStateHandleHolder from the same manager and supplies extras when it is invalid, onDestroy
 * clears it, and view models are built by Hilt's activity factory wrapping the inherited default.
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

import integral.compose.WithdrawHistoryActivityComponent;

public abstract class WithdrawHistoryActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the lock-free first read in componentManager() is guaranteed to see a completely
     * constructed manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private SavedStateHandleHolder viewModelHolder;
    /**
     * Becomes true before the component is asked to inject, so further calls to
     * injectWithdrawHistoryActivity do nothing.
     */
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend it.
     */
    WithdrawHistoryActivityBase() {
        registerContextListener();
    }

    private void registerContextListener() {
        // Members are injected as soon as a context is available.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectWithdrawHistoryActivity();
            }
        });
    }

    /**
     * Called from onCreate once super.onCreate has run; an invalid holder receives this activity's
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
        // Re-checked under componentLock so that racing threads end up sharing one manager.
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

    protected void injectWithdrawHistoryActivity() {
        if (!injected) {
            injected = true;
            ((WithdrawHistoryActivityComponent) generatedComponent()).injectWithdrawHistoryActivity((WithdrawHistoryActivity) UnsafeCasts.unsafeCast(this));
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
        // Null when onCreate never reached initViewModelHolder, so nothing is cleared then.
        if (viewModelHolder != null) {
            viewModelHolder.clear();
        }
    }
}
