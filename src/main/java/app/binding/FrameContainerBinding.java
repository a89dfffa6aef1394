/*
 * Wraps a FrameLayout layout whose one required child is another FrameLayout, exposed as frame.
 * inflate creates the tree under an optional parent and passes it to bind, which throws a
 * NullPointerException naming the id if the child is absent. There is no overload here without a
 * parent, so callers pass null themselves to get a detached view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.IdResources;
import app.resources.LayoutResources;

public final class FrameContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frame;

  private FrameContainerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.frame = frame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that root is the inflated view; parent, when given, only supplies layout
    // params. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(LayoutResources.frame_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameContainerBinding bind(@NonNull View rootView) {
    // With a single lookup, no labeled block is needed and the failure is handled inline.
    int id = IdResources.frame_container_frame;
    FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
    if (frame == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the root is not a FrameLayout; this runs only after the child
    // lookup succeeded.
    return new FrameContainerBinding((FrameLayout) rootView, frame);
  }
}
