package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.IdResources;
import t7.a_2;
import t7.b_2;

/**
 * Binds two labels under a LinearLayout root.
 */
public final class TextPairBinding2 implements a_2 {
    private final LinearLayout root;
    public final TextView firstLabel;
    public final TextView secondLabel;

    private TextPairBinding2(LinearLayout root, TextView firstLabel, TextView secondLabel) {
        this.root = root;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    /**
     * firstLabel is looked up first, so it is the one reported when both are missing.
     */
    public static TextPairBinding2 bind(View view) {
        int id = IdResources.pairFirstLabel;
        TextView firstLabel = (TextView) b_2.a(view, id);
        if (firstLabel != null) {
            id = IdResources.pairSecondLabel;
            TextView secondLabel = (TextView) b_2.a(view, id);
            if (secondLabel != null) {
                // The root must be a LinearLayout.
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
