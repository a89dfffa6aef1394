/*
 * Gives each market row typed fields for its root and five child views. inflate builds
 * market_item, optionally attaches it and hands the root to bind, which finds each child by id and
 * calls the private constructor. The root fills both rootView and itemContainer, so the layout's
 * top element must be a LinearLayout. A missing child fails the bind rather than leaving a null
 * field.
 */
package market;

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
import com.norbelia.total.view.round.RoundTextView;

/**
 * Typed handle on one row of the app market: icon, name, description, version and the open/install button.
 */
public final class MarketItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Same object as rootView, because bind passes the root twice; a click listener set here
     * covers the whole row.
     */
    @NonNull
    public final LinearLayout itemContainer;
    @NonNull
    public final ImageView ivAppIcon;
    @NonNull
    public final TextView tvAppName;
    @NonNull
    public final TextView tvAppDesc;
    @NonNull
    public final TextView tvVersion;
    @NonNull
    public final RoundTextView btnAction;

    /**
     * Private so every instance comes from bind, with all arguments already checked for null.
     */
    private MarketItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemContainer, @NonNull ImageView ivAppIcon, @NonNull TextView tvAppName, @NonNull TextView tvAppDesc, @NonNull TextView tvVersion, @NonNull RoundTextView btnAction) {
        this.rootView = rootView;
        this.itemContainer = itemContainer;
        this.ivAppIcon = ivAppIcon;
        this.tvAppName = tvAppName;
        this.tvAppDesc = tvAppDesc;
        this.tvVersion = tvVersion;
        this.btnAction = btnAction;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MarketItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MarketItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so the parent only supplies layout params; addView below does
        // the attach once and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.market_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks each view up by its id; the first one missing stops the lookup and is named in the error. */
    @NonNull
    public static MarketItemBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup, so after a break it names the one not found; lookups
        // run from ivAppIcon to btnAction, and the earliest missing view is the one reported.
        int id;
        missingId: {
            id = R.id.ivAppIcon;
            ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivAppIcon == null) {
                break missingId;
            }
            id = R.id.tvAppName;
            TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
            if (tvAppName == null) {
                break missingId;
            }
            id = R.id.tvAppDesc;
            TextView tvAppDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvAppDesc == null) {
                break missingId;
            }
            id = R.id.tvVersion;
            TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }
            id = R.id.btnAction;
            RoundTextView btnAction = ViewBindings.findChildViewById(rootView, id);
            if (btnAction == null) {
                break missingId;
            }
            // The casts throw ClassCastException if the root is not a LinearLayout.
            return new MarketItemBinding((LinearLayout) rootView, (LinearLayout) rootView, ivAppIcon, tvAppName, tvAppDesc, tvVersion, btnAction);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
