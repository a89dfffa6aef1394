/*
 * Binds an already-inflated form whose root is a FlexboxLayout to typed fields for its four edit
 * texts and two buttons. bind is the only factory, so the caller supplies a view that has already
 * been inflated. bind looks up each child by id in a fixed nested order and throws a
 * NullPointerException naming the first one it cannot find. When every child is present, bind
 * hands them all to the private constructor. The fields are final, so a binding keeps pointing at
 * the views it found even if the hierarchy changes later.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.flexbox.FlexboxLayout;

import app.resources.IdResources;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FlexboxFormBinding implements ViewBinding {
   private final FlexboxLayout rootView;

   public final AppCompatEditText firstEdit;

   public final Button firstButton;

   public final AppCompatEditText secondEdit;

   public final AppCompatEditText thirdEdit;

   public final Button secondButton;

   public final AppCompatEditText fourthEdit;

   /**
    * Reached only from bind after all six lookups succeed, so no field of a FlexboxFormBinding is
    * ever null.
    */
   private FlexboxFormBinding(FlexboxLayout rootView, AppCompatEditText firstEdit, Button firstButton, AppCompatEditText secondEdit, AppCompatEditText thirdEdit, Button secondButton, AppCompatEditText fourthEdit) {
      this.rootView = rootView;
      this.firstEdit = firstEdit;
      this.firstButton = firstButton;
      this.secondEdit = secondEdit;
      this.thirdEdit = thirdEdit;
      this.secondButton = secondButton;
      this.fourthEdit = fourthEdit;
   }

   /**
    * The root is cast to FlexboxLayout only on success, so a root of another class throws
    * ClassCastException only when every child is present. A missing child is always reported
    * first. For example, if formFirstEdit is found but formFirstButton is not, id still equals
    * formFirstButton at the throw and the message names that entry.
    */
   public static FlexboxFormBinding bind(View view) {
      int id = IdResources.formFirstEdit;
      AppCompatEditText firstEdit = (AppCompatEditText)ViewBindings.findChildViewById(view, id);
      if (firstEdit != null) {
         id = IdResources.formFirstButton;
         Button firstButton = (Button)ViewBindings.findChildViewById(view, id);
         if (firstButton != null) {
            id = IdResources.formSecondEdit;
            AppCompatEditText secondEdit = (AppCompatEditText)ViewBindings.findChildViewById(view, id);
            if (secondEdit != null) {
               id = IdResources.formThirdEdit;
               AppCompatEditText thirdEdit = (AppCompatEditText)ViewBindings.findChildViewById(view, id);
               if (thirdEdit != null) {
                  id = IdResources.formSecondButton;
                  Button secondButton = (Button)ViewBindings.findChildViewById(view, id);
                  if (secondButton != null) {
                     id = IdResources.formFourthEdit;
                     AppCompatEditText fourthEdit = (AppCompatEditText)ViewBindings.findChildViewById(view, id);
                     if (fourthEdit != null) {
                        return new FlexboxFormBinding((FlexboxLayout)view, firstEdit, firstButton, secondEdit, thirdEdit, secondButton, fourthEdit);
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

   @Override
   public FlexboxLayout getRoot() {
      return this.rootView;
   }
}
