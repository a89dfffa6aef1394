package integral.compose;

import com.norbelia.total.activity.integral.WithdrawHistoryActivity;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/** Hilt entry point in the activity component through which WithdrawHistoryActivity's base injects it. */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface WithdrawHistoryActivityComponent {
    void injectWithdrawHistoryActivity(WithdrawHistoryActivity activity);
}
