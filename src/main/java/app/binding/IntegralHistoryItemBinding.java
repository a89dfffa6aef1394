/*
 * Wraps one inflated integral_history_item row in typed fields. Either inflate overload builds the
 * row from the layout, adds it to a parent if asked, and hands it to bind. bind casts the root to
 * LinearLayout, and the constructor fills the four TextViews through find. The first failed lookup
 * stops construction, so later fields are never searched.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

/**
 * Holds the views of the integral_history_item layout, each looked up once in bind. One row of the points history: subject, time, change and the total after it.
 */
public final class IntegralHistoryItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView tvSubject;

  public final TextView tvCreatedTime;

  public final TextView tvFraction;

  public final TextView tvTotalFraction;

  /**
   * Lookups run in field order, subject first. Each find call takes its cast type from the field
   * it is assigned to.
   */
  private IntegralHistoryItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.tvSubject = find(rootView, R.id.integralHistorySubject);
    this.tvCreatedTime = find(rootView, R.id.integralHistoryCreatedTime);
    this.tvFraction = find(rootView, R.id.integralHistoryFraction);
    this.tvTotalFraction = find(rootView, R.id.integralHistoryTotalFraction);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntegralHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntegralHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached even when attaching is asked for, so parent only supplies
    // layout params. The explicit addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.integral_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws, naming the id, when a required view is missing from the layout. */
  @NonNull
  public static IntegralHistoryItemBinding bind(@NonNull View rootView) {
    return new IntegralHistoryItemBinding((LinearLayout) rootView);
  }

  /**
   * The unchecked cast takes effect at the caller's assignment. A view of another class that has
   * the right id fails there with ClassCastException.
   */
  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return (T) view;
  }
}
