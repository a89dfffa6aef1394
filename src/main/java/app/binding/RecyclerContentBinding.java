/*
 * Binds a content layout whose root is a LinearLayout to thirteen typed children looked up by id,
 * among them a RecyclerView, a check box, two image views and four text views. The inflate
 * overloads inflate recyclerContent and pass its root to bind. bind checks each child id in a
 * fixed nested order, casts the root to LinearLayout partway through, and throws a
 * NullPointerException naming the first missing id. The root is stored twice, privately as
 * rootView for getRoot and publicly as rootLayout, and both hold the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.IdResources;
import app.resources.LayoutResources;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerContentBinding implements ViewBinding {
   private final LinearLayout rootView;

   public final RelativeLayout firstRelativeLayout;

   public final RecyclerView recyclerView;

   public final FrameLayout firstFrameLayout;

   public final FrameLayout secondFrameLayout;

   public final AppCompatCheckBox checkBox;

   public final AppCompatTextView firstTextView;

   /**
    * Same reference as rootView and getRoot(). Unlike the other public fields, it is not looked up
    * by id but taken from the view passed to bind.
    */
   public final LinearLayout rootLayout;

   public final TextView secondTextView;

   public final RelativeLayout secondRelativeLayout;

   public final AppCompatImageView firstImageView;

   /**
    * Looked up under contentLinearLayout like the other children, unlike rootLayout, which is the
    * root itself.
    */
   public final LinearLayout linearLayout;

   public final AppCompatImageView secondImageView;

   public final AppCompatTextView thirdTextView;

   public final AppCompatTextView fourthTextView;

   /**
    * bind passes the root as both rootView and rootLayout. The remaining parameters must stay in
    * the same order as the call there, since several share a type and a swap would still compile.
    */
   private RecyclerContentBinding(LinearLayout rootView, RelativeLayout firstRelativeLayout, RecyclerView recyclerView, FrameLayout firstFrameLayout, FrameLayout secondFrameLayout, AppCompatCheckBox checkBox, AppCompatTextView firstTextView, LinearLayout rootLayout, TextView secondTextView, RelativeLayout secondRelativeLayout, AppCompatImageView firstImageView, LinearLayout linearLayout, AppCompatImageView secondImageView, AppCompatTextView thirdTextView, AppCompatTextView fourthTextView) {
      this.rootView = rootView;
      this.firstRelativeLayout = firstRelativeLayout;
      this.recyclerView = recyclerView;
      this.firstFrameLayout = firstFrameLayout;
      this.secondFrameLayout = secondFrameLayout;
      this.checkBox = checkBox;
      this.firstTextView = firstTextView;
      this.rootLayout = rootLayout;
      this.secondTextView = secondTextView;
      this.secondRelativeLayout = secondRelativeLayout;
      this.firstImageView = firstImageView;
      this.linearLayout = linearLayout;
      this.secondImageView = secondImageView;
      this.thirdTextView = thirdTextView;
      this.fourthTextView = fourthTextView;
   }

   /**
    * Looks up thirteen children in a fixed nested order, stopping at the first null, and id then
    * holds that child's id for the message. For example, if contentRecyclerView is absent, only
    * contentFirstRelativeLayout and contentRecyclerView are tried and the message names
    * contentRecyclerView.
    */
   public static RecyclerContentBinding bind(View view) {
      int id = IdResources.contentFirstRelativeLayout;
      RelativeLayout firstRelativeLayout = (RelativeLayout)ViewBindings.findChildViewById(view, id);
      if (firstRelativeLayout != null) {
         id = IdResources.contentRecyclerView;
         RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, id);
         if (recyclerView != null) {
            id = IdResources.contentFirstFrameLayout;
            FrameLayout firstFrameLayout = (FrameLayout)ViewBindings.findChildViewById(view, id);
            if (firstFrameLayout != null) {
               id = IdResources.contentSecondFrameLayout;
               FrameLayout secondFrameLayout = (FrameLayout)ViewBindings.findChildViewById(view, id);
               if (secondFrameLayout != null) {
                  id = IdResources.contentCheckBox;
                  // Cast to AppCompatCheckBox, so a view under contentCheckBox that is not an
                  // AppCompatCheckBox throws ClassCastException here.
                  AppCompatCheckBox checkBox = (AppCompatCheckBox)ViewBindings.findChildViewById(view, id);
                  if (checkBox != null) {
                     id = IdResources.contentFirstTextView;
                     AppCompatTextView firstTextView = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
                     // The root is cast only once these six children are found. A root that is not
                     // a LinearLayout throws ClassCastException at that point, but not at all if
                     // one of the six is missing, because the missing-view exception comes first.
                     if (firstTextView != null) {
                        // the root view is also exposed as a public field
                        LinearLayout rootLayout = (LinearLayout)view;
                        id = IdResources.contentSecondTextView;
                        // Cast to plain TextView, unlike the AppCompatTextView fields, so any
                        // TextView subclass, AppCompatTextView included, is accepted under
                        // contentSecondTextView.
                        TextView secondTextView = (TextView)ViewBindings.findChildViewById(view, id);
                        if (secondTextView != null) {
                           id = IdResources.contentSecondRelativeLayout;
                           RelativeLayout secondRelativeLayout = (RelativeLayout)ViewBindings.findChildViewById(view, id);
                           if (secondRelativeLayout != null) {
                              id = IdResources.contentFirstImageView;
                              AppCompatImageView firstImageView = (AppCompatImageView)ViewBindings.findChildViewById(view, id);
                              if (firstImageView != null) {
                                 id = IdResources.contentLinearLayout;
                                 LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                 if (linearLayout != null) {
                                    id = IdResources.contentSecondImageView;
                                    AppCompatImageView secondImageView = (AppCompatImageView)ViewBindings.findChildViewById(view, id);
                                    if (secondImageView != null) {
                                       id = IdResources.contentThirdTextView;
                                       AppCompatTextView thirdTextView = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
                                       if (thirdTextView != null) {
                                          id = IdResources.contentFourthTextView;
                                          AppCompatTextView fourthTextView = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
                                          if (fourthTextView != null) {
                                             // rootLayout is passed twice, filling both rootView
                                             // and the public rootLayout field.
                                             return new RecyclerContentBinding(rootLayout, firstRelativeLayout, recyclerView, firstFrameLayout, secondFrameLayout, checkBox, firstTextView, rootLayout, secondTextView, secondRelativeLayout, firstImageView, linearLayout, secondImageView, thirdTextView, fourthTextView);
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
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

   public static RecyclerContentBinding inflate(LayoutInflater inflater) {
      // Passes a null parent and false, so the view is never attached and the root gets no
      // LayoutParams from a container.
      return inflate(inflater, null, false);
   }

   public static RecyclerContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View view = inflater.inflate(LayoutResources.recyclerContent, parent, false);
      // parent must be non-null here. The view was inflated with attachToRoot false and is
      // attached by hand, before bind checks its children.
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
