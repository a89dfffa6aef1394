/*
 * Wraps one page of the item_goodsdetail_pager layout in typed fields. The inflate overloads build
 * the page from the layout and pass it to bind. bind looks up the image, the name and the page
 * number in that order, and only then calls the private constructor with all three, so a built
 * binding never holds a missing view. The root is cast to FrameLayout, so a layout with another
 * root type fails with ClassCastException.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

/**
 * Typed handle on one page of the gift picture pager: picture, caption and page number.
 */
public final class ItemGoodsdetailPagerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView goodsImage;
    @NonNull
    public final TextView goodsName;
    @NonNull
    public final TextView pageIndex;

    private ItemGoodsdetailPagerBinding(@NonNull FrameLayout rootView, @NonNull ImageView goodsImage, @NonNull TextView goodsName, @NonNull TextView pageIndex) {
        this.rootView = rootView;
        this.goodsImage = goodsImage;
        this.goodsName = goodsName;
        this.pageIndex = pageIndex;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGoodsdetailPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGoodsdetailPagerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_goodsdetail_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks each view up by its id; the first one missing stops the lookup and is named in the error. */
    @NonNull
    public static ItemGoodsdetailPagerBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that, after a break, it still holds the id that
        // failed. With goodsName missing, it ends as R.id.goodsName.
        int id;
        // The block is left early only by break. A complete lookup returns from inside it, so the
        // code after it runs only on failure.
        missingId: {
            id = R.id.goodsImage;
            ImageView goodsImage = ViewBindings.findChildViewById(rootView, id);
            if (goodsImage == null) {
                break missingId;
            }
            id = R.id.goodsName;
            TextView goodsName = ViewBindings.findChildViewById(rootView, id);
            if (goodsName == null) {
                break missingId;
            }
            id = R.id.pageIndex;
            TextView pageIndex = ViewBindings.findChildViewById(rootView, id);
            if (pageIndex == null) {
                break missingId;
            }
            return new ItemGoodsdetailPagerBinding((FrameLayout) rootView, goodsImage, goodsName, pageIndex);
        }
        // getResourceName gives the full package:type/entry form of the id, so the message names
        // the exact view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
