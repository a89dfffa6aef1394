/*
 * Binds an already inflated LinearLayout with two text views and exposes them as firstLabel and
 * secondLabel. bind needs both to be present and otherwise throws NullPointerException naming the
 * missing id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.IdResources;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextPairBinding2 implements ViewBinding {
    private final LinearLayout root;
    public final TextView firstLabel;
    public final TextView secondLabel;

    private TextPairBinding2(LinearLayout root, TextView firstLabel, TextView secondLabel) {
        this.root = root;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    public static TextPairBinding2 bind(View view) {
        // With the first label absent the message names pairFirstLabel and the second label is
        // never looked up; with only the second absent it names pairSecondLabel.
        int id = IdResources.pairFirstLabel;
        TextView firstLabel = (TextView) ViewBindings.findChildViewById(view, id);
        if (firstLabel != null) {
            id = IdResources.pairSecondLabel;
            TextView secondLabel = (TextView) ViewBindings.findChildViewById(view, id);
            if (secondLabel != null) {
                return new TextPairBinding2((LinearLayout) view, firstLabel, secondLabel);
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
