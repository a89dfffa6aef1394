package injectors;

import com.norbelia.album.photo.activity.PublicAlbumActivity;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/** Hilt entry point in the activity component through which PublicAlbumActivity's base injects it. */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface PublicAlbumActivityInjector {
    void injectPublicAlbumActivity(PublicAlbumActivity activity);
}
