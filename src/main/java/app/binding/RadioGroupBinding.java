/*
 * Binds five RadioButton children of a LinearLayout root, looked up in order from one to five. The
 * first one not found stops the search and is reported by resource name in a NullPointerException.
 * With no inflate method, a caller supplies the root; ScrollFormBinding passes the view it finds
 * under scrollFormSectionOne.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.IdResources;

public final class RadioGroupBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final RadioButton optionOne;

    @NonNull
    public final RadioButton optionTwo;

    @NonNull
    public final RadioButton optionThree;

    @NonNull
    public final RadioButton optionFour;

    @NonNull
    public final RadioButton optionFive;

    /**
     * All five button parameters share one type and appear in the same order as the lookups.
     * Keeping that order in the final call is what keeps each field tied to its own ID.
     */
    private RadioGroupBinding(
            @NonNull LinearLayout rootView,
            @NonNull RadioButton optionOne,
            @NonNull RadioButton optionTwo,
            @NonNull RadioButton optionThree,
            @NonNull RadioButton optionFour,
            @NonNull RadioButton optionFive) {
        this.rootLayout = rootView;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.optionFour = optionFour;
        this.optionFive = optionFive;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RadioGroupBinding bind(@NonNull View view) {
        // Set before each lookup, so after a break it holds the ID of the button that was not
        // found.
        int id;
        missingId: {
            id = IdResources.radioGroupOptionOne;
            // The assignment checks the found view against RadioButton. A different widget with
            // this ID throws ClassCastException instead of taking the missing-view path.
            RadioButton optionOne = ViewBindings.findChildViewById(view, id);
            if (optionOne == null) {
                break missingId;
            }

            id = IdResources.radioGroupOptionTwo;
            RadioButton optionTwo = ViewBindings.findChildViewById(view, id);
            if (optionTwo == null) {
                break missingId;
            }

            id = IdResources.radioGroupOptionThree;
            RadioButton optionThree = ViewBindings.findChildViewById(view, id);
            if (optionThree == null) {
                break missingId;
            }

            id = IdResources.radioGroupOptionFour;
            RadioButton optionFour = ViewBindings.findChildViewById(view, id);
            if (optionFour == null) {
                break missingId;
            }

            id = IdResources.radioGroupOptionFive;
            RadioButton optionFive = ViewBindings.findChildViewById(view, id);
            if (optionFive == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a root of another type fails here even when all
            // five buttons were found.
            return new RadioGroupBinding((LinearLayout) view,
                    optionOne, optionTwo, optionThree, optionFour, optionFive);
        }
        // For example, if only optionFour is absent, options one to three resolve, the fourth
        // lookup breaks out, and the message names radioGroupOptionFour; optionFive is never
        // searched.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
