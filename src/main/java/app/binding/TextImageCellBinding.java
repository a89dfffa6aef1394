/*
 * Binds a cell layout with a title text, an image and a frame under a FrameLayout root. inflate
 * takes an optional parent, creates the tree and gives its root to bind. bind resolves the three
 * children in order and throws a NullPointerException naming the first missing id. It builds the
 * holder only when all three are present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.IdResources;
import app.resources.LayoutResources;

public final class TextImageCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final FrameLayout frame;

  private TextImageCellBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText,
      @NonNull AppCompatImageView image, @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.image = image;
    this.frame = frame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextImageCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that root is the inflated view; a non-null parent still supplies layout
    // params without the root being added.
    View root = inflater.inflate(LayoutResources.text_image_cell, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextImageCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order is title, image, then frame. With both cell_image and cell_frame missing, the
      // message names cell_image.
      id = IdResources.cell_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdResources.cell_image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = IdResources.cell_frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout, and only after all three
      // lookups succeeded.
      return new TextImageCellBinding((FrameLayout) rootView, titleText, image, frame);
    }
    // Reached only through a break; id is the failed lookup, turned into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
