/*
 * Binds an already-inflated form layout whose root is a LinearLayout holding four buttons, two
 * AppCompatEditText inputs and two labels. bind looks each child up by ID in a fixed order and
 * hands the root and all eight children to the private constructor. The first lookup that finds
 * nothing ends the search and becomes a NullPointerException naming that resource, so a returned
 * binding never holds a null child. There is no inflate method here: the caller supplies the view,
 * as ScrollFormBinding does with the view it finds for its second section.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.IdResources;

public final class EditFormBinding implements ViewBinding {

    /**
     * Root of the bound tree, reachable through getRoot, which narrows the ViewBinding return type
     * to LinearLayout so callers need no cast.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final AppCompatEditText inputOne;

    @NonNull
    public final AppCompatEditText inputTwo;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final Button clearButton;

    @NonNull
    public final Button submitButton;

    /**
     * Parameters come in lookup order, not field order, and several share a type. A new view must
     * be inserted at the same position both here and in the call at the end of bind, or two
     * same-typed views can be swapped without a compile error.
     */
    private EditFormBinding(
            @NonNull LinearLayout rootView,
            @NonNull Button cancelButton,
            @NonNull Button confirmButton,
            @NonNull AppCompatEditText inputOne,
            @NonNull TextView labelOne,
            @NonNull Button clearButton,
            @NonNull Button submitButton,
            @NonNull AppCompatEditText inputTwo,
            @NonNull TextView labelTwo) {
        this.rootLayout = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.inputOne = inputOne;
        this.labelOne = labelOne;
        this.clearButton = clearButton;
        this.submitButton = submitButton;
        this.inputTwo = inputTwo;
        this.labelTwo = labelTwo;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static EditFormBinding bind(@NonNull View view) {
        // Holds the ID of the lookup in progress. It is set before each search, so when the block
        // is left early it still names the view that was missing.
        int id;
        // Every null check breaks out of this labeled block. Control cannot run off its end,
        // because the last statement inside returns.
        missingId: {
            id = IdResources.editFormCancelButton;
            // ViewBindings.findChildViewById searches beneath view rather than testing view
            // itself, and yields null when no descendant has the ID.
            Button cancelButton = ViewBindings.findChildViewById(view, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = IdResources.editFormConfirmButton;
            Button confirmButton = ViewBindings.findChildViewById(view, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = IdResources.editFormInputOne;
            AppCompatEditText inputOne = ViewBindings.findChildViewById(view, id);
            if (inputOne == null) {
                break missingId;
            }

            id = IdResources.editFormLabelOne;
            TextView labelOne = ViewBindings.findChildViewById(view, id);
            if (labelOne == null) {
                break missingId;
            }

            id = IdResources.editFormClearButton;
            Button clearButton = ViewBindings.findChildViewById(view, id);
            if (clearButton == null) {
                break missingId;
            }

            id = IdResources.editFormSubmitButton;
            Button submitButton = ViewBindings.findChildViewById(view, id);
            if (submitButton == null) {
                break missingId;
            }

            id = IdResources.editFormInputTwo;
            AppCompatEditText inputTwo = ViewBindings.findChildViewById(view, id);
            if (inputTwo == null) {
                break missingId;
            }

            id = IdResources.editFormLabelTwo;
            TextView labelTwo = ViewBindings.findChildViewById(view, id);
            if (labelTwo == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the supplied root is not a LinearLayout; that
            // failure is separate from the missing-view path below.
            return new EditFormBinding((LinearLayout) view, cancelButton, confirmButton,
                    inputOne, labelOne, clearButton, submitButton,
                    inputTwo, labelTwo);
        }
        // Reached only through a break. If both inputOne and labelTwo are absent, id still holds
        // editFormInputOne, because that lookup comes third and stops the block. getResourceName
        // returns the package:type/entry form, which is appended to the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
