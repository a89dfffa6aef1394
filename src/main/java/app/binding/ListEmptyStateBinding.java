/*
 * Binds a screen made of a toolbar, an empty-state area and a refreshable list inside a
 * LinearLayout root. inflate loads LayoutResources.listEmptyState and passes the result to bind.
 * bind finds the toolbar view and wraps it in a nested ToolbarBinding, then resolves the empty
 * container, the EmptyState widget, the SmartRefreshLayout and the RecyclerView in that order. Any
 * null lookup ends the chain and throws with the resource name of the id that failed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.github.farzadfarazmand.emptystate.EmptyState;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.resources.IdResources;
import app.resources.LayoutResources;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListEmptyStateBinding implements ViewBinding {
    private final LinearLayout root;
    /**
     * Held as a nested binding rather than a raw view, so callers reach the Toolbar through
     * toolbar.agToolbar or toolbar.getRoot().
     */
    public final ToolbarBinding toolbar;
    public final LinearLayout emptyContainer;
    public final EmptyState emptyState;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    private ListEmptyStateBinding(LinearLayout root,
                                  ToolbarBinding toolbar,
                                  LinearLayout emptyContainer,
                                  EmptyState emptyState,
                                  SmartRefreshLayout refreshLayout,
                                  RecyclerView recyclerView) {
        this.root = root;
        this.toolbar = toolbar;
        this.emptyContainer = emptyContainer;
        this.emptyState = emptyState;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    public static ListEmptyStateBinding inflate(LayoutInflater inflater) {
        // Uses a null parent and no attachment, so no addView call is made.
        return inflate(inflater, null, false);
    }

    public static ListEmptyStateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutResources.listEmptyState, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ListEmptyStateBinding bind(View view) {
        int id = IdResources.toolbar;
        // The toolbar is fetched as a plain View and only checked for null here;
        // ToolbarBinding.bind then casts it to Toolbar, so a view of another type with this id
        // throws ClassCastException instead of the missing-view message.
        View toolbarView = ViewBindings.findChildViewById(view, id);
        if (toolbarView != null) {
            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
            id = IdResources.emptyContainer;
            LinearLayout emptyContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (emptyContainer != null) {
                id = IdResources.emptyState;
                EmptyState emptyState = (EmptyState) ViewBindings.findChildViewById(view, id);
                if (emptyState != null) {
                    id = IdResources.refreshLayout;
                    SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(view, id);
                    if (refreshLayout != null) {
                        id = IdResources.recyclerView;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                        if (recyclerView != null) {
                            // The root cast to LinearLayout comes last, after all five children
                            // have been found.
                            return new ListEmptyStateBinding((LinearLayout) view, toolbar, emptyContainer, emptyState, refreshLayout, recyclerView);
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
