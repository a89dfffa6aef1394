/*
 * Binds a layout with a frame and two text views under a LinearLayout root. inflate builds the
 * tree, attaches it to parent only when asked, and passes the root to bind. bind checks the frame
 * and both texts in order. It throws a NullPointerException naming the first missing id, or it
 * builds the holder with the root cast to LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.IdResources;
import app.resources.LayoutResources;

public final class TextPairBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final AppCompatTextView textFirst;

  @NonNull
  public final AppCompatTextView textSecond;

  private TextPairBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frame,
      @NonNull AppCompatTextView textFirst, @NonNull AppCompatTextView textSecond) {
    this.rootView = rootView;
    this.frame = frame;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that root is the inflated view rather than the parent; a given parent
    // still shapes the layout params.
    View root = inflater.inflate(LayoutResources.text_pair, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextPairBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = IdResources.text_pair_frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = IdResources.text_pair_first;
      // Both texts are AppCompatTextView, so swapping the first and second ids still compiles but
      // binds them the wrong way round.
      AppCompatTextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = IdResources.text_pair_second;
      AppCompatTextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, and only after all three
      // lookups succeeded.
      return new TextPairBinding((LinearLayout) rootView, frame, textFirst, textSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by a resource name of the form package:id/entry,
    // such as the text_pair_second entry when only that lookup failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
