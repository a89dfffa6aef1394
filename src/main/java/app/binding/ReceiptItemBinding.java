/*
 * Wraps one row of the receipt_item layout, an address entry, in typed fields. The inflate
 * overloads build the row and pass it to bind. bind checks the seven TextViews one by one, from
 * name-and-phone down to delete, and builds the binding only when all are found. Callers read the
 * row's text and action views from the public fields, and getRoot returns the root as a
 * LinearLayout.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

/**
 * Typed handle on one row of the address list: name and phone, address, default mark and the row actions.
 */
public final class ReceiptItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView namePhoneView;
    @NonNull
    public final TextView addressView;
    @NonNull
    public final TextView checkedView;
    @NonNull
    public final TextView selectView;
    @NonNull
    public final TextView editView;
    @NonNull
    public final TextView copyView;
    @NonNull
    public final TextView deleteView;

    private ReceiptItemBinding(@NonNull LinearLayout rootView, @NonNull TextView namePhoneView, @NonNull TextView addressView, @NonNull TextView checkedView, @NonNull TextView selectView, @NonNull TextView editView, @NonNull TextView copyView, @NonNull TextView deleteView) {
        this.rootView = rootView;
        this.namePhoneView = namePhoneView;
        this.addressView = addressView;
        this.checkedView = checkedView;
        this.selectView = selectView;
        this.editView = editView;
        this.copyView = copyView;
        this.deleteView = deleteView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReceiptItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReceiptItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The row is always inflated detached, then added by hand when attachToParent is true.
        // Passing true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.receipt_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks each view up by its id; the first one missing stops the lookup and is named in the error. */
    @NonNull
    public static ReceiptItemBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup, so after a break it names the view that was not
        // found. If editView is missing, id ends as R.id.editView, and copyView and deleteView are
        // never looked up.
        int id;
        // The block is left only through break or the return inside it, so the throw below runs
        // only when some lookup returned null.
        missingId: {
            id = R.id.namePhoneView;
            TextView namePhoneView = ViewBindings.findChildViewById(rootView, id);
            if (namePhoneView == null) {
                break missingId;
            }
            id = R.id.addressView;
            TextView addressView = ViewBindings.findChildViewById(rootView, id);
            if (addressView == null) {
                break missingId;
            }
            id = R.id.checkedView;
            TextView checkedView = ViewBindings.findChildViewById(rootView, id);
            if (checkedView == null) {
                break missingId;
            }
            id = R.id.selectView;
            TextView selectView = ViewBindings.findChildViewById(rootView, id);
            if (selectView == null) {
                break missingId;
            }
            id = R.id.editView;
            TextView editView = ViewBindings.findChildViewById(rootView, id);
            if (editView == null) {
                break missingId;
            }
            id = R.id.copyView;
            TextView copyView = ViewBindings.findChildViewById(rootView, id);
            if (copyView == null) {
                break missingId;
            }
            id = R.id.deleteView;
            TextView deleteView = ViewBindings.findChildViewById(rootView, id);
            if (deleteView == null) {
                break missingId;
            }
            // Reached only when all seven lookups succeeded. The cast requires the layout's root
            // to be a LinearLayout.
            return new ReceiptItemBinding((LinearLayout) rootView, namePhoneView, addressView, checkedView, selectView, editView, copyView, deleteView);
        }
        // The message carries the full resource name of the missing id, which the int alone does
        // not show.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
