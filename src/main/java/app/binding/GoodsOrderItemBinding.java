/*
 * Wraps one inflated goods_order_item row as typed fields: a LinearLayout root, five text views,
 * an icon and four buttons. inflate inflates the layout and passes the root to bind. bind resolves
 * all ten child views in a fixed order from tvStatus to btnQuaternary and builds the binding only
 * when each one is present. Unlike the other row bindings here, no field aliases the root, so the
 * row view itself is reached only through getRoot.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

/**
 * Typed handle on one row of the gift order list: status, goods, points, count and four action buttons.
 */
public final class GoodsOrderItemBinding implements ViewBinding {
    /**
     * Reachable only through getRoot; no public field exposes the root.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final ImageView ivGoodsIcon;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvSubName;
    @NonNull
    public final TextView tvIntegral;
    @NonNull
    public final TextView tvCount;
    /**
     * Each of the four buttons must be present in the layout for bind to succeed, whatever the row
     * later shows.
     */
    @NonNull
    public final Button btnPrimary;
    @NonNull
    public final Button btnSecondary;
    @NonNull
    public final Button btnTertiary;
    @NonNull
    public final Button btnQuaternary;

    /**
     * Takes eleven views in a fixed positional order. bind is the only caller, so adding a view
     * means changing both this signature and that call.
     */
    private GoodsOrderItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvStatus, @NonNull ImageView ivGoodsIcon, @NonNull TextView tvName, @NonNull TextView tvSubName, @NonNull TextView tvIntegral, @NonNull TextView tvCount, @NonNull Button btnPrimary, @NonNull Button btnSecondary, @NonNull Button btnTertiary, @NonNull Button btnQuaternary) {
        this.rootView = rootView;
        this.tvStatus = tvStatus;
        this.ivGoodsIcon = ivGoodsIcon;
        this.tvName = tvName;
        this.tvSubName = tvSubName;
        this.tvIntegral = tvIntegral;
        this.tvCount = tvCount;
        this.btnPrimary = btnPrimary;
        this.btnSecondary = btnSecondary;
        this.btnTertiary = btnTertiary;
        this.btnQuaternary = btnQuaternary;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GoodsOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GoodsOrderItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against parent without attaching so that parent can supply the layout params;
        // attachToParent adds the view afterwards and then needs a non-null parent.
        View root = inflater.inflate(R.layout.goods_order_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks each view up by its id; the first one missing stops the lookup and is named in the error. */
    @NonNull
    public static GoodsOrderItemBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup; every break leaves it pointing at the view that was
        // absent.
        int id;
        missingId: {
            id = R.id.tvStatus;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }
            id = R.id.ivGoodsIcon;
            ImageView ivGoodsIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivGoodsIcon == null) {
                break missingId;
            }
            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tvSubName;
            TextView tvSubName = ViewBindings.findChildViewById(rootView, id);
            if (tvSubName == null) {
                break missingId;
            }
            id = R.id.tvIntegral;
            TextView tvIntegral = ViewBindings.findChildViewById(rootView, id);
            if (tvIntegral == null) {
                break missingId;
            }
            id = R.id.tvCount;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }
            // Buttons are checked after all the text and image views, so a row missing both
            // tvCount and btnPrimary reports tvCount.
            id = R.id.btnPrimary;
            Button btnPrimary = ViewBindings.findChildViewById(rootView, id);
            if (btnPrimary == null) {
                break missingId;
            }
            id = R.id.btnSecondary;
            Button btnSecondary = ViewBindings.findChildViewById(rootView, id);
            if (btnSecondary == null) {
                break missingId;
            }
            id = R.id.btnTertiary;
            Button btnTertiary = ViewBindings.findChildViewById(rootView, id);
            if (btnTertiary == null) {
                break missingId;
            }
            id = R.id.btnQuaternary;
            Button btnQuaternary = ViewBindings.findChildViewById(rootView, id);
            if (btnQuaternary == null) {
                break missingId;
            }
            // The root is cast to LinearLayout and passed once, because no field aliases it.
            return new GoodsOrderItemBinding((LinearLayout) rootView, tvStatus, ivGoodsIcon, tvName, tvSubName, tvIntegral, tvCount, btnPrimary, btnSecondary, btnTertiary, btnQuaternary);
        }
        // getResourceName gives the full package:type/entry name of the missing id, which is
        // appended to the fixed message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
