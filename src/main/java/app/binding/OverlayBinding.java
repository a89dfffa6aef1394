/*
 * Binds an overlay layout whose RelativeLayout root holds a FrameLayout and a RoundTextView. Both
 * inflate overloads build the tree from LayoutResources.overlay and route it through bind. bind
 * looks up the button and then the frame, and throws a NullPointerException naming whichever is
 * missing first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbelia.total.view.round.RoundTextView;

import app.resources.IdResources;
import app.resources.LayoutResources;

public final class OverlayBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final RoundTextView messageButton;

    private OverlayBinding(
            @NonNull RelativeLayout rootView,
            @NonNull FrameLayout contentFrame,
            @NonNull RoundTextView messageButton) {
        this.rootLayout = rootView;
        this.contentFrame = contentFrame;
        this.messageButton = messageButton;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static OverlayBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes are not applied until the caller adds the
        // view to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OverlayBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent supplies layout parameters without attaching, so inflate returns the new root and
        // bind receives that root.
        View root = inflater.inflate(LayoutResources.overlay, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OverlayBinding bind(@NonNull View view) {
        int id;
        missingId: {
            // Lookup order is button then frame, the reverse of the constructor's parameters. With
            // both absent, the message names overlayMessageButton.
            id = IdResources.overlayMessageButton;
            RoundTextView messageButton = ViewBindings.findChildViewById(view, id);
            if (messageButton == null) {
                break missingId;
            }

            id = IdResources.overlayContentFrame;
            FrameLayout contentFrame = ViewBindings.findChildViewById(view, id);
            if (contentFrame == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; any other root type raises ClassCastException
            // here rather than the missing-view error.
            return new OverlayBinding((RelativeLayout) view, contentFrame, messageButton);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
