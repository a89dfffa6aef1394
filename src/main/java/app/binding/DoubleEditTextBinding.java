/*
 * Binds an existing LinearLayout holding two edit fields, each with a label, and exposes them as
 * public fields. There is no inflate method, so callers must pass an already inflated view to
 * bind. bind checks input, label, inputTwo and labelTwo in that order and throws
 * NullPointerException naming the first one not found.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import app.resources.IdResources;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DoubleEditTextBinding implements ViewBinding {
    private final LinearLayout root;
    public final AppCompatEditText input;
    public final TextView label;
    public final AppCompatEditText inputTwo;
    public final TextView labelTwo;

    private DoubleEditTextBinding(LinearLayout root,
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

    public static DoubleEditTextBinding bind(View view) {
        // id tracks the current lookup so the error names the failing view; with both first-pair
        // views present and inputTwo missing, the message uses doubleInputTwo.
        int id = IdResources.doubleInputOne;
        AppCompatEditText input = (AppCompatEditText) ViewBindings.findChildViewById(view, id);
        if (input != null) {
            id = IdResources.doubleLabelOne;
            TextView label = (TextView) ViewBindings.findChildViewById(view, id);
            if (label != null) {
                id = IdResources.doubleInputTwo;
                AppCompatEditText inputTwo = (AppCompatEditText) ViewBindings.findChildViewById(view, id);
                if (inputTwo != null) {
                    id = IdResources.doubleLabelTwo;
                    TextView labelTwo = (TextView) ViewBindings.findChildViewById(view, id);
                    if (labelTwo != null) {
                        // The LinearLayout cast on the root happens only after all four children
                        // resolve.
                        return new DoubleEditTextBinding((LinearLayout) view, input, label, inputTwo, labelTwo);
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
