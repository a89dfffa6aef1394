/*
 * Exposes two edit fields and their labels from a LinearLayout the caller has already inflated,
 * with the same shape as DoubleEditTextBinding but using the pairInputOne, pairLabelOne,
 * pairInputTwo and pairLabelTwo ids. bind checks them in that order and builds the binding once
 * all four are present. Otherwise it throws, naming the first absent id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import app.resources.IdResources;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditTextPairBinding implements ViewBinding {
    private final LinearLayout root;
    public final AppCompatEditText input;
    public final TextView label;
    public final AppCompatEditText inputTwo;
    public final TextView labelTwo;

    private EditTextPairBinding(LinearLayout root,
                                AppCompatEditText input,
                                TextView label,
                                AppCompatEditText inputTwo,
                                TextView labelTwo) {
        this.root = root;
        this.input = input;
        this.label = label;
        this.inputTwo = inputTwo;
        this.labelTwo = labelTwo;
    }

    public static EditTextPairBinding bind(View view) {
        // Because id is overwritten before each lookup, the message names only the first failure;
        // a layout missing both labels reports only pairLabelOne.
        int id = IdResources.pairInputOne;
        AppCompatEditText input = (AppCompatEditText) ViewBindings.findChildViewById(view, id);
        if (input != null) {
            id = IdResources.pairLabelOne;
            TextView label = (TextView) ViewBindings.findChildViewById(view, id);
            if (label != null) {
                id = IdResources.pairInputTwo;
                AppCompatEditText inputTwo = (AppCompatEditText) ViewBindings.findChildViewById(view, id);
                if (inputTwo != null) {
                    id = IdResources.pairLabelTwo;
                    TextView labelTwo = (TextView) ViewBindings.findChildViewById(view, id);
                    if (labelTwo != null) {
                        // The root is cast to LinearLayout here, after every child is found.
                        return new EditTextPairBinding((LinearLayout) view, input, label, inputTwo, labelTwo);
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
