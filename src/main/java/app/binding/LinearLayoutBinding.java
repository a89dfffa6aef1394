/*
 * Wraps a layout whose root is a LinearLayout and binds no child views, so bind only checks for
 * null and casts. Both inflate overloads inflate that layout and pass its root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.resources.LayoutResources;
import androidx.viewbinding.ViewBinding;

public final class LinearLayoutBinding implements ViewBinding {
   private final LinearLayout rootView;

   private LinearLayoutBinding(LinearLayout rootView) {
      this.rootView = rootView;
   }

   public static LinearLayoutBinding bind(View view) {
      if (view != null) {
         return new LinearLayoutBinding((LinearLayout)view);
      } else {
         throw new NullPointerException("rootView");
      }
   }

   public static LinearLayoutBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * The view is inflated with attachToRoot false and added by hand, so parent must be non-null
    * whenever attachToParent is true, or addView throws.
    */
   public static LinearLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View view = inflater.inflate(LayoutResources.linearLayout, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootView;
   }
}
