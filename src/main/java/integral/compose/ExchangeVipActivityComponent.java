package integral.compose;

import com.norbelia.total.activity.integral.ExchangeVipActivity;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/** Hilt entry point in the activity component through which ExchangeVipActivity's base injects it. */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface ExchangeVipActivityComponent {
    void injectExchangeVipActivity(ExchangeVipActivity activity);
}
