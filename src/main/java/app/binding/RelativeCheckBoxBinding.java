/*
 * Binds a layout whose root is a RelativeLayout to its one required CheckBox. inflate inflates
 * relativeCheckBox and passes the root to bind, which throws a NullPointerException naming the
 * check box id if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import app.resources.IdResources;
import app.resources.LayoutResources;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RelativeCheckBoxBinding implements ViewBinding {
   private final RelativeLayout rootView;

   public final CheckBox checkBox;

   private RelativeCheckBoxBinding(RelativeLayout rootView, CheckBox checkBox) {
      this.rootView = rootView;
      this.checkBox = checkBox;
   }

   public static RelativeCheckBoxBinding bind(View view) {
      int id = IdResources.checkBox;
      CheckBox checkBox = (CheckBox)ViewBindings.findChildViewById(view, id);
      if (checkBox != null) {
         // The root is cast to RelativeLayout only after the check box is found, so a missing
         // check box is reported before a wrong root class.
         return new RelativeCheckBoxBinding((RelativeLayout)view, checkBox);
      } else {
         String resourceName = view.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
   }

   public static RelativeCheckBoxBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View view = inflater.inflate(LayoutResources.relativeCheckBox, parent, false);
      // parent must be non-null when attachToParent is true, or addView throws.
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   public RelativeLayout getRoot() {
      return this.rootView;
   }
}
