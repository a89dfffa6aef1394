/*
 * Wires Dagger Hilt member injection and view-model support into JutuikeActivity, which this class
 * casts itself to, on top of ViewBindingActivity. The constructor passes the inflater on and
 * registers a context listener that calls injectJutuikeActivity, which fetches the activity
 * component from a lazily created ActivityComponentManager and injects this instance once.
 * onCreate gets the SavedStateHandleHolder from the same manager, onDestroy clears it, and the
 * default view-model factory is Hilt's activity factory wrapped around the inherited one.
 */
package com.norbelia.total.activity.jutuike;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;


import jutuikeinjection.JutuikeActivityComponent;

import kotlin.jvm.functions.Function1;

import com.norbelia.total.activity.base.ViewBindingActivity;

public abstract class JutuikeActivityBase extends ViewBindingActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so double-checked locking in componentManager() can return the manager without
     * locking once it is fully set.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private SavedStateHandleHolder viewModelHolder;
    /**
     * Set before injecting, so that later calls to injectJutuikeActivity on the same instance are
     * ignored.
     */
    private boolean injected = false;

    /**
     * Package-private, so subclasses must be in this package; the inflater is handed to
     * ViewBindingActivity before the listener is added.
     */
    JutuikeActivityBase(Function1 inflater) {
        super(inflater);
        registerContextListener();
    }

    private void registerContextListener() {
        // Members are injected as soon as a context is available.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectJutuikeActivity();
            }
        });
    }

    /**
     * Runs from onCreate after super.onCreate; an invalid holder is given this activity's default
     * view-model creation extras.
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
        // The null check is repeated inside the lock so two threads arriving together still create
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

    protected void injectJutuikeActivity() {
        if (!injected) {
            injected = true;
            ((JutuikeActivityComponent) generatedComponent()).injectJutuikeActivity((JutuikeActivity) UnsafeCasts.unsafeCast(this));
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
        // The holder stays null if onCreate never reached initViewModelHolder, so clear is
        // skipped.
        if (viewModelHolder != null) {
            viewModelHolder.clear();
        }
    }
}
