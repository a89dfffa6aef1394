/*
 * Wraps one inflated activity_item row as typed fields: a LinearLayout root, an icon and two text
 * views. inflate builds the view and passes it to bind, which finds ivIcon, tvActName and tvDesc
 * in that order and throws on the first absent one. itemContainer is not looked up but is the root
 * itself.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

/**
 * Typed handle on one row of the promotion list: icon, name and description.
 */
public final class ActivityItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Same object as rootView: bind passes the root for both, so changes made through either field
     * affect one view.
     */
    @NonNull
    public final LinearLayout itemContainer;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvActName;
    @NonNull
    public final TextView tvDesc;

    private ActivityItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemContainer, @NonNull ImageView ivIcon, @NonNull TextView tvActName, @NonNull TextView tvDesc) {
        this.rootView = rootView;
        this.itemContainer = itemContainer;
        this.ivIcon = ivIcon;
        this.tvActName = tvActName;
        this.tvDesc = tvDesc;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and no attaching; the caller places the
        // returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks each view up by its id; the first one missing stops the lookup and is named in the error. */
    @NonNull
    public static ActivityItemBinding bind(@NonNull View rootView) {
        // Set before each lookup so that the name in the error matches the lookup that failed.
        int id;
        missingId: {
            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }
            id = R.id.tvActName;
            TextView tvActName = ViewBindings.findChildViewById(rootView, id);
            if (tvActName == null) {
                break missingId;
            }
            id = R.id.tvDesc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }
            // The root is cast to LinearLayout and used for both rootView and itemContainer.
            return new ActivityItemBinding((LinearLayout) rootView, (LinearLayout) rootView, ivIcon, tvActName, tvDesc);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
