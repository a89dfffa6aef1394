/*
 * Gives the order detail screen typed fields for its root and fourteen child views, all taken from
 * one inflated layout. Callers normally go through inflate, which inflates activity_order_detail,
 * optionally attaches it and hands the root to bind. bind finds each child by id and passes them
 * all to the private constructor. The root view fills two fields, rootView and llOrderDetail, so
 * the layout's top element must be a LinearLayout. The fields never change once built, and a
 * missing view fails the whole bind instead of leaving a null field.
 */
package databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

/**
 * Typed handle on a gift order: goods, points, count, status, order number, address and courier.
 */
public final class ActivityOrderDetailBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, the single view to place on screen or attach elsewhere.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * Same object as rootView: bind passes the root for both, so this id names the top element
     * rather than a view found below it.
     */
    @NonNull
    public final LinearLayout llOrderDetail;
    @NonNull
    public final Toolbar tbAOD;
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
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvOutTradeNo;
    @NonNull
    public final TextView tvReceiptPhone;
    @NonNull
    public final TextView tvReceiptAddress;
    @NonNull
    public final TextView tvCourier;
    @NonNull
    public final TextView tvTrackingNumber;
    @NonNull
    public final Button btnCopyOutTradeNo;
    @NonNull
    public final Button btnExpress;

    /**
     * Private so that every instance comes from bind, which has already checked that none of the
     * arguments is null.
     */
    private ActivityOrderDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llOrderDetail, @NonNull Toolbar tbAOD, @NonNull ImageView ivGoodsIcon, @NonNull TextView tvName, @NonNull TextView tvSubName, @NonNull TextView tvIntegral, @NonNull TextView tvCount, @NonNull TextView tvStatus, @NonNull TextView tvOutTradeNo, @NonNull TextView tvReceiptPhone, @NonNull TextView tvReceiptAddress, @NonNull TextView tvCourier, @NonNull TextView tvTrackingNumber, @NonNull Button btnCopyOutTradeNo, @NonNull Button btnExpress) {
        this.rootView = rootView;
        this.llOrderDetail = llOrderDetail;
        this.tbAOD = tbAOD;
        this.ivGoodsIcon = ivGoodsIcon;
        this.tvName = tvName;
        this.tvSubName = tvSubName;
        this.tvIntegral = tvIntegral;
        this.tvCount = tvCount;
        this.tvStatus = tvStatus;
        this.tvOutTradeNo = tvOutTradeNo;
        this.tvReceiptPhone = tvReceiptPhone;
        this.tvReceiptAddress = tvReceiptAddress;
        this.tvCourier = tvCourier;
        this.tvTrackingNumber = tvTrackingNumber;
        this.btnCopyOutTradeNo = btnCopyOutTradeNo;
        this.btnExpress = btnExpress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes from the XML are not turned into layout
        // params; pass a parent to keep them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false, even when attachToParent is true, so the parent only
        // builds layout params and the add happens once, below.
        View root = inflater.inflate(R.layout.activity_order_detail, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks each view up by its id; the first one missing stops the lookup and is named in the error. */
    @NonNull
    public static ActivityOrderDetailBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it still holds the id that failed; for example,
        // if tvCourier is absent, id is R.id.tvCourier when the block exits.
        int id;
        // Lookups run in field order from tbAOD to btnExpress; when several views are missing,
        // only the earliest is reported.
        missingId: {
            id = R.id.tbAOD;
            Toolbar tbAOD = ViewBindings.findChildViewById(rootView, id);
            if (tbAOD == null) {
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
            id = R.id.tvStatus;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }
            id = R.id.tvOutTradeNo;
            TextView tvOutTradeNo = ViewBindings.findChildViewById(rootView, id);
            if (tvOutTradeNo == null) {
                break missingId;
            }
            id = R.id.tvReceiptPhone;
            TextView tvReceiptPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvReceiptPhone == null) {
                break missingId;
            }
            id = R.id.tvReceiptAddress;
            TextView tvReceiptAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvReceiptAddress == null) {
                break missingId;
            }
            id = R.id.tvCourier;
            TextView tvCourier = ViewBindings.findChildViewById(rootView, id);
            if (tvCourier == null) {
                break missingId;
            }
            id = R.id.tvTrackingNumber;
            TextView tvTrackingNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvTrackingNumber == null) {
                break missingId;
            }
            id = R.id.btnCopyOutTradeNo;
            Button btnCopyOutTradeNo = ViewBindings.findChildViewById(rootView, id);
            if (btnCopyOutTradeNo == null) {
                break missingId;
            }
            id = R.id.btnExpress;
            Button btnExpress = ViewBindings.findChildViewById(rootView, id);
            if (btnExpress == null) {
                break missingId;
            }
            // Reached only when all fourteen lookups succeeded; the casts throw ClassCastException
            // if the root is not a LinearLayout.
            return new ActivityOrderDetailBinding((LinearLayout) rootView, (LinearLayout) rootView, tbAOD, ivGoodsIcon, tvName, tvSubName, tvIntegral, tvCount, tvStatus, tvOutTradeNo, tvReceiptPhone, tvReceiptAddress, tvCourier, tvTrackingNumber, btnCopyOutTradeNo, btnExpress);
        }
        // getResourceName returns the full package:type/entry form, so the message names the
        // missing id as written in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, which keeps the @NonNull return type true.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
