package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

/**
 * Holds the views of the activity_jutuike layout, each looked up once in bind. The activity list of one Jutuike entry under a toolbar.
 */
public final class ActivityJutuikeBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Toolbar toolbar;

  public final RecyclerView recyclerView;

  private ActivityJutuikeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = find(rootView, R.id.jutuikeToolbar);
    this.recyclerView = find(rootView, R.id.jutuikeRecyclerView);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJutuikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJutuikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_jutuike, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws, naming the id, when a required view is missing from the layout. */
  @NonNull
  public static ActivityJutuikeBinding bind(@NonNull View rootView) {
    return new ActivityJutuikeBinding((LinearLayout) rootView);
  }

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
