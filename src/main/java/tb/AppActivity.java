package tb;

import android.app.Application;

import androidx.annotation.CallSuper;

import com.norbelia.album.photo.common.App;
import com.norbelia.album.photo.common.App_GeneratedInjector;
import com.norbelia.album.photo.common.DaggerApp_HiltComponents_SingletonC;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The Hilt application base that App extends, written out as the other Hilt bases in the tree
 * are: it builds the app's singleton component, which every activity component hangs from, and
 * injects App before its onCreate runs.
 */
public abstract class AppActivity extends Application implements GeneratedComponentManagerHolder {
    private boolean injected = false;

    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
            () -> DaggerApp_HiltComponents_SingletonC.builder()
                    .applicationContextModule(new ApplicationContextModule(AppActivity.this))
                    .build());

    // Not final: Hilt's processor still writes its own Hilt_App on this class (the Gradle plugin
    // that would splice it in is not used), and that class overrides these two methods.
    @Override
    public ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @CallSuper
    @Override
    public void onCreate() {
        if (!injected) {
            injected = true;
            ((App_GeneratedInjector) generatedComponent()).injectApp(UnsafeCasts.<App>unsafeCast(this));
        }
        super.onCreate();
    }
}
