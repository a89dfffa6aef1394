package integral.compose;

import com.norbelia.total.activity.integral.IntegralDetailActivity;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/** Hilt entry point in the activity component through which IntegralDetailActivity's base injects it. */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface IntegralDetailActivityComponent {
    void injectIntegralDetailActivity(IntegralDetailActivity activity);
}
