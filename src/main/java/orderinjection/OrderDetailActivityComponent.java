package orderinjection;

import com.norbelia.total.activity.order.OrderDetailActivity;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/** Hilt entry point in the activity component through which OrderDetailActivity's base injects it. */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface OrderDetailActivityComponent {
    void injectOrderDetailActivity(OrderDetailActivity activity);
}
