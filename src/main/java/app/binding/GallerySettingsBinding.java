/*
 * Binds a scrollable settings screen with three buttons, a frame, a radio grid and two custom
 * setting views under a NestedScrollView root. inflate builds the tree and forwards its root to
 * bind, which resolves the seven children in a fixed order. The first null lookup ends the labeled
 * block, and the code after it turns the remembered id into a resource name for a
 * NullPointerException. A holder exists only when every child was found, which is why the public
 * fields can be declared non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbelia.total.image.sample.layout.RadioGridView;
import com.norbelia.total.image.sample.widget.GalleryConfigsSettingView;
import com.norbelia.total.image.sample.widget.GalleryUiSettingView;

import app.resources.IdResources;
import app.resources.LayoutResources;

public final class GallerySettingsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button buttonOne;

  @NonNull
  public final Button buttonTwo;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final Button buttonThree;

  @NonNull
  public final RadioGridView gridView;

  @NonNull
  public final GalleryConfigsSettingView configsSettingView;

  @NonNull
  public final GalleryUiSettingView uiSettingView;

  private GallerySettingsBinding(@NonNull NestedScrollView rootView, @NonNull Button buttonOne,
      @NonNull Button buttonTwo, @NonNull FrameLayout frame, @NonNull Button buttonThree,
      @NonNull RadioGridView gridView, @NonNull GalleryConfigsSettingView configsSettingView,
      @NonNull GalleryUiSettingView uiSettingView) {
    this.rootView = rootView;
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.frame = frame;
    this.buttonThree = buttonThree;
    this.gridView = gridView;
    this.configsSettingView = configsSettingView;
    this.uiSettingView = uiSettingView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static GallerySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent; the root then gets no layout params from a container until it is
    // added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GallerySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that root is the inflated view and not the parent, while a given parent
    // still shapes the layout params.
    View root = inflater.inflate(LayoutResources.gallery_settings, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GallerySettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order follows field order, not the layout's nesting, and the first missing id
      // in this order is the one reported.
      id = IdResources.gallery_button_one;
      Button buttonOne = ViewBindings.findChildViewById(rootView, id);
      if (buttonOne == null) {
        break missingId;
      }

      id = IdResources.gallery_button_two;
      Button buttonTwo = ViewBindings.findChildViewById(rootView, id);
      if (buttonTwo == null) {
        break missingId;
      }

      // The frame is checked between the second and third buttons, so a missing gallery_frame is
      // reported before any problem with gallery_button_three.
      id = IdResources.gallery_frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = IdResources.gallery_button_three;
      Button buttonThree = ViewBindings.findChildViewById(rootView, id);
      if (buttonThree == null) {
        break missingId;
      }

      id = IdResources.gallery_grid;
      RadioGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      // The generic result is cast to the declared custom type at this assignment, so a view of
      // another class under this id throws ClassCastException here rather than the missing-view
      // exception.
      id = IdResources.gallery_configs_setting;
      GalleryConfigsSettingView configsSettingView = ViewBindings.findChildViewById(rootView, id);
      if (configsSettingView == null) {
        break missingId;
      }

      id = IdResources.gallery_ui_setting;
      GalleryUiSettingView uiSettingView = ViewBindings.findChildViewById(rootView, id);
      if (uiSettingView == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView only after all seven lookups succeeded.
      return new GallerySettingsBinding((NestedScrollView) rootView, buttonOne, buttonTwo, frame,
          buttonThree, gridView, configsSettingView, uiSettingView);
    }
    // id holds the value set just before the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
