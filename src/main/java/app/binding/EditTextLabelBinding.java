/*
 * Binds a LinearLayout containing one edit field and its label, given a view the caller has
 * already inflated. bind resolves the input first and the label second, and returns the binding
 * only when both exist.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import app.resources.IdResources;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditTextLabelBinding implements ViewBinding {
    private final LinearLayout root;
    public final AppCompatEditText input;
    public final TextView label;

    private EditTextLabelBinding(LinearLayout root, AppCompatEditText input, TextView label) {
        this.root = root;
        this.input = input;
        this.label = label;
    }

    public static EditTextLabelBinding bind(View view) {
        // If the input is missing, id is still singleInput when the exception is built; if only
        // the label is missing, id has moved on to singleInputLabel.
        int id = IdResources.singleInput;
        AppCompatEditText input = (AppCompatEditText) ViewBindings.findChildViewById(view, id);
        if (input != null) {
            id = IdResources.singleInputLabel;
            TextView label = (TextView) ViewBindings.findChildViewById(view, id);
            if (label != null) {
                return new EditTextLabelBinding((LinearLayout) view, input, label);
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
