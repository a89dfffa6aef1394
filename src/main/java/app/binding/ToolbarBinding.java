/*
 * Wraps a view that is itself a Toolbar, storing the same object as both root and agToolbar. bind
 * throws NullPointerException with the text rootView on null and casts any other view to Toolbar.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBinding;

public final class ToolbarBinding implements ViewBinding {
    private final Toolbar root;
    public final Toolbar agToolbar;

    private ToolbarBinding(Toolbar root, Toolbar toolbar) {
        this.root = root;
        this.agToolbar = toolbar;
    }

    public static ToolbarBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        Toolbar toolbar = (Toolbar) view;
        return new ToolbarBinding(toolbar, toolbar);
    }

    @Override
    public Toolbar getRoot() {
        return root;
    }
}
