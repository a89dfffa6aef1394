/*
 * Wraps the inflated activity_agimage_preview layout as typed fields for its two image views under
 * a FrameLayout root. inflate inflates the layout and hands the root to bind, which finds
 * imageView and then closeView by id, and builds the binding only when both exist.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

/**
 * Typed handle on the full-screen image preview: the picture and its close button.
 */
public final class ActivityAgimagePreviewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView closeView;

    private ActivityAgimagePreviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView, @NonNull ImageView closeView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.closeView = closeView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAgimagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAgimagePreviewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is used only to shape the layout params, and attaching is a separate addView, so
        // parent must be given when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_agimage_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks each view up by its id; the first one missing stops the lookup and is named in the error. */
    @NonNull
    public static ActivityAgimagePreviewBinding bind(@NonNull View rootView) {
        // Each lookup first stores its id here, so the throw below names the view whose lookup
        // failed, for example closeView when only that view is absent.
        int id;
        missingId: {
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.closeView;
            ImageView closeView = ViewBindings.findChildViewById(rootView, id);
            if (closeView == null) {
                break missingId;
            }
            // Casts the root to FrameLayout; a root of any other type fails with
            // ClassCastException.
            return new ActivityAgimagePreviewBinding((FrameLayout) rootView, imageView, closeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
