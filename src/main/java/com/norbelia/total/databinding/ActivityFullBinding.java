/*
 * Wraps the inflated activity_full layout so callers get its root as a typed FrameLayout. Both
 * inflate overloads end in bind, which only casts the given view and holds it.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norbelia.total.R;

/**
 * Binding for activity_full: a FrameLayout root that fills the window.
 */
public final class ActivityFullBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityFullBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params, and the view is
    // added only by the next line, so it never ends up in parent twice.
    View root = inflater.inflate(R.layout.activity_full, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the view is not a FrameLayout.
    return new ActivityFullBinding((FrameLayout) rootView);
  }
}
