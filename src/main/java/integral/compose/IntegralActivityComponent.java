package integral.compose;

import com.norbelia.total.activity.integral.IntegralActivity;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/** Hilt entry point in the activity component through which IntegralActivity's base injects it. */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface IntegralActivityComponent {
    void injectIntegralActivity(IntegralActivity activity);
}
