/*
 * Gives typed access to a LinearLayout root containing a title TextView and an inner LinearLayout
 * container. Both inflate overloads build the tree from LayoutResources.titledList and delegate to
 * bind. bind resolves the container and then the title, and throws a NullPointerException naming
 * the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.IdResources;
import app.resources.LayoutResources;

public final class TitledListBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * A separate LinearLayout found by ID beneath the root. It has the same type as getRoot(), so
     * mixing the two up compiles without complaint.
     */
    @NonNull
    public final LinearLayout listContainer;

    @NonNull
    public final TextView titleText;

    private TitledListBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout listContainer,
            @NonNull TextView titleText) {
        this.rootLayout = rootView;
        this.listContainer = listContainer;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static TitledListBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach request, so the caller is responsible for placing the
        // returned root in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitledListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching returns the new root itself, which bind then
        // searches.
        View root = inflater.inflate(LayoutResources.titledList, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitledListBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = IdResources.titledListListContainer;
            // The local name container maps to the listContainer field through the constructor's
            // second parameter.
            LinearLayout container = ViewBindings.findChildViewById(view, id);
            if (container == null) {
                break missingId;
            }

            id = IdResources.titledListTitleText;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }

            // The root must itself be a LinearLayout; otherwise this cast throws
            // ClassCastException.
            return new TitledListBinding((LinearLayout) view, container, titleText);
        }
        // If both children are missing, the message names titledListListContainer, because the
        // container is looked up first.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException(
                "Missing required view with ID: ".concat(resourceName));
    }
}
