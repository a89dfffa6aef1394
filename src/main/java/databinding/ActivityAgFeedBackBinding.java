/*
 * Wraps an inflated feedback layout in an object whose public fields reach each of its views
 * directly. inflate turns the layout resource into views and passes the root to bind, which finds
 * every child by id in a fixed order and hands them to the private constructor. A missing view
 * fails at once with its resource name instead of surfacing later as a null field. The root must
 * be a LinearLayout, since bind casts it.
 */
package databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;
import com.norbelia.total.view.round.RoundTextView;

/**
 * Typed handle on the feedback form: text, up to five pictures, contact type and contact, submit.
 */
public final class ActivityAgFeedBackBinding implements ViewBinding {
    /**
     * The layout root that getRoot returns; edgeToEdgeView holds the same object.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * Not looked up by id: bind passes the root view for it, so any change made through this field
     * changes the screen's root itself.
     */
    @NonNull
    public final LinearLayout edgeToEdgeView;
    @NonNull
    public final Toolbar agToolbar;
    @NonNull
    public final TextView defaultTitleView;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final EditText etContent;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvRequired;
    /**
     * The picture slots come as numbered groups: a picture, its delete icon and a next icon for
     * slots 1 to 4, while slot 5 has only a picture and its delete icon.
     */
    @NonNull
    public final ImageView ivAfb1;
    @NonNull
    public final ImageView ivAfbDelete1;
    @NonNull
    public final ImageView afbNext1;
    @NonNull
    public final ImageView ivAfb2;
    @NonNull
    public final ImageView ivAfbDelete2;
    @NonNull
    public final ImageView afbNext2;
    @NonNull
    public final ImageView ivAfb3;
    @NonNull
    public final ImageView ivAfbDelete3;
    @NonNull
    public final ImageView afbNext3;
    @NonNull
    public final ImageView ivAfb4;
    @NonNull
    public final ImageView ivAfbDelete4;
    @NonNull
    public final ImageView afbNext4;
    @NonNull
    public final ImageView ivAfb5;
    @NonNull
    public final ImageView ivAfbDelete5;
    @NonNull
    public final Spinner spinnerContactType;
    @NonNull
    public final EditText etContact;
    /**
     * Typed as the custom RoundTextView, so the view with this id must be that class or a
     * subclass; a plain TextView would make the assignment in bind throw ClassCastException.
     */
    @NonNull
    public final RoundTextView btnSubmit;

    /**
     * Only bind calls this, and only after every lookup has returned a view, so each field it
     * stores is non-null as the annotations state.
     */
    private ActivityAgFeedBackBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout edgeToEdgeView, @NonNull Toolbar agToolbar, @NonNull TextView defaultTitleView, @NonNull TextView tvDesc, @NonNull EditText etContent, @NonNull TextView tvCount, @NonNull TextView tvRequired, @NonNull ImageView ivAfb1, @NonNull ImageView ivAfbDelete1, @NonNull ImageView afbNext1, @NonNull ImageView ivAfb2, @NonNull ImageView ivAfbDelete2, @NonNull ImageView afbNext2, @NonNull ImageView ivAfb3, @NonNull ImageView ivAfbDelete3, @NonNull ImageView afbNext3, @NonNull ImageView ivAfb4, @NonNull ImageView ivAfbDelete4, @NonNull ImageView afbNext4, @NonNull ImageView ivAfb5, @NonNull ImageView ivAfbDelete5, @NonNull Spinner spinnerContactType, @NonNull EditText etContact, @NonNull RoundTextView btnSubmit) {
        this.rootView = rootView;
        this.edgeToEdgeView = edgeToEdgeView;
        this.agToolbar = agToolbar;
        this.defaultTitleView = defaultTitleView;
        this.tvDesc = tvDesc;
        this.etContent = etContent;
        this.tvCount = tvCount;
        this.tvRequired = tvRequired;
        this.ivAfb1 = ivAfb1;
        this.ivAfbDelete1 = ivAfbDelete1;
        this.afbNext1 = afbNext1;
        this.ivAfb2 = ivAfb2;
        this.ivAfbDelete2 = ivAfbDelete2;
        this.afbNext2 = afbNext2;
        this.ivAfb3 = ivAfb3;
        this.ivAfbDelete3 = ivAfbDelete3;
        this.afbNext3 = afbNext3;
        this.ivAfb4 = ivAfb4;
        this.ivAfbDelete4 = ivAfbDelete4;
        this.afbNext4 = afbNext4;
        this.ivAfb5 = ivAfb5;
        this.ivAfbDelete5 = ivAfbDelete5;
        this.spinnerContactType = spinnerContactType;
        this.etContact = etContact;
        this.btnSubmit = btnSubmit;
    }

    /**
     * Returns the root LinearLayout, the same object bind received.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root takes no layout parameters from a container and is
     * not attached anywhere.
     */
    @NonNull
    public static ActivityAgFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach so that it returns the layout's own root rather than
     * parent; the root is then added by hand when attachToParent is true, which needs a non-null
     * parent. Passing parent still lets the inflater build layout parameters for the root.
     */
    @NonNull
    public static ActivityAgFeedBackBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_ag_feed_back, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks each view up by its id; the first one missing stops the lookup and is named in the error. */
    @NonNull
    public static ActivityAgFeedBackBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; when a lookup fails, the break leaves it on the
        // missing view's id for the error message.
        int id;
        // Any break out of this labelled block skips the return inside it and falls through to the
        // throw below; the block ends by returning only when all lookups succeed.
        missingId: {
            id = R.id.agToolbar;
            // findChildViewById searches beneath the given root, so every id looked up here must
            // belong to a descendant of rootView, not to the root itself.
            Toolbar agToolbar = ViewBindings.findChildViewById(rootView, id);
            if (agToolbar == null) {
                break missingId;
            }
            id = R.id.defaultTitleView;
            TextView defaultTitleView = ViewBindings.findChildViewById(rootView, id);
            if (defaultTitleView == null) {
                break missingId;
            }
            id = R.id.tvDesc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }
            id = R.id.etContent;
            EditText etContent = ViewBindings.findChildViewById(rootView, id);
            if (etContent == null) {
                break missingId;
            }
            id = R.id.tvCount;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }
            id = R.id.tvRequired;
            TextView tvRequired = ViewBindings.findChildViewById(rootView, id);
            if (tvRequired == null) {
                break missingId;
            }
            // The order of these lookups decides which id is reported when several views are
            // missing: only the first missing one in this sequence is named.
            id = R.id.ivAfb1;
            ImageView ivAfb1 = ViewBindings.findChildViewById(rootView, id);
            if (ivAfb1 == null) {
                break missingId;
            }
            id = R.id.ivAfbDelete1;
            ImageView ivAfbDelete1 = ViewBindings.findChildViewById(rootView, id);
            if (ivAfbDelete1 == null) {
                break missingId;
            }
            id = R.id.afbNext1;
            ImageView afbNext1 = ViewBindings.findChildViewById(rootView, id);
            if (afbNext1 == null) {
                break missingId;
            }
            id = R.id.ivAfb2;
            ImageView ivAfb2 = ViewBindings.findChildViewById(rootView, id);
            if (ivAfb2 == null) {
                break missingId;
            }
            id = R.id.ivAfbDelete2;
            ImageView ivAfbDelete2 = ViewBindings.findChildViewById(rootView, id);
            if (ivAfbDelete2 == null) {
                break missingId;
            }
            id = R.id.afbNext2;
            ImageView afbNext2 = ViewBindings.findChildViewById(rootView, id);
            if (afbNext2 == null) {
                break missingId;
            }
            id = R.id.ivAfb3;
            ImageView ivAfb3 = ViewBindings.findChildViewById(rootView, id);
            if (ivAfb3 == null) {
                break missingId;
            }
            id = R.id.ivAfbDelete3;
            ImageView ivAfbDelete3 = ViewBindings.findChildViewById(rootView, id);
            if (ivAfbDelete3 == null) {
                break missingId;
            }
            id = R.id.afbNext3;
            ImageView afbNext3 = ViewBindings.findChildViewById(rootView, id);
            if (afbNext3 == null) {
                break missingId;
            }
            id = R.id.ivAfb4;
            ImageView ivAfb4 = ViewBindings.findChildViewById(rootView, id);
            if (ivAfb4 == null) {
                break missingId;
            }
            id = R.id.ivAfbDelete4;
            ImageView ivAfbDelete4 = ViewBindings.findChildViewById(rootView, id);
            if (ivAfbDelete4 == null) {
                break missingId;
            }
            id = R.id.afbNext4;
            ImageView afbNext4 = ViewBindings.findChildViewById(rootView, id);
            if (afbNext4 == null) {
                break missingId;
            }
            id = R.id.ivAfb5;
            ImageView ivAfb5 = ViewBindings.findChildViewById(rootView, id);
            if (ivAfb5 == null) {
                break missingId;
            }
            id = R.id.ivAfbDelete5;
            ImageView ivAfbDelete5 = ViewBindings.findChildViewById(rootView, id);
            if (ivAfbDelete5 == null) {
                break missingId;
            }
            id = R.id.spinnerContactType;
            Spinner spinnerContactType = ViewBindings.findChildViewById(rootView, id);
            if (spinnerContactType == null) {
                break missingId;
            }
            id = R.id.etContact;
            EditText etContact = ViewBindings.findChildViewById(rootView, id);
            if (etContact == null) {
                break missingId;
            }
            id = R.id.btnSubmit;
            RoundTextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }
            // The root is cast to LinearLayout and passed twice, once as the private root and once
            // as edgeToEdgeView; a root of another type throws ClassCastException here even though
            // every child was found.
            return new ActivityAgFeedBackBinding((LinearLayout) rootView, (LinearLayout) rootView, agToolbar, defaultTitleView, tvDesc, etContent, tvCount, tvRequired, ivAfb1, ivAfbDelete1, afbNext1, ivAfb2, ivAfbDelete2, afbNext2, ivAfb3, ivAfbDelete3, afbNext3, ivAfb4, ivAfbDelete4, afbNext4, ivAfb5, ivAfbDelete5, spinnerContactType, etContact, btnSubmit);
        }
        // getResourceName returns the package-qualified name in the form package:id/entry, so the
        // message names the view's id rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
