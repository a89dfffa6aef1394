package jutuikeinjection;

import com.norbelia.total.activity.jutuike.JutuikeActivity;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/** Hilt entry point in the activity component through which JutuikeActivity's base injects it. */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface JutuikeActivityComponent {
    void injectJutuikeActivity(JutuikeActivity activity);
}
