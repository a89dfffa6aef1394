package wxinjectors;

import com.norbelia.album.photo.wxapi.WXPayEntryActivity;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/** Hilt entry point in the activity component through which WXPayEntryActivity's base injects it. */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface WXPayEntryActivityInjector {
    void injectWXPayEntryActivity(WXPayEntryActivity activity);
}
