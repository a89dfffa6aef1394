/*
 * Gives typed access to a FrameLayout holding a cover image and a PlayerView from the ExoPlayer UI
 * library. Both inflate overloads load LayoutResources.player and call bind. bind needs the cover
 * first and the player view second, and throws naming whichever id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.ui.PlayerView;

import app.resources.IdResources;
import app.resources.LayoutResources;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlayerBinding implements ViewBinding {
    private final FrameLayout root;
    public final ImageView cover;
    public final PlayerView playerView;

    private PlayerBinding(FrameLayout root,
                          ImageView cover,
                          PlayerView playerView) {
        this.root = root;
        this.cover = cover;
        this.playerView = playerView;
    }

    public static PlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true the view is added with parent.addView after inflation, so parent
     * must be non-null in that case.
     */
    public static PlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutResources.player, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static PlayerBinding bind(View view) {
        // If the cover is missing, the message names playerCover and the player view is never
        // looked up; if only the player view is missing, it names playerView.
        int id = IdResources.playerCover;
        ImageView cover = (ImageView) ViewBindings.findChildViewById(view, id);
        if (cover != null) {
            id = IdResources.playerView;
            PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(view, id);
            if (playerView != null) {
                return new PlayerBinding((FrameLayout) view, cover, playerView);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
