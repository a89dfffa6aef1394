/*
 * Gives typed access to a RelativeLayout page with a logo, a badge image, a progress bar and a
 * ProgressX5WebView. Both inflate overloads load LayoutResources.webPage and call bind. bind
 * resolves those four children in that order and builds the binding only when all are found. A
 * null lookup throws NullPointerException carrying the resource name of the id that failed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.norbelia.total.view.ProgressX5WebView;

import app.resources.IdResources;
import app.resources.LayoutResources;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebPageBinding implements ViewBinding {
    private final RelativeLayout root;
    public final ImageView logo;
    public final ImageView badge;
    public final ProgressBar progressBar;
    public final ProgressX5WebView webView;

    private WebPageBinding(RelativeLayout root,
                           ImageView logo,
                           ImageView badge,
                           ProgressBar progressBar,
                           ProgressX5WebView webView) {
        this.root = root;
        this.logo = logo;
        this.badge = badge;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    public static WebPageBinding inflate(LayoutInflater inflater) {
        // Uses a null parent with no attachment, so the three-argument overload skips addView.
        return inflate(inflater, null, false);
    }

    public static WebPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutResources.webPage, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static WebPageBinding bind(View view) {
        // id is overwritten before each lookup; with logo and badge present but no progress bar,
        // the message uses pageProgress and the web view is not looked up.
        int id = IdResources.pageLogo;
        ImageView logo = (ImageView) ViewBindings.findChildViewById(view, id);
        if (logo != null) {
            id = IdResources.pageBadge;
            ImageView badge = (ImageView) ViewBindings.findChildViewById(view, id);
            if (badge != null) {
                id = IdResources.pageProgress;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                if (progressBar != null) {
                    id = IdResources.x5WebView;
                    ProgressX5WebView webView = (ProgressX5WebView) ViewBindings.findChildViewById(view, id);
                    if (webView != null) {
                        // The root is cast to RelativeLayout only after the four children resolve,
                        // so a wrong root type throws ClassCastException rather than the
                        // missing-view message.
                        return new WebPageBinding((RelativeLayout) view, logo, badge, progressBar, webView);
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
