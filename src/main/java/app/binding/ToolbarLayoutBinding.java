/*
 * Binds a layout whose root is a LinearLayout to six required children, including an androidx
 * Toolbar and three AppCompatTextViews, and also exposes the root as rootLayout. The inflate
 * overloads inflate toolbarLayout and pass its root to bind. bind checks the children in a fixed
 * nested order and throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import app.resources.IdResources;
import app.resources.LayoutResources;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarLayoutBinding implements ViewBinding {
   private final LinearLayout rootView;

   public final RelativeLayout relativeLayout;

   public final AppCompatTextView firstTextView;

   public final FrameLayout frameLayout;

   /**
    * Same object as rootView and getRoot(), taken from the view passed to bind rather than looked
    * up by id.
    */
   public final LinearLayout rootLayout;

   public final AppCompatTextView secondTextView;

   public final AppCompatTextView thirdTextView;

   public final Toolbar toolbar;

   private ToolbarLayoutBinding(LinearLayout rootView, RelativeLayout relativeLayout, AppCompatTextView firstTextView, FrameLayout frameLayout, LinearLayout rootLayout, AppCompatTextView secondTextView, AppCompatTextView thirdTextView, Toolbar toolbar) {
      this.rootView = rootView;
      this.relativeLayout = relativeLayout;
      this.firstTextView = firstTextView;
      this.frameLayout = frameLayout;
      this.rootLayout = rootLayout;
      this.secondTextView = secondTextView;
      this.thirdTextView = thirdTextView;
      this.toolbar = toolbar;
   }

   /**
    * After relativeLayout, firstTextView and frameLayout are found, the root is cast to
    * LinearLayout. A wrong root class therefore fails with ClassCastException only when those
    * three exist; otherwise the missing one is reported.
    */
   public static ToolbarLayoutBinding bind(View view) {
      int id = IdResources.toolbarRelativeLayout;
      RelativeLayout relativeLayout = (RelativeLayout)ViewBindings.findChildViewById(view, id);
      if (relativeLayout != null) {
         id = IdResources.toolbarFirstTextView;
         AppCompatTextView firstTextView = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
         if (firstTextView != null) {
            id = IdResources.toolbarFrameLayout;
            FrameLayout frameLayout = (FrameLayout)ViewBindings.findChildViewById(view, id);
            if (frameLayout != null) {
               // the root view is also exposed as a public field
               LinearLayout rootLayout = (LinearLayout)view;
               id = IdResources.toolbarSecondTextView;
               AppCompatTextView secondTextView = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
               if (secondTextView != null) {
                  id = IdResources.toolbarThirdTextView;
                  AppCompatTextView thirdTextView = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
                  if (thirdTextView != null) {
                     id = IdResources.toolbar;
                     // Cast to androidx.appcompat.widget.Toolbar, which is not the platform
                     // android.widget.Toolbar, so the layout must use the androidx class under
                     // this id.
                     Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(view, id);
                     if (toolbar != null) {
                        // The root goes in twice, as rootView and as rootLayout. Being checked
                        // last, toolbar is named in the error only when all five earlier children
                        // exist.
                        return new ToolbarLayoutBinding(rootLayout, relativeLayout, firstTextView, frameLayout, rootLayout, secondTextView, thirdTextView, toolbar);
                     }
                  }
               }
            }
         }
      }

      // id still holds the first required view that was not found
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ToolbarLayoutBinding inflate(LayoutInflater inflater) {
      // Null parent and false, so the view is not attached and no container supplies LayoutParams.
      return inflate(inflater, null, false);
   }

   public static ToolbarLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View view = inflater.inflate(LayoutResources.toolbarLayout, parent, false);
      // parent must be non-null when attaching, and the view is added before bind validates it.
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
