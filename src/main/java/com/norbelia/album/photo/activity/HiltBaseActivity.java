package com.norbelia.album.photo.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import aq.f_2;

import com.norbelia.album.photo.common.BaseActivity;

import injectors.PublicAlbumActivityInjector;

public abstract class HiltBaseActivity extends BaseActivity implements dq.c_2 {

    private final Object lock = new Object();
    private f_2 viewModelHelper;

    private volatile aq.a_2 componentManager;
    private boolean injected = false;

    HiltBaseActivity() {
        registerContextListener();
    }

    // Injects dependencies as soon as a context is available
    private void registerContextListener() {
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(Context context) {
                HiltBaseActivity.this.injectActivity();
            }
        });
    }

    private void initViewModel() {
        f_2 holder = getComponentManager().b();
        this.viewModelHelper = holder;
        if (holder.b()) {
            this.viewModelHelper.c(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object c() {
        return getComponentManager().c();
    }

    /**
     * Double-checked locking: the volatile field makes the manager, created once under the lock,
     * visible to other threads without locking again.
     */
    public final aq.a_2 getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected aq.a_2 createComponentManager() {
        return new aq.a_2(this);
    }

    protected void injectActivity() {
        if (!this.injected) {
            // Runs at most once per instance; the result of dq.e_2.a(this) must be a
            // PublicAlbumActivity or the cast throws.
            this.injected = true;
            ((PublicAlbumActivityInjector) c()).injectPublicAlbumActivity((PublicAlbumActivity) dq.e_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return zp.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; until then viewModelHelper stays null.
        initViewModel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        f_2 viewModelHolder = this.viewModelHelper;
        // viewModelHelper is still null if onCreate failed before initViewModel, so a() is
        // skipped.
        if (viewModelHolder != null) {
            viewModelHolder.a();
        }
    }
}
