package orderinjection;

import com.norbelia.total.activity.order.AGOrderListActivity;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/** Hilt entry point in the activity component through which AGOrderListActivity's base injects it. */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface AGOrderListActivityComponent {
    void injectAGOrderListActivity(AGOrderListActivity activity);
}
