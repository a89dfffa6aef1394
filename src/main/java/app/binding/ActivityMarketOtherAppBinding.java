/*
 * Wraps the inflated activity_market_other_app layout. It exposes a LinearLayout root, an included
 * toolbar wrapped in its own ToolbarBinding, a text view, a SmartRefreshLayout and a RecyclerView.
 * bind looks up the include's root by the include id first, hands it to ToolbarBinding.bind, then
 * finds the remaining three views in order. contentLayout is the root itself rather than a lookup,
 * and inflate ends in the same bind.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Typed handle on the app market screen: toolbar, notice line and the refreshable app list.
 */
public final class ActivityMarketOtherAppBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout contentLayout;
    /**
     * A nested binding rather than a view; its own fields reach the toolbar's children.
     */
    @NonNull
    public final ToolbarBinding includeToolbar;
    @NonNull
    public final TextView infoView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;

    private ActivityMarketOtherAppBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout, @NonNull ToolbarBinding includeToolbar, @NonNull TextView infoView, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.includeToolbar = includeToolbar;
        this.infoView = infoView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMarketOtherAppBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMarketOtherAppBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against parent without attaching so that parent can build the layout params;
        // attachToParent then adds the view by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_market_other_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks each view up by its id; the first one missing stops the lookup and is named in the error. */
    @NonNull
    public static ActivityMarketOtherAppBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The include is found as a plain View by the include's id and only then wrapped, so a
            // missing include is reported here under includeToolbar.
            id = R.id.includeToolbar;
            View includeToolbarView = ViewBindings.findChildViewById(rootView, id);
            if (includeToolbarView == null) {
                break missingId;
            }
            // Views inside the include are resolved by ToolbarBinding.bind, not by this method.
            ToolbarBinding includeToolbar = ToolbarBinding.bind(includeToolbarView);
            id = R.id.infoView;
            TextView infoView = ViewBindings.findChildViewById(rootView, id);
            if (infoView == null) {
                break missingId;
            }
            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // The root is cast to LinearLayout and passed twice, as rootView and as contentLayout.
            return new ActivityMarketOtherAppBinding((LinearLayout) rootView, (LinearLayout) rootView, includeToolbar, infoView, refreshLayout, recyclerView);
        }
        // id still holds the id of the last lookup (recyclerView, for example, if only that view
        // was absent), and getResourceName expands it for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
