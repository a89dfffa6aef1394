/*
 * Wraps the inflated activity_add_consignee layout so each form view is reached through a typed
 * final field. A binding is created either with inflate, which inflates the layout and then
 * delegates to bind, or with bind on a view that is already inflated. bind resolves seven child
 * views in a fixed order and throws on the first absent one. The root LinearLayout also serves as
 * contentLayout, and getRoot returns that root for the caller to show.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

/**
 * Typed handle on the add/edit address form.
 */
public final class ActivityAddConsigneeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Not looked up: bind passes the root itself, so this field and getRoot() return the same
     * LinearLayout.
     */
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final Toolbar tbAAC;
    @NonNull
    public final EditText nameInput;
    @NonNull
    public final EditText phoneInput;
    @NonNull
    public final TextView provinceCity;
    @NonNull
    public final EditText addressInput;
    @NonNull
    public final CheckBox defaultCheck;
    @NonNull
    public final Button submitButton;

    /**
     * The constructor is private, so instances come only from bind after every child view has been
     * found, which is what keeps all fields non-null.
     */
    private ActivityAddConsigneeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout, @NonNull Toolbar tbAAC, @NonNull EditText nameInput, @NonNull EditText phoneInput, @NonNull TextView provinceCity, @NonNull EditText addressInput, @NonNull CheckBox defaultCheck, @NonNull Button submitButton) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.tbAAC = tbAAC;
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        this.provinceCity = provinceCity;
        this.addressInput = addressInput;
        this.defaultCheck = defaultCheck;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddConsigneeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the caller must place the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddConsigneeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching, which lets parent build the layout params,
        // then attaches by hand; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_add_consignee, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks each view up by its id; the first one missing stops the lookup and is named in the error. */
    @NonNull
    public static ActivityAddConsigneeBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so after a break it names exactly the
        // view that was missing.
        int id;
        missingId: {
            // Lookups run in this order: if both nameInput and submitButton are absent, only
            // nameInput is reported.
            id = R.id.tbAAC;
            Toolbar tbAAC = ViewBindings.findChildViewById(rootView, id);
            if (tbAAC == null) {
                break missingId;
            }
            id = R.id.nameInput;
            EditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }
            id = R.id.phoneInput;
            EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }
            id = R.id.provinceCity;
            TextView provinceCity = ViewBindings.findChildViewById(rootView, id);
            if (provinceCity == null) {
                break missingId;
            }
            id = R.id.addressInput;
            EditText addressInput = ViewBindings.findChildViewById(rootView, id);
            if (addressInput == null) {
                break missingId;
            }
            id = R.id.defaultCheck;
            CheckBox defaultCheck = ViewBindings.findChildViewById(rootView, id);
            if (defaultCheck == null) {
                break missingId;
            }
            id = R.id.submitButton;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }
            // The root is cast to LinearLayout and passed twice, as rootView and as contentLayout;
            // a layout whose root is of another type throws ClassCastException here.
            return new ActivityAddConsigneeBinding((LinearLayout) rootView, (LinearLayout) rootView, tbAAC, nameInput, phoneInput, provinceCity, addressInput, defaultCheck, submitButton);
        }
        // This point is reached only through a break. getResourceName turns the numeric id into
        // its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
