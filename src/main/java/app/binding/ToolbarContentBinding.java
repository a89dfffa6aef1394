/*
 * Binds a large screen layout rooted at a ConstraintLayout. The layout holds a Toolbar, five
 * ConstraintLayout panels, two plain View dividers, two images, a ScrollView, and a set of
 * TextViews and RoundTextView buttons. Both inflate overloads build the tree from
 * LayoutResources.toolbarContent and delegate to bind. bind runs thirty lookups in a fixed order
 * and either passes every result to the private constructor or stops at the first missing ID with
 * a NullPointerException naming it. The fields are public and final, so one binding describes one
 * inflated tree; a new tree needs a new call to bind or inflate.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbelia.total.view.round.RoundTextView;

import app.resources.IdResources;
import app.resources.LayoutResources;

public final class ToolbarContentBinding implements ViewBinding {

    /**
     * Root of the tree, returned by getRoot as a ConstraintLayout. It is distinct from the five
     * panel fields, which share its type but are found by ID beneath it.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final RoundTextView actionButton;

    @NonNull
    public final TextView captionOne;

    @NonNull
    public final TextView captionTwo;

    @NonNull
    public final RoundTextView chipButton;

    /**
     * Typed only as View, so bind accepts any view class with this ID, and callers get no more
     * specific type.
     */
    @NonNull
    public final View dividerBottom;

    /**
     * Like dividerBottom, this field places no type requirement on the view found under its ID.
     */
    @NonNull
    public final View dividerTop;

    @NonNull
    public final RoundTextView footerButton;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView labelFive;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final ImageView logoImage;

    /**
     * The five panels are all ConstraintLayout and are looked up one after another from bottom to
     * top. A type mismatch on any of them surfaces as ClassCastException during that lookup.
     */
    @NonNull
    public final ConstraintLayout panelBottom;

    @NonNull
    public final ConstraintLayout panelLeft;

    @NonNull
    public final ConstraintLayout panelMiddle;

    @NonNull
    public final ConstraintLayout panelRight;

    @NonNull
    public final ConstraintLayout panelTop;

    @NonNull
    public final RoundTextView primaryButton;

    /**
     * This is android.widget.ScrollView; a NestedScrollView with this ID would not be assignable
     * and would fail the lookup with ClassCastException.
     */
    @NonNull
    public final ScrollView scrollContent;

    @NonNull
    public final RoundTextView secondaryButton;

    /**
     * Declared as the androidx.appcompat Toolbar. A framework android.widget.Toolbar under this ID
     * is a different class and would fail assignment with ClassCastException.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RoundTextView tertiaryButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueFive;

    @NonNull
    public final TextView valueFour;

    @NonNull
    public final TextView valueOne;

    @NonNull
    public final TextView valueThree;

    @NonNull
    public final TextView valueTwo;

    /**
     * Parameters follow bind's lookup order, grouped roughly by widget type, not the order of the
     * field declarations. Many share TextView or RoundTextView, so inserting a view at the wrong
     * position here, or in the matching call, would compile and silently wire a field to the wrong
     * view.
     */
    private ToolbarContentBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Toolbar toolbar,
            @NonNull ConstraintLayout panelBottom,
            @NonNull ConstraintLayout panelLeft,
            @NonNull ConstraintLayout panelMiddle,
            @NonNull ConstraintLayout panelRight,
            @NonNull ConstraintLayout panelTop,
            @NonNull View dividerBottom,
            @NonNull View dividerTop,
            @NonNull ImageView iconImage,
            @NonNull ImageView logoImage,
            @NonNull ScrollView scrollContent,
            @NonNull TextView captionOne,
            @NonNull RoundTextView actionButton,
            @NonNull RoundTextView chipButton,
            @NonNull RoundTextView footerButton,
            @NonNull TextView labelOne,
            @NonNull TextView labelTwo,
            @NonNull TextView labelThree,
            @NonNull TextView labelFour,
            @NonNull TextView labelFive,
            @NonNull RoundTextView primaryButton,
            @NonNull TextView valueOne,
            @NonNull TextView valueTwo,
            @NonNull TextView valueThree,
            @NonNull TextView valueFour,
            @NonNull TextView valueFive,
            @NonNull RoundTextView secondaryButton,
            @NonNull TextView captionTwo,
            @NonNull TextView titleText,
            @NonNull RoundTextView tertiaryButton) {
        // Assignments are listed alphabetically while parameters are in lookup order. Each
        // assignment matches by name, so reordering these lines is harmless, but reordering
        // parameters is not.
        this.rootLayout = rootView;
        this.actionButton = actionButton;
        this.captionOne = captionOne;
        this.captionTwo = captionTwo;
        this.chipButton = chipButton;
        this.dividerBottom = dividerBottom;
        this.dividerTop = dividerTop;
        this.footerButton = footerButton;
        this.iconImage = iconImage;
        this.labelFive = labelFive;
        this.labelFour = labelFour;
        this.labelOne = labelOne;
        this.labelThree = labelThree;
        this.labelTwo = labelTwo;
        this.logoImage = logoImage;
        this.panelBottom = panelBottom;
        this.panelLeft = panelLeft;
        this.panelMiddle = panelMiddle;
        this.panelRight = panelRight;
        this.panelTop = panelTop;
        this.primaryButton = primaryButton;
        this.scrollContent = scrollContent;
        this.secondaryButton = secondaryButton;
        this.toolbar = toolbar;
        this.tertiaryButton = tertiaryButton;
        this.titleText = titleText;
        this.valueFive = valueFive;
        this.valueFour = valueFour;
        this.valueOne = valueOne;
        this.valueThree = valueThree;
        this.valueTwo = valueTwo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ToolbarContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root's layout attributes are not applied, so the caller must add
        // the returned root to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarContentBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent supplies layout parameters only; with false, inflate returns the ConstraintLayout
        // root that bind expects, instead of the parent.
        View root = inflater.inflate(LayoutResources.toolbarContent, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent fails here, since parent is not checked
            // first.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarContentBinding bind(@NonNull View view) {
        // Updated before each of the thirty lookups, so after a break it names exactly the view
        // that was missing.
        int id;
        missingId: {
            // The Toolbar is checked first, so on a tree containing none of these IDs the message
            // names toolbarContentToolbar.
            id = IdResources.toolbarContentToolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }

            id = IdResources.toolbarContentPanelBottom;
            ConstraintLayout panelBottom = ViewBindings.findChildViewById(view, id);
            if (panelBottom == null) {
                break missingId;
            }

            id = IdResources.toolbarContentPanelLeft;
            ConstraintLayout panelLeft = ViewBindings.findChildViewById(view, id);
            if (panelLeft == null) {
                break missingId;
            }

            id = IdResources.toolbarContentPanelMiddle;
            ConstraintLayout panelMiddle = ViewBindings.findChildViewById(view, id);
            if (panelMiddle == null) {
                break missingId;
            }

            id = IdResources.toolbarContentPanelRight;
            ConstraintLayout panelRight = ViewBindings.findChildViewById(view, id);
            if (panelRight == null) {
                break missingId;
            }

            id = IdResources.toolbarContentPanelTop;
            ConstraintLayout panelTop = ViewBindings.findChildViewById(view, id);
            if (panelTop == null) {
                break missingId;
            }

            id = IdResources.toolbarContentDividerBottom;
            // A View-typed lookup cannot fail on type, so only absence stops the block at the two
            // divider lookups.
            View dividerBottom = ViewBindings.findChildViewById(view, id);
            if (dividerBottom == null) {
                break missingId;
            }

            id = IdResources.toolbarContentDividerTop;
            View dividerTop = ViewBindings.findChildViewById(view, id);
            if (dividerTop == null) {
                break missingId;
            }

            id = IdResources.toolbarContentIconImage;
            // Both images must be ImageView or a subclass; the icon is looked up before the logo,
            // matching the constructor's parameter order.
            ImageView iconImage = ViewBindings.findChildViewById(view, id);
            if (iconImage == null) {
                break missingId;
            }

            id = IdResources.toolbarContentLogoImage;
            ImageView logoImage = ViewBindings.findChildViewById(view, id);
            if (logoImage == null) {
                break missingId;
            }

            id = IdResources.toolbarContentScrollContent;
            ScrollView scrollContent = ViewBindings.findChildViewById(view, id);
            if (scrollContent == null) {
                break missingId;
            }

            id = IdResources.toolbarContentCaptionOne;
            TextView captionOne = ViewBindings.findChildViewById(view, id);
            if (captionOne == null) {
                break missingId;
            }

            id = IdResources.toolbarContentActionButton;
            // The three RoundTextViews here, and the primary, secondary and tertiary ones later,
            // are checked against that type at each assignment, so a plain TextView under one of
            // these IDs throws ClassCastException.
            RoundTextView actionButton = ViewBindings.findChildViewById(view, id);
            if (actionButton == null) {
                break missingId;
            }

            id = IdResources.toolbarContentChipButton;
            RoundTextView chipButton = ViewBindings.findChildViewById(view, id);
            if (chipButton == null) {
                break missingId;
            }

            id = IdResources.toolbarContentFooterButton;
            RoundTextView footerButton = ViewBindings.findChildViewById(view, id);
            if (footerButton == null) {
                break missingId;
            }

            // Labels one to five are looked up in a contiguous run and passed to the constructor
            // in the same order. Each can only be told apart from its neighbours by its ID
            // constant.
            id = IdResources.toolbarContentLabelOne;
            TextView labelOne = ViewBindings.findChildViewById(view, id);
            if (labelOne == null) {
                break missingId;
            }

            id = IdResources.toolbarContentLabelTwo;
            TextView labelTwo = ViewBindings.findChildViewById(view, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = IdResources.toolbarContentLabelThree;
            TextView labelThree = ViewBindings.findChildViewById(view, id);
            if (labelThree == null) {
                break missingId;
            }

            id = IdResources.toolbarContentLabelFour;
            TextView labelFour = ViewBindings.findChildViewById(view, id);
            if (labelFour == null) {
                break missingId;
            }

            id = IdResources.toolbarContentLabelFive;
            TextView labelFive = ViewBindings.findChildViewById(view, id);
            if (labelFive == null) {
                break missingId;
            }

            id = IdResources.toolbarContentPrimaryButton;
            RoundTextView primaryButton = ViewBindings.findChildViewById(view, id);
            if (primaryButton == null) {
                break missingId;
            }

            // Values one to five follow the same contiguous pattern as the labels, immediately
            // after the primary button.
            id = IdResources.toolbarContentValueOne;
            TextView valueOne = ViewBindings.findChildViewById(view, id);
            if (valueOne == null) {
                break missingId;
            }

            id = IdResources.toolbarContentValueTwo;
            TextView valueTwo = ViewBindings.findChildViewById(view, id);
            if (valueTwo == null) {
                break missingId;
            }

            id = IdResources.toolbarContentValueThree;
            TextView valueThree = ViewBindings.findChildViewById(view, id);
            if (valueThree == null) {
                break missingId;
            }

            id = IdResources.toolbarContentValueFour;
            TextView valueFour = ViewBindings.findChildViewById(view, id);
            if (valueFour == null) {
                break missingId;
            }

            id = IdResources.toolbarContentValueFive;
            TextView valueFive = ViewBindings.findChildViewById(view, id);
            if (valueFive == null) {
                break missingId;
            }

            id = IdResources.toolbarContentSecondaryButton;
            RoundTextView secondaryButton = ViewBindings.findChildViewById(view, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = IdResources.toolbarContentCaptionTwo;
            TextView captionTwo = ViewBindings.findChildViewById(view, id);
            if (captionTwo == null) {
                break missingId;
            }

            // The title is the second-to-last lookup, so a missing title is reported only after
            // twenty-eight other views have been found.
            id = IdResources.toolbarContentTitleText;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }

            id = IdResources.toolbarContentTertiaryButton;
            RoundTextView tertiaryButton = ViewBindings.findChildViewById(view, id);
            if (tertiaryButton == null) {
                break missingId;
            }

            // The arguments follow the constructor's parameter order exactly. Any change to the
            // views must keep this call, the constructor's parameter list and the field
            // assignments consistent.
            return new ToolbarContentBinding((ConstraintLayout) view, toolbar, panelBottom, panelLeft, panelMiddle, panelRight, panelTop, dividerBottom, dividerTop, iconImage, logoImage, scrollContent, captionOne, actionButton, chipButton, footerButton, labelOne, labelTwo, labelThree, labelFour, labelFive, primaryButton, valueOne, valueTwo, valueThree, valueFour, valueFive, secondaryButton, captionTwo, titleText, tertiaryButton);
        }
        // For example, if only valueThree is missing, twenty-three lookups succeed and the
        // twenty-fourth breaks out. The message names toolbarContentValueThree, and the remaining
        // six lookups, from valueFour to tertiaryButton, never run.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
