package wxinjectors;

import com.norbelia.album.photo.wxapi.WXEntryActivity;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/** Hilt entry point in the activity component through which WXEntryActivity's base injects it. */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface WXEntryActivityInjector {
    void injectWXEntryActivity(WXEntryActivity activity);
}
