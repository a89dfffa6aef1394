/*
 * Binds an already inflated LinearLayout form with two labelled RadioGroups and five radio
 * buttons. bind walks nine nested lookups in a fixed order: radioA and radioB first, then the
 * first group and label, the second group and label, and finally radioC through radioE. Only when
 * all nine are found is the binding built. Otherwise bind throws with the resource name of the
 * first id that returned null.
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

public final class RadioFormBinding implements ViewBinding {
    private final LinearLayout root;
    /**
     * radioA to radioE come from formOptionOne to formOptionFive, and groupA and groupB from
     * formGroupOne and formGroupTwo; the code does not record which buttons belong to which group.
     */
    public final RadioButton radioA;
    public final RadioButton radioB;
    public final RadioGroup groupA;
    public final TextView labelA;
    public final RadioGroup groupB;
    public final TextView labelB;
    public final RadioButton radioC;
    public final RadioButton radioD;
    public final RadioButton radioE;

    private RadioFormBinding(LinearLayout root,
                             RadioButton radioA,
                             RadioButton radioB,
                             RadioGroup groupA,
                             TextView labelA,
                             RadioGroup groupB,
                             TextView labelB,
                             RadioButton radioC,
                             RadioButton radioD,
                             RadioButton radioE) {
        this.root = root;
        this.radioA = radioA;
        this.radioB = radioB;
        this.groupA = groupA;
        this.labelA = labelA;
        this.groupB = groupB;
        this.labelB = labelB;
        this.radioC = radioC;
        this.radioD = radioD;
        this.radioE = radioE;
    }

    public static RadioFormBinding bind(View view) {
        // The lookup order decides which id is reported when several views are absent; a layout
        // lacking both formLabelOne and formOptionFive reports formLabelOne, because the chain
        // stops at the first null and id keeps that value.
        int id = IdResources.formOptionOne;
        RadioButton radioA = (RadioButton) ViewBindings.findChildViewById(view, id);
        if (radioA != null) {
            id = IdResources.formOptionTwo;
            RadioButton radioB = (RadioButton) ViewBindings.findChildViewById(view, id);
            if (radioB != null) {
                id = IdResources.formGroupOne;
                RadioGroup groupA = (RadioGroup) ViewBindings.findChildViewById(view, id);
                if (groupA != null) {
                    id = IdResources.formLabelOne;
                    TextView labelA = (TextView) ViewBindings.findChildViewById(view, id);
                    if (labelA != null) {
                        id = IdResources.formGroupTwo;
                        RadioGroup groupB = (RadioGroup) ViewBindings.findChildViewById(view, id);
                        if (groupB != null) {
                            id = IdResources.formLabelTwo;
                            TextView labelB = (TextView) ViewBindings.findChildViewById(view, id);
                            if (labelB != null) {
                                // The last three options are looked up only after both groups and
                                // labels resolve, so a missing option is reported only once the
                                // earlier six are present.
                                id = IdResources.formOptionThree;
                                RadioButton radioC = (RadioButton) ViewBindings.findChildViewById(view, id);
                                if (radioC != null) {
                                    id = IdResources.formOptionFour;
                                    RadioButton radioD = (RadioButton) ViewBindings.findChildViewById(view, id);
                                    if (radioD != null) {
                                        id = IdResources.formOptionFive;
                                        RadioButton radioE = (RadioButton) ViewBindings.findChildViewById(view, id);
                                        if (radioE != null) {
                                            // The LinearLayout cast on the root runs after all
                                            // nine children are found, so a root of another type
                                            // passes every lookup and then fails here with
                                            // ClassCastException.
                                            return new RadioFormBinding((LinearLayout) view, radioA, radioB, groupA, labelA, groupB, labelB, radioC, radioD, radioE);
                                        }
                                    }
                                }
                            }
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
