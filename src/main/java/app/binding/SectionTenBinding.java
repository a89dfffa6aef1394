/*
 * Wraps a view as section ten's binding: bind() casts it, and getRoot() hands back that same
 * instance.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds section ten of scrollForm: a LinearLayout container with no required children.
 */
public final class SectionTenBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    private SectionTenBinding(@NonNull LinearLayout root) {
        this.root = root;
    }

    @NonNull
    public static SectionTenBinding bind(@NonNull View view) {
        // A view that is not a LinearLayout makes this cast throw ClassCastException.
        return new SectionTenBinding((LinearLayout) view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
