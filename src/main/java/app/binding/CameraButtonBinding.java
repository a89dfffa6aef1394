/*
 * Inflates or wraps a layout holding a camera preview and a button, and hands back typed
 * references to both once it has checked that they exist. Both inflate overloads end in bind,
 * which looks each child up by id below the root and either builds the holder or throws, naming
 * the first id it could not find. The fields are final and set once in the private constructor, so
 * a holder can only come from inflate or bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.otaliastudios.cameraview.CameraView;

import app.resources.IdResources;
import app.resources.LayoutResources;

public final class CameraButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final AppCompatButton button;

  private CameraButtonBinding(@NonNull FrameLayout rootView, @NonNull CameraView cameraView,
      @NonNull AppCompatButton button) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.button = button;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout params, and it keeps root
    // pointing at the inflated view rather than at the parent, which is the view bind needs.
    View root = inflater.inflate(LayoutResources.camera_button, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = IdResources.camera_view;
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = IdResources.camera_action_button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, and that happens only
      // after both children were found.
      return new CameraButtonBinding((FrameLayout) rootView, cameraView, button);
    }
    // Reached only through a break; getResourceName turns the numeric id of the failed lookup into
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
