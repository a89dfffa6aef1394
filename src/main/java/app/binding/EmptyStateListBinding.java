/*
 * Binds a list screen layout made of a search field, an icon, a pull-to-refresh container, a list,
 * a toolbar and an empty-state view, all under a LinearLayout root. inflate creates the view tree
 * and passes its root to bind. bind checks each required child in a fixed order and stops at the
 * first missing one, throwing a NullPointerException that names it. contentLayout is not a
 * separate child but the root itself, so it and getRoot return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.farzadfarazmand.emptystate.EmptyState;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.resources.IdResources;
import app.resources.LayoutResources;

public final class EmptyStateListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyState emptyState;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView iconImage;

  /**
   * Not looked up by id: bind fills it with the root view cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private EmptyStateListBinding(@NonNull LinearLayout rootView, @NonNull EmptyState emptyState,
      @NonNull EditText searchInput, @NonNull ImageView iconImage,
      @NonNull LinearLayout contentLayout, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.searchInput = searchInput;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so the inflater has no container to build layout
    // params from the XML root's layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyStateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that root is the inflated view and not the parent; a non-null
    // parent still supplies layout params.
    View root = inflater.inflate(LayoutResources.empty_state_list, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyStateListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The checks run in field order. If both search_input and list_toolbar are missing, the
      // exception names search_input only.
      id = IdResources.empty_state;
      EmptyState emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = IdResources.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = IdResources.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // This cast sits between lookups: a root that is not a LinearLayout throws
      // ClassCastException only after the first three children were found, and before
      // refresh_layout is checked.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = IdResources.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = IdResources.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = IdResources.list_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This repeats the cast above, so rootView and contentLayout end up as the same reference.
      return new EmptyStateListBinding((LinearLayout) rootView, emptyState, searchInput, iconImage,
          contentLayout, refreshLayout, recyclerView, toolbar);
    }
    // Reached only by a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
