/*
 * Binds an already inflated LinearLayout with a title, a RadioGroup and two radio buttons. bind
 * resolves group, title, optionOne and optionTwo in that order. It builds the binding only when
 * all four exist, and otherwise throws naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.resources.IdResources;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RadioChoiceBinding implements ViewBinding {
    private final LinearLayout root;
    /**
     * The group and the buttons are held as separate fields, each found by searching the root for
     * its id; nothing in this class checks that the buttons sit inside this group.
     */
    public final RadioGroup group;
    public final TextView title;
    public final RadioButton optionOne;
    public final RadioButton optionTwo;

    private RadioChoiceBinding(LinearLayout root,
                               RadioGroup group,
                               TextView title,
                               RadioButton optionOne,
                               RadioButton optionTwo) {
        this.root = root;
        this.group = group;
        this.title = title;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
    }

    public static RadioChoiceBinding bind(View view) {
        // id is set before each lookup, so after a failed chain the message reports exactly that
        // id; with group and title found but no optionOne, it names choiceOptionOne.
        int id = IdResources.choiceGroup;
        RadioGroup group = (RadioGroup) ViewBindings.findChildViewById(view, id);
        if (group != null) {
            id = IdResources.choiceTitle;
            TextView title = (TextView) ViewBindings.findChildViewById(view, id);
            if (title != null) {
                id = IdResources.choiceOptionOne;
                RadioButton optionOne = (RadioButton) ViewBindings.findChildViewById(view, id);
                if (optionOne != null) {
                    id = IdResources.choiceOptionTwo;
                    RadioButton optionTwo = (RadioButton) ViewBindings.findChildViewById(view, id);
                    if (optionTwo != null) {
                        // The root is cast to LinearLayout only at this point.
                        return new RadioChoiceBinding((LinearLayout) view, group, title, optionOne, optionTwo);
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
