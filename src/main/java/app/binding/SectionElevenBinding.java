/*
 * Wraps a view as section eleven's binding: bind() casts it, and getRoot() hands back that same
 * instance.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds section eleven of scrollForm: a LinearLayout container with no required children.
 */
public final class SectionElevenBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    private SectionElevenBinding(@NonNull LinearLayout root) {
        this.root = root;
    }

    @NonNull
    public static SectionElevenBinding bind(@NonNull View view) {
        // A view that is not a LinearLayout makes this cast throw ClassCastException.
        return new SectionElevenBinding((LinearLayout) view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
