/*
 * Wraps the parcel tracking layout so callers reach its views through typed fields. inflate
 * creates the views from the layout resource and hands the root to bind. bind finds each child by
 * id in field order and stops at the first one missing, throwing with its resource name; otherwise
 * it builds the binding through the private constructor.
 */
package databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

/**
 * Typed handle on the parcel tracking screen: courier and numbers with copy buttons, address and the trace list.
 */
public final class ActivityExpressBinding implements ViewBinding {
    /**
     * The root LinearLayout; contentContainer refers to this same object, since bind passes the
     * root for both.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout contentContainer;
    @NonNull
    public final Toolbar tbAID;
    @NonNull
    public final TextView tvExpressStatus;
    @NonNull
    public final TextView tvTrackingNumber;
    @NonNull
    public final Button btnCopyTrackingNumber;
    @NonNull
    public final TextView tvOutTradeNo;
    @NonNull
    public final Button btnCopyOutTradeNo;
    @NonNull
    public final TextView tvReceiptAddress;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Private and reached only through bind, so an instance exists only when all eight looked-up
     * views were found.
     */
    private ActivityExpressBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentContainer, @NonNull Toolbar tbAID, @NonNull TextView tvExpressStatus, @NonNull TextView tvTrackingNumber, @NonNull Button btnCopyTrackingNumber, @NonNull TextView tvOutTradeNo, @NonNull Button btnCopyOutTradeNo, @NonNull TextView tvReceiptAddress, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.tbAID = tbAID;
        this.tvExpressStatus = tvExpressStatus;
        this.tvTrackingNumber = tvTrackingNumber;
        this.btnCopyTrackingNumber = btnCopyTrackingNumber;
        this.tvOutTradeNo = tvOutTradeNo;
        this.btnCopyOutTradeNo = btnCopyOutTradeNo;
        this.tvReceiptAddress = tvReceiptAddress;
        this.recyclerView = recyclerView;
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
    public static ActivityExpressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so that the layout's own root comes back, then attaches it
     * when asked; attachToParent true with a null parent fails at addView.
     */
    @NonNull
    public static ActivityExpressBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_express, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks each view up by its id; the first one missing stops the lookup and is named in the error. */
    @NonNull
    public static ActivityExpressBinding bind(@NonNull View rootView) {
        int id;
        // A break from any failed lookup skips the return and reaches the throw with id still set
        // to that lookup's id; the block returns only when all eight views are found.
        missingId: {
            id = R.id.tbAID;
            Toolbar tbAID = ViewBindings.findChildViewById(rootView, id);
            if (tbAID == null) {
                break missingId;
            }
            id = R.id.tvExpressStatus;
            TextView tvExpressStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvExpressStatus == null) {
                break missingId;
            }
            id = R.id.tvTrackingNumber;
            TextView tvTrackingNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvTrackingNumber == null) {
                break missingId;
            }
            id = R.id.btnCopyTrackingNumber;
            Button btnCopyTrackingNumber = ViewBindings.findChildViewById(rootView, id);
            if (btnCopyTrackingNumber == null) {
                break missingId;
            }
            id = R.id.tvOutTradeNo;
            TextView tvOutTradeNo = ViewBindings.findChildViewById(rootView, id);
            if (tvOutTradeNo == null) {
                break missingId;
            }
            id = R.id.btnCopyOutTradeNo;
            Button btnCopyOutTradeNo = ViewBindings.findChildViewById(rootView, id);
            if (btnCopyOutTradeNo == null) {
                break missingId;
            }
            id = R.id.tvReceiptAddress;
            TextView tvReceiptAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvReceiptAddress == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            // The binding only locates the list; it sets no adapter or layout manager on it.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // Casting the root to LinearLayout means a layout with another root type throws
            // ClassCastException here after all lookups succeed.
            return new ActivityExpressBinding((LinearLayout) rootView, (LinearLayout) rootView, tbAID, tvExpressStatus, tvTrackingNumber, btnCopyTrackingNumber, tvOutTradeNo, btnCopyOutTradeNo, tvReceiptAddress, recyclerView);
        }
        // The error text carries the full resource name of the missing id, for example ending in
        // id/tvOutTradeNo when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
