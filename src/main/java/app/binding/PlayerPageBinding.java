/*
 * Binds a player screen whose root is a ConstraintLayout to 35 typed child views, including a
 * PlayerView, a RecyclerView, a ViewPager and a NumberPickerView. The inflate overloads inflate
 * the playerPage layout and hand its root to bind. bind looks up each child by id in one fixed
 * nested order. It either passes all of them to the private constructor or throws a
 * NullPointerException naming the first id it could not find. Every child is required, so no field
 * is ever null, and the binding holds no state beyond these final view references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.com.cesgroup.numpickerview.NumberPickerView;

import com.norbelia.total.view.StatusBarHeightView;
import com.norbelia.total.view.round.RoundTextView;
import com.google.android.exoplayer2.ui.PlayerView;

import app.resources.IdResources;
import app.resources.LayoutResources;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances are created only through bind, so holding a PlayerPageBinding means all 35 lookups
 * succeeded and the root had the expected class.
 */
public final class PlayerPageBinding implements ViewBinding {
   /**
    * Kept private and exposed through getRoot. It is the same object that was passed to bind, cast
    * rather than copied, and it is not one of the public child fields.
    */
   private final ConstraintLayout rootView;

   /**
    * The three ConstraintLayout fields are children found under their own ids, while the root
    * ConstraintLayout is held separately in rootView.
    */
   public final ConstraintLayout firstConstraintLayout;

   public final ConstraintLayout secondConstraintLayout;

   public final ConstraintLayout thirdConstraintLayout;

   /**
    * A Group is a ConstraintLayout helper that is itself a View, so findChildViewById finds it
    * like any other child before it is cast to Group.
    */
   public final Group firstGroup;

   public final Button button;

   public final CardView cardView;

   /**
    * The three plain View fields are stored without a cast, so any view class under their ids is
    * accepted, and only a missing id can make them fail.
    */
   public final View firstView;

   public final View secondView;

   public final View thirdView;

   /**
    * The five ImageView fields are cast to ImageView, so a subclass of ImageView under these ids
    * also binds, but any other class throws ClassCastException inside bind.
    */
   public final ImageView firstImageView;

   public final ImageView secondImageView;

   public final ImageView thirdImageView;

   public final ImageView fourthImageView;

   public final ImageView fifthImageView;

   public final LinearLayout linearLayout;

   /**
    * Cast to NumberPickerView as declared, so the layout must place that class or a subclass under
    * playerNumberPicker.
    */
   public final NumberPickerView numberPicker;

   /**
    * As with the other children, a wrong view class under this id throws ClassCastException during
    * bind rather than later, when the field is first used.
    */
   public final PlayerView playerView;

   /**
    * The binding only stores this reference and sets no adapter or layout manager on it.
    */
   public final RecyclerView recyclerView;

   /**
    * Cast to StatusBarHeightView as declared, and the binding applies no sizing of its own to it.
    */
   public final StatusBarHeightView statusBarHeightView;

   /**
    * Thirteen TextView fields and one RoundTextView are filled in this order: first through
    * seventh, then roundTextView, then eighth through thirteenth. That order matches both the
    * lookup order in bind and the constructor's parameter order.
    */
   public final TextView firstTextView;

   public final TextView secondTextView;

   public final TextView thirdTextView;

   public final TextView fourthTextView;

   public final TextView fifthTextView;

   public final TextView sixthTextView;

   public final TextView seventhTextView;

   /**
    * Cast to RoundTextView, so any other class placed under playerRoundTextView makes bind throw
    * ClassCastException, even though the neighbouring text fields accept any TextView subclass.
    */
   public final RoundTextView roundTextView;

   public final TextView eighthTextView;

   public final TextView ninthTextView;

   public final TextView tenthTextView;

   public final TextView eleventhTextView;

   public final TextView twelfthTextView;

   public final TextView thirteenthTextView;

   /**
    * Stores the ViewPager reference only, and the binding sets no adapter and registers no
    * listener on it.
    */
   public final ViewPager viewPager;

   /**
    * Looked up last, so a layout missing both this Group and an earlier view reports the earlier
    * one.
    */
   public final Group secondGroup;

   /**
    * Parameters are assigned to fields one for one. Many share a type, so swapping two TextView or
    * ImageView arguments here or at the call in bind still compiles but binds the wrong views.
    * Both orders must be kept in step.
    */
   private PlayerPageBinding(ConstraintLayout rootView, ConstraintLayout firstConstraintLayout, ConstraintLayout secondConstraintLayout, ConstraintLayout thirdConstraintLayout, Group firstGroup, Button button, CardView cardView, View firstView, View secondView, View thirdView, ImageView firstImageView, ImageView secondImageView, ImageView thirdImageView, ImageView fourthImageView, ImageView fifthImageView, LinearLayout linearLayout, NumberPickerView numberPicker, PlayerView playerView, RecyclerView recyclerView, StatusBarHeightView statusBarHeightView, TextView firstTextView, TextView secondTextView, TextView thirdTextView, TextView fourthTextView, TextView fifthTextView, TextView sixthTextView, TextView seventhTextView, RoundTextView roundTextView, TextView eighthTextView, TextView ninthTextView, TextView tenthTextView, TextView eleventhTextView, TextView twelfthTextView, TextView thirteenthTextView, ViewPager viewPager, Group secondGroup) {
      this.rootView = rootView;
      this.firstConstraintLayout = firstConstraintLayout;
      this.secondConstraintLayout = secondConstraintLayout;
      this.thirdConstraintLayout = thirdConstraintLayout;
      this.firstGroup = firstGroup;
      this.button = button;
      this.cardView = cardView;
      this.firstView = firstView;
      this.secondView = secondView;
      this.thirdView = thirdView;
      this.firstImageView = firstImageView;
      this.secondImageView = secondImageView;
      this.thirdImageView = thirdImageView;
      this.fourthImageView = fourthImageView;
      this.fifthImageView = fifthImageView;
      this.linearLayout = linearLayout;
      this.numberPicker = numberPicker;
      this.playerView = playerView;
      this.recyclerView = recyclerView;
      this.statusBarHeightView = statusBarHeightView;
      this.firstTextView = firstTextView;
      this.secondTextView = secondTextView;
      this.thirdTextView = thirdTextView;
      this.fourthTextView = fourthTextView;
      this.fifthTextView = fifthTextView;
      this.sixthTextView = sixthTextView;
      this.seventhTextView = seventhTextView;
      this.roundTextView = roundTextView;
      this.eighthTextView = eighthTextView;
      this.ninthTextView = ninthTextView;
      this.tenthTextView = tenthTextView;
      this.eleventhTextView = eleventhTextView;
      this.twelfthTextView = twelfthTextView;
      this.thirteenthTextView = thirteenthTextView;
      this.viewPager = viewPager;
      this.secondGroup = secondGroup;
   }

   /**
    * Performs 35 lookups by id, each nested inside the success of the one before it, so lookups
    * stop at the first absent view and id is left holding that view's id. The order therefore
    * decides which view is named when several are missing. For example, if playerButton and
    * playerViewPager are both absent, the nesting never reaches the ViewPager and the message
    * names playerButton. Each found view is cast to its field type at once, so a class mismatch
    * throws ClassCastException at that lookup.
    */
   public static PlayerPageBinding bind(View view) {
      // A single id variable is reassigned before each lookup, so the value read on the failure
      // path always matches the last lookup attempted.
      int id = IdResources.playerFirstConstraintLayout;
      ConstraintLayout firstConstraintLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
      if (firstConstraintLayout != null) {
         id = IdResources.playerSecondConstraintLayout;
         ConstraintLayout secondConstraintLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
         if (secondConstraintLayout != null) {
            id = IdResources.playerThirdConstraintLayout;
            ConstraintLayout thirdConstraintLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
            if (thirdConstraintLayout != null) {
               id = IdResources.playerFirstGroup;
               Group firstGroup = (Group)ViewBindings.findChildViewById(view, id);
               if (firstGroup != null) {
                  id = IdResources.playerButton;
                  Button button = (Button)ViewBindings.findChildViewById(view, id);
                  if (button != null) {
                     id = IdResources.playerCardView;
                     CardView cardView = (CardView)ViewBindings.findChildViewById(view, id);
                     if (cardView != null) {
                        id = IdResources.playerFirstView;
                        View firstView = ViewBindings.findChildViewById(view, id);
                        if (firstView != null) {
                           id = IdResources.playerSecondView;
                           View secondView = ViewBindings.findChildViewById(view, id);
                           if (secondView != null) {
                              id = IdResources.playerThirdView;
                              View thirdView = ViewBindings.findChildViewById(view, id);
                              if (thirdView != null) {
                                 id = IdResources.playerFirstImageView;
                                 ImageView firstImageView = (ImageView)ViewBindings.findChildViewById(view, id);
                                 if (firstImageView != null) {
                                    id = IdResources.playerSecondImageView;
                                    ImageView secondImageView = (ImageView)ViewBindings.findChildViewById(view, id);
                                    if (secondImageView != null) {
                                       id = IdResources.playerThirdImageView;
                                       ImageView thirdImageView = (ImageView)ViewBindings.findChildViewById(view, id);
                                       if (thirdImageView != null) {
                                          id = IdResources.playerFourthImageView;
                                          ImageView fourthImageView = (ImageView)ViewBindings.findChildViewById(view, id);
                                          if (fourthImageView != null) {
                                             id = IdResources.playerFifthImageView;
                                             ImageView fifthImageView = (ImageView)ViewBindings.findChildViewById(view, id);
                                             if (fifthImageView != null) {
                                                id = IdResources.playerLinearLayout;
                                                LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                                if (linearLayout != null) {
                                                   id = IdResources.playerNumberPicker;
                                                   NumberPickerView numberPicker = (NumberPickerView)ViewBindings.findChildViewById(view, id);
                                                   if (numberPicker != null) {
                                                      id = IdResources.playerView;
                                                      PlayerView playerView = (PlayerView)ViewBindings.findChildViewById(view, id);
                                                      if (playerView != null) {
                                                         id = IdResources.playerRecyclerView;
                                                         RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, id);
                                                         if (recyclerView != null) {
                                                            id = IdResources.playerStatusBarHeightView;
                                                            StatusBarHeightView statusBarHeightView = (StatusBarHeightView)ViewBindings.findChildViewById(view, id);
                                                            if (statusBarHeightView != null) {
                                                               id = IdResources.playerFirstTextView;
                                                               // The first text view is the twentieth lookup, after
                                                               // the status bar view. A missing text view is
                                                               // therefore never reported while any of the nineteen
                                                               // views before it is also missing.
                                                               TextView firstTextView = (TextView)ViewBindings.findChildViewById(view, id);
                                                               if (firstTextView != null) {
                                                                  id = IdResources.playerSecondTextView;
                                                                  TextView secondTextView = (TextView)ViewBindings.findChildViewById(view, id);
                                                                  if (secondTextView != null) {
                                                                     id = IdResources.playerThirdTextView;
                                                                     TextView thirdTextView = (TextView)ViewBindings.findChildViewById(view, id);
                                                                     if (thirdTextView != null) {
                                                                        id = IdResources.playerFourthTextView;
                                                                        TextView fourthTextView = (TextView)ViewBindings.findChildViewById(view, id);
                                                                        if (fourthTextView != null) {
                                                                           id = IdResources.playerFifthTextView;
                                                                           TextView fifthTextView = (TextView)ViewBindings.findChildViewById(view, id);
                                                                           if (fifthTextView != null) {
                                                                              id = IdResources.playerSixthTextView;
                                                                              TextView sixthTextView = (TextView)ViewBindings.findChildViewById(view, id);
                                                                              if (sixthTextView != null) {
                                                                                 id = IdResources.playerSeventhTextView;
                                                                                 TextView seventhTextView = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                 if (seventhTextView != null) {
                                                                                    id = IdResources.playerRoundTextView;
                                                                                    RoundTextView roundTextView = (RoundTextView)ViewBindings.findChildViewById(view, id);
                                                                                    if (roundTextView != null) {
                                                                                       id = IdResources.playerEighthTextView;
                                                                                       TextView eighthTextView = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                       if (eighthTextView != null) {
                                                                                          id = IdResources.playerNinthTextView;
                                                                                          TextView ninthTextView = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                          if (ninthTextView != null) {
                                                                                             id = IdResources.playerTenthTextView;
                                                                                             TextView tenthTextView = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                             if (tenthTextView != null) {
                                                                                                id = IdResources.playerEleventhTextView;
                                                                                                TextView eleventhTextView = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                                if (eleventhTextView != null) {
                                                                                                   id = IdResources.playerTwelfthTextView;
                                                                                                   TextView twelfthTextView = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                                   if (twelfthTextView != null) {
                                                                                                      id = IdResources.playerThirteenthTextView;
                                                                                                      TextView thirteenthTextView = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                                      if (thirteenthTextView != null) {
                                                                                                         id = IdResources.playerViewPager;
                                                                                                         ViewPager viewPager = (ViewPager)ViewBindings.findChildViewById(view, id);
                                                                                                         if (viewPager != null) {
                                                                                                            id = IdResources.playerSecondGroup;
                                                                                                            // Reached only after the 34 earlier lookups have all
                                                                                                            // returned non-null views.
                                                                                                            Group secondGroup = (Group)ViewBindings.findChildViewById(view, id);
                                                                                                            if (secondGroup != null) {
                                                                                                               // The root is cast to ConstraintLayout only here,
                                                                                                               // after every child is found. A root of another
                                                                                                               // class therefore throws ClassCastException only
                                                                                                               // when no required child is missing.
                                                                                                               return new PlayerPageBinding((ConstraintLayout)view, firstConstraintLayout, secondConstraintLayout, thirdConstraintLayout, firstGroup, button, cardView, firstView, secondView, thirdView, firstImageView, secondImageView, thirdImageView, fourthImageView, fifthImageView, linearLayout, numberPicker, playerView, recyclerView, statusBarHeightView, firstTextView, secondTextView, thirdTextView, fourthTextView, fifthTextView, sixthTextView, seventhTextView, roundTextView, eighthTextView, ninthTextView, tenthTextView, eleventhTextView, twelfthTextView, thirteenthTextView, viewPager, secondGroup);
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

   /**
    * With a null parent the inflater has no container to build LayoutParams from, so the root's
    * layout_ attributes are not applied at this point and the view is never attached.
    */
   public static PlayerPageBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * parent is given to the inflater only so the root gets LayoutParams of the parent's type.
    * attachToRoot is always false there, and attaching, if asked for, is done by addView below.
    */
   public static PlayerPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View view = inflater.inflate(LayoutResources.playerPage, parent, false);
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException. The one-argument overload avoids this by passing false.
      if (attachToParent) {
         parent.addView(view);
      }

      // addView runs before bind, so a layout lacking a required view is already attached to
      // parent when bind throws.
      return bind(view);
   }

   /**
    * Narrows ViewBinding's View return type to ConstraintLayout, so callers get the root's class
    * without casting.
    */
   @Override
   public ConstraintLayout getRoot() {
      // Returns the reference stored at construction, the same object passed to bind, so repeated
      // calls give the same view.
      return this.rootView;
   }
}
