/*
 * Binds an already inflated LinearLayout holding a RadioGroup, two radio buttons, a label and an
 * edit field. bind looks up optionOne, optionTwo, label, input and finally group. It returns the
 * binding only when all five exist, and otherwise throws with the resource name of the first
 * missing id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import app.resources.IdResources;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RadioInputBinding implements ViewBinding {
    private final LinearLayout root;
    public final RadioButton optionOne;
    public final RadioButton optionTwo;
    public final TextView label;
    public final AppCompatEditText input;
    public final RadioGroup group;

    private RadioInputBinding(LinearLayout root,
                              RadioButton optionOne,
                              RadioButton optionTwo,
                              TextView label,
                              AppCompatEditText input,
                              RadioGroup group) {
        this.root = root;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.label = label;
        this.input = input;
        this.group = group;
    }

    public static RadioInputBinding bind(View view) {
        // The group comes last in the chain, so with both radioInputText and radioInputGroup
        // missing the message names radioInputText, the first null; id always holds the id being
        // tried.
        int id = IdResources.radioInputOptionOne;
        RadioButton optionOne = (RadioButton) ViewBindings.findChildViewById(view, id);
        if (optionOne != null) {
            id = IdResources.radioInputOptionTwo;
            RadioButton optionTwo = (RadioButton) ViewBindings.findChildViewById(view, id);
            if (optionTwo != null) {
                id = IdResources.radioInputLabel;
                TextView label = (TextView) ViewBindings.findChildViewById(view, id);
                if (label != null) {
                    id = IdResources.radioInputText;
                    AppCompatEditText input = (AppCompatEditText) ViewBindings.findChildViewById(view, id);
                    if (input != null) {
                        id = IdResources.radioInputGroup;
                        RadioGroup group = (RadioGroup) ViewBindings.findChildViewById(view, id);
                        if (group != null) {
                            // Only at this point is the root cast to LinearLayout; a root of
                            // another type throws ClassCastException after all five lookups
                            // succeed.
                            return new RadioInputBinding((LinearLayout) view, optionOne, optionTwo, label, input, group);
                        }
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
