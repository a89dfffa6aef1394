/*
 * Wraps one inflated goods_item cell as typed fields: a LinearLayout root plus a picture and three
 * text views. inflate creates the view and passes it to bind, which resolves ivGoods, tvGoodsName,
 * tvPrice and tvBuyCount in that order. bind throws NullPointerException naming the first absent
 * view. itemContainer is the root passed a second time, so it needs no lookup.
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
 * Typed handle on one cell of the gift grid: picture, name, points price and sold count.
 */
public final class GoodsItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Alias of rootView; either field reaches the same LinearLayout.
     */
    @NonNull
    public final LinearLayout itemContainer;
    @NonNull
    public final ImageView ivGoods;
    @NonNull
    public final TextView tvGoodsName;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvBuyCount;

    /**
     * Private: bind is the only place that constructs a binding, and it does so only after all
     * four lookups succeed.
     */
    private GoodsItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemContainer, @NonNull ImageView ivGoods, @NonNull TextView tvGoodsName, @NonNull TextView tvPrice, @NonNull TextView tvBuyCount) {
        this.rootView = rootView;
        this.itemContainer = itemContainer;
        this.ivGoods = ivGoods;
        this.tvGoodsName = tvGoodsName;
        this.tvPrice = tvPrice;
        this.tvBuyCount = tvBuyCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GoodsItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent shapes the layout params only; attaching happens in the next step and requires
        // parent to be non-null.
        View root = inflater.inflate(R.layout.goods_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks each view up by its id; the first one missing stops the lookup and is named in the error. */
    @NonNull
    public static GoodsItemBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so after a break it holds the id that was not found.
        int id;
        missingId: {
            id = R.id.ivGoods;
            ImageView ivGoods = ViewBindings.findChildViewById(rootView, id);
            if (ivGoods == null) {
                break missingId;
            }
            id = R.id.tvGoodsName;
            TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
            if (tvGoodsName == null) {
                break missingId;
            }
            id = R.id.tvPrice;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }
            id = R.id.tvBuyCount;
            TextView tvBuyCount = ViewBindings.findChildViewById(rootView, id);
            if (tvBuyCount == null) {
                break missingId;
            }
            // Casts the root to LinearLayout for both root fields; a root of another type throws
            // ClassCastException.
            return new GoodsItemBinding((LinearLayout) rootView, (LinearLayout) rootView, ivGoods, tvGoodsName, tvPrice, tvBuyCount);
        }
        // Turns the numeric id into its package:type/entry form; for tvPrice, the entry part is
        // tvPrice.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
