/*
 * Provides typed references to a detail row built from LayoutResources.itemDetail. The
 * one-argument inflate inflates without a parent, while the three-argument form can also attach
 * the result to a container; both end in bind. bind finds an image, a RoundTextView and three text
 * views beneath the LinearLayout root in a fixed order, and reports the first missing ID in a
 * NullPointerException. Otherwise the root and five children go to the private constructor, and
 * these final fields stay fixed for the life of the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbelia.total.view.round.RoundTextView;

import app.resources.IdResources;
import app.resources.LayoutResources;

public final class ItemDetailBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final RoundTextView actionButton;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    /**
     * Parameter order puts the action button before the icon, while bind looks up the icon first.
     * The final call in bind reorders the arguments to match these parameters.
     */
    private ItemDetailBinding(
            @NonNull LinearLayout rootView,
            @NonNull RoundTextView actionButton,
            @NonNull ImageView iconImage,
            @NonNull TextView subtitleText,
            @NonNull TextView titleText,
            @NonNull TextView valueText) {
        this.rootLayout = rootView;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout attributes from the XML are not turned into layout
        // parameters. The caller attaches the view to a container later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDetailBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only informs layout parameters here. Attaching is done in the next step, so bind
        // always gets the inflated root instead of the parent that inflate would return if it
        // attached.
        View root = inflater.inflate(LayoutResources.itemDetail, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, since addView is called on it
            // without a check.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDetailBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = IdResources.itemDetailIconImage;
            ImageView iconImage = ViewBindings.findChildViewById(view, id);
            if (iconImage == null) {
                break missingId;
            }

            id = IdResources.itemDetailActionButton;
            // findChildViewById's result is checked against RoundTextView at this assignment. A
            // view of another class with this ID raises ClassCastException here, not the
            // missing-view exception.
            RoundTextView actionButton = ViewBindings.findChildViewById(view, id);
            if (actionButton == null) {
                break missingId;
            }

            id = IdResources.itemDetailSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(view, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = IdResources.itemDetailTitleText;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }

            id = IdResources.itemDetailValueText;
            TextView valueText = ViewBindings.findChildViewById(view, id);
            if (valueText == null) {
                break missingId;
            }

            return new ItemDetailBinding((LinearLayout) view, actionButton, iconImage,
                    subtitleText, titleText, valueText);
        }
        // Only reached after a failed lookup. For example, with the subtitle present but the title
        // absent, three lookups succeed, the fourth breaks out, and the message names
        // itemDetailTitleText; valueText is never searched.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
