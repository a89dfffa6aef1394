package integral.compose;

import com.norbelia.total.activity.integral.WithDrawActivity;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/** Hilt entry point in the activity component through which WithDrawActivity's base injects it. */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface WithDrawActivityComponent {
    void injectWithDrawActivity(WithDrawActivity activity);
}
