/*
 * Inflates or binds a row layout whose LinearLayout root holds an image and a text view. inflate
 * builds the tree from LayoutResources.iconText, attaches it to the parent if asked, and then
 * delegates to bind. bind looks both children up by ID and throws a NullPointerException naming
 * the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.IdResources;
import app.resources.LayoutResources;

public final class IconTextBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    private IconTextBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView iconImage,
            @NonNull TextView titleText) {
        this.rootLayout = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static IconTextBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the inflater turn the root's layout attributes into parameters for
        // that container. Passing false keeps inflate returning the new root rather than the
        // parent, so bind always receives the inflated tree.
        View root = inflater.inflate(LayoutResources.iconText, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null, because addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconTextBinding bind(@NonNull View view) {
        // id always tracks the view currently being searched, so the exception after the block can
        // name it.
        int id;
        missingId: {
            id = IdResources.iconTextIconImage;
            ImageView iconImage = ViewBindings.findChildViewById(view, id);
            if (iconImage == null) {
                break missingId;
            }

            id = IdResources.iconTextTitleText;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }

            return new IconTextBinding((LinearLayout) view, iconImage, titleText);
        }
        // The image is looked up first, so if both children are absent the message names
        // iconTextIconImage.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
