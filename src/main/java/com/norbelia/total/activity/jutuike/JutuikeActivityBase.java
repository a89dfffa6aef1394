package com.norbelia.total.activity.jutuike;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import aq.a_2;
import aq.f_2;

import jutuikeinjection.JutuikeActivityComponent;

import hs.l_2;

import com.norbelia.total.activity.base.ViewBindingActivity;

/**
 * Extends ViewBindingActivity, so the inflater is handed to its constructor before the listener is
 * added.
 */
public abstract class JutuikeActivityBase extends ViewBindingActivity implements dq.c_2 {
    /**
     * Volatile so the unlocked read in getComponentManager never sees a partly built manager.
     */
    private volatile a_2 componentManager;
    private final Object componentLock = new Object();
    private f_2 viewModelHolder;
    private boolean injected = false;

    JutuikeActivityBase(l_2 inflater) {
        super(inflater);
        registerContextListener();
    }

    /**
     * The callback fires during super.onCreate, so injected members exist before onCreate
     * continues.
     */
    private void registerContextListener() {
        // Members are injected as soon as a context is available.
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(Context context) {
                injectJutuikeActivity();
            }
        });
    }

    private void initViewModelHolder() {
        viewModelHolder = getComponentManager().b();
        if (viewModelHolder.b()) {
            viewModelHolder.c(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object c() {
        return getComponentManager().c();
    }

    public final a_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected a_2 createComponentManager() {
        return new a_2(this);
    }

    protected void injectJutuikeActivity() {
        // Set first so a repeated callback returns early; the cast below needs c() to return a
        // JutuikeActivityComponent.
        if (!injected) {
            injected = true;
            ((JutuikeActivityComponent) c()).injectJutuikeActivity((JutuikeActivity) dq.e_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return zp.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModelHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if onCreate stopped before initViewModelHolder.
        if (viewModelHolder != null) {
            viewModelHolder.a();
        }
    }
}
