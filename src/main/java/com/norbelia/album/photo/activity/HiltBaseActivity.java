/*
 * Base activity that ties a Hilt activity component to its screen. A context-available listener,
 * added in the constructor, triggers one injection of the subclass through the generated
 * component, and onCreate then takes the saved-state holder from the same component manager. That
 * manager is built lazily, once, under a lock, so generatedComponent, injection and onCreate all
 * share one instance. onDestroy clears the holder, and the default view-model factory is wrapped
 * by Hilt's activity factory.
 */
package com.norbelia.album.photo.activity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;


import com.norbelia.album.photo.common.BaseActivity;

import injectors.PublicAlbumActivityInjector;

public abstract class HiltBaseActivity extends BaseActivity implements GeneratedComponentManagerHolder {

    private final Object lock = new Object();
    private SavedStateHandleHolder viewModelHelper;

    /**
     * volatile, so the double-checked locking in componentManager() hands other threads a fully
     * built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private boolean injected = false;

    HiltBaseActivity() {
        // The listener has to exist before the context becomes available, which is why it is added
        // here and not in onCreate.
        registerContextListener();
    }

    // Injects dependencies as soon as a context is available
    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                HiltBaseActivity.this.injectActivity();
            }
        });
    }

    private void initViewModel() {
        SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
        this.viewModelHelper = holder;
        if (holder.isInvalid()) {
            this.viewModelHelper.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Protected so a subclass can supply another manager; componentManager() calls it at most once
     * per instance.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectActivity() {
        if (!this.injected) {
            // Runs at most once per instance; the result of UnsafeCasts.unsafeCast(this) must be a
            // PublicAlbumActivity or the cast throws.
            this.injected = true;
            ((PublicAlbumActivityInjector) generatedComponent()).injectPublicAlbumActivity((PublicAlbumActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder viewModelHolder = this.viewModelHelper;
        // viewModelHelper stays null if onCreate never reached initViewModel, hence the check.
        if (viewModelHolder != null) {
            viewModelHolder.clear();
        }
    }
}
