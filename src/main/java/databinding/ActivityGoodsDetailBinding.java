/*
 * Typed wrapper over the gift detail layout. inflate creates the views and gives the root to bind,
 * which looks up the toolbar, the pager and three text views by id in that order. The first absent
 * view ends the lookup with an exception naming it; otherwise the private constructor stores them
 * all.
 */
package databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import app.R;

/**
 * Typed handle on the gift detail: toolbar, picture pager, name, points price and sold count.
 */
public final class ActivityGoodsDetailBinding implements ViewBinding {
    /**
     * llGoodsDetail and this field hold the same root LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout llGoodsDetail;
    @NonNull
    public final Toolbar tbAGD;
    /**
     * A ViewPager from androidx.viewpager; the binding sets no adapter on it.
     */
    @NonNull
    public final ViewPager vpGoods;
    @NonNull
    public final TextView tvGoodsName;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvBuyCount;

    /**
     * Only bind calls this, and only after all five lookups have returned views.
     */
    private ActivityGoodsDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llGoodsDetail, @NonNull Toolbar tbAGD, @NonNull ViewPager vpGoods, @NonNull TextView tvGoodsName, @NonNull TextView tvPrice, @NonNull TextView tvBuyCount) {
        this.rootView = rootView;
        this.llGoodsDetail = llGoodsDetail;
        this.tbAGD = tbAGD;
        this.vpGoods = vpGoods;
        this.tvGoodsName = tvGoodsName;
        this.tvPrice = tvPrice;
        this.tvBuyCount = tvBuyCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attachment.
     */
    @NonNull
    public static ActivityGoodsDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is attached by hand rather than by the inflater so that the inflater returns the
     * layout root itself, which bind needs; a null parent with attachToParent true fails at
     * addView.
     */
    @NonNull
    public static ActivityGoodsDetailBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_goods_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks each view up by its id; the first one missing stops the lookup and is named in the error. */
    @NonNull
    public static ActivityGoodsDetailBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out here, skipping the return below and leaving id on that
        // lookup for the message.
        missingId: {
            id = R.id.tbAGD;
            Toolbar tbAGD = ViewBindings.findChildViewById(rootView, id);
            if (tbAGD == null) {
                break missingId;
            }
            id = R.id.vpGoods;
            ViewPager vpGoods = ViewBindings.findChildViewById(rootView, id);
            if (vpGoods == null) {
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
            // A root that is not a LinearLayout throws ClassCastException here.
            return new ActivityGoodsDetailBinding((LinearLayout) rootView, (LinearLayout) rootView, tbAGD, vpGoods, tvGoodsName, tvPrice, tvBuyCount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
