/*
 * Binds a LinearLayout screen holding a toolbar, a ProgressWebView and a container layout. inflate
 * loads LayoutResources.webView and calls bind, which finds the toolbar view and wraps it in a
 * ToolbarBinding. It then resolves the web view and the container, throwing with the resource name
 * of the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norbelia.total.view.ProgressWebView;

import app.resources.IdResources;
import app.resources.LayoutResources;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebViewBinding implements ViewBinding {
    private final LinearLayout root;
    /**
     * Held as a nested binding, so the Toolbar itself is reached through toolbar.getRoot() or
     * toolbar.agToolbar.
     */
    public final ToolbarBinding toolbar;
    public final ProgressWebView webView;
    public final LinearLayout container;

    private WebViewBinding(LinearLayout root,
                           ToolbarBinding toolbar,
                           ProgressWebView webView,
                           LinearLayout container) {
        this.root = root;
        this.toolbar = toolbar;
        this.webView = webView;
        this.container = container;
    }

    public static WebViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutResources.webView, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static WebViewBinding bind(View view) {
        int id = IdResources.toolbar;
        // Only null is checked here; ToolbarBinding.bind does the Toolbar cast, so a non-Toolbar
        // view with this id throws ClassCastException rather than the missing-view message.
        View toolbarView = ViewBindings.findChildViewById(view, id);
        if (toolbarView != null) {
            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
            id = IdResources.progressWebView;
            ProgressWebView webView = (ProgressWebView) ViewBindings.findChildViewById(view, id);
            if (webView != null) {
                id = IdResources.webContainer;
                LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (container != null) {
                    // The root is cast to LinearLayout last, after the toolbar, web view and
                    // container have all been found.
                    return new WebViewBinding((LinearLayout) view, toolbar, webView, container);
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
