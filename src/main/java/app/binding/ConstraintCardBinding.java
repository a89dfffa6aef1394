/*
 * Gives typed access to a card laid out in a ConstraintLayout, holding an icon, title, subtitle,
 * detail text and a divider. Both inflate overloads end in bind, which looks up the five children
 * in a fixed order. The binding is built only when all five are found; otherwise bind throws
 * NullPointerException with the resource name of the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.IdResources;
import app.resources.LayoutResources;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintCardBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final ImageView icon;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView detailView;
    public final View divider;

    private ConstraintCardBinding(ConstraintLayout root,
                                  ImageView icon,
                                  TextView titleView,
                                  TextView subtitleView,
                                  TextView detailView,
                                  View divider) {
        this.root = root;
        this.icon = icon;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.divider = divider;
    }

    public static ConstraintCardBinding inflate(LayoutInflater inflater) {
        // Passing null with attachToParent false keeps the three-argument overload from calling
        // parent.addView, which would need a real parent.
        return inflate(inflater, null, false);
    }

    public static ConstraintCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutResources.constraintCard, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ConstraintCardBinding bind(View view) {
        // The lookup chain stops at the first null, and id still holds that view's id, so
        // getResourceName reports it; for example, it reports cardDetail when icon, title and
        // subtitle resolve but the detail view does not.
        int id = IdResources.cardIcon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
        if (icon != null) {
            id = IdResources.cardTitle;
            TextView titleView = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleView != null) {
                id = IdResources.cardSubtitle;
                TextView subtitleView = (TextView) ViewBindings.findChildViewById(view, id);
                if (subtitleView != null) {
                    id = IdResources.cardDetail;
                    TextView detailView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (detailView != null) {
                        id = IdResources.cardDivider;
                        // The divider is kept as a plain View and is not cast, so a view of any
                        // type with this id is accepted.
                        View divider = ViewBindings.findChildViewById(view, id);
                        if (divider != null) {
                            // The root is cast to ConstraintLayout only here, after all five
                            // children are found, so a wrong root type surfaces as
                            // ClassCastException rather than the missing-view message.
                            return new ConstraintCardBinding((ConstraintLayout) view, icon, titleView, subtitleView, detailView, divider);
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
