package com.norbelia.total.activity.integral;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import aq.a_2;
import aq.f_2;

import com.norbelia.total.activity.base.BaseActivity;

import integral.compose.WithdrawHistoryActivityComponent;

public abstract class WithdrawHistoryActivityBase extends BaseActivity implements dq.c_2 {
    /**
     * Volatile is required for the double-checked locking in getComponentManager.
     */
    private volatile a_2 componentManager;
    private final Object componentLock = new Object();
    private f_2 viewModelHolder;
    private boolean injected = false;

    WithdrawHistoryActivityBase() {
        registerContextListener();
    }

    /**
     * Members are injected inside onCreate, so this listener has to be registered from the
     * constructor.
     */
    private void registerContextListener() {
        // Members are injected as soon as a context is available.
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(Context context) {
                injectWithdrawHistoryActivity();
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

    /**
     * The second null check inside the lock stops two threads from each creating a manager.
     */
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

    protected void injectWithdrawHistoryActivity() {
        // The flag makes injection one-shot per instance; it is a plain field, so it guards calls
        // from one thread only.
        if (!injected) {
            injected = true;
            ((WithdrawHistoryActivityComponent) c()).injectWithdrawHistoryActivity((WithdrawHistoryActivity) dq.e_2.a(this));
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
        // Skips cleanup when onCreate never set the holder.
        if (viewModelHolder != null) {
            viewModelHolder.a();
        }
    }
}
