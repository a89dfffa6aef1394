/*
 * Binds the home screen layout: a ScrollView holding a banner, twelve cards, three images, a
 * content layout, two Lottie animations and seven text views. inflate creates the view tree and
 * gives its root to bind. bind casts the root first, then resolves twenty-six children one after
 * another and stops at the first one missing. The holder's scrollView field is the root itself, so
 * scrollView and getRoot() are the same object. The fields here carry no @NonNull annotation,
 * though bind never passes null to the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.banner.BannerLayout;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import app.resources.IdResources;
import app.resources.LayoutResources;

public final class HomeScrollBinding implements ViewBinding {
  /**
   * Same object as scrollView, since both come from casting the root in bind.
   */
  private final ScrollView rootView;

  /**
   * Not looked up by id: bind assigns the root itself, cast to ScrollView.
   */
  public final ScrollView scrollView;

  public final BannerLayout banner;

  /**
   * There are twelve cards, each bound from its own home_card_* id in order from one to twelve.
   */
  public final CardView cardOne;

  public final CardView cardTwo;

  public final CardView cardThree;

  public final CardView cardFour;

  public final CardView cardFive;

  public final CardView cardSix;

  public final CardView cardSeven;

  public final CardView cardEight;

  public final CardView cardNine;

  public final CardView cardTen;

  public final CardView cardEleven;

  public final CardView cardTwelve;

  /**
   * The images, content layout, animations and texts each match one id, and bind resolves them in
   * this same declaration order.
   */
  public final ImageView imageOne;

  public final ImageView imageTwo;

  public final ImageView imageThree;

  public final LinearLayout contentLayout;

  public final LottieAnimationView animationOne;

  public final LottieAnimationView animationTwo;

  public final TextView textOne;

  public final TextView textTwo;

  public final TextView textThree;

  public final TextView textFour;

  public final TextView textFive;

  public final TextView textSix;

  public final TextView textSeven;

  /**
   * Private, so instances only come from bind, which has already checked every argument. The
   * parameter order must match bind's final call exactly: the CardView and TextView parameters
   * share types, so a swap would still compile.
   */
  private HomeScrollBinding(@NonNull ScrollView rootView, @NonNull ScrollView scrollView,
      @NonNull BannerLayout banner, @NonNull CardView cardOne, @NonNull CardView cardTwo,
      @NonNull CardView cardThree, @NonNull CardView cardFour, @NonNull CardView cardFive,
      @NonNull CardView cardSix, @NonNull CardView cardSeven, @NonNull CardView cardEight,
      @NonNull CardView cardNine, @NonNull CardView cardTen, @NonNull CardView cardEleven,
      @NonNull CardView cardTwelve, @NonNull ImageView imageOne, @NonNull ImageView imageTwo,
      @NonNull ImageView imageThree, @NonNull LinearLayout contentLayout,
      @NonNull LottieAnimationView animationOne, @NonNull LottieAnimationView animationTwo,
      @NonNull TextView textOne, @NonNull TextView textTwo, @NonNull TextView textThree,
      @NonNull TextView textFour, @NonNull TextView textFive, @NonNull TextView textSix,
      @NonNull TextView textSeven) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.banner = banner;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.cardThree = cardThree;
    this.cardFour = cardFour;
    this.cardFive = cardFive;
    this.cardSix = cardSix;
    this.cardSeven = cardSeven;
    this.cardEight = cardEight;
    this.cardNine = cardNine;
    this.cardTen = cardTen;
    this.cardEleven = cardEleven;
    this.cardTwelve = cardTwelve;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.contentLayout = contentLayout;
    this.animationOne = animationOne;
    this.animationTwo = animationTwo;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.textSeven = textSeven;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent; the root's XML layout attributes get no container to turn them
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that root is the inflated ScrollView rather than the parent, which bind
    // needs for its casts.
    View root = inflater.inflate(LayoutResources.home_scroll, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScrollBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ScrollView throws
      // ClassCastException with no id checked. findChildViewById searches below the root, so the
      // root cannot stand in for any of the children looked up next.
      ScrollView scrollView = (ScrollView) rootView;

      // The banner is checked first. With both home_banner and home_text_seven absent, for
      // example, the message names home_banner.
      id = IdResources.home_banner;
      BannerLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // The card lookups run from one to twelve. Adding a card means a new id check here, a field,
      // a constructor parameter and an argument in the final call.
      id = IdResources.home_card_one;
      CardView cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = IdResources.home_card_two;
      CardView cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      id = IdResources.home_card_three;
      CardView cardThree = ViewBindings.findChildViewById(rootView, id);
      if (cardThree == null) {
        break missingId;
      }

      id = IdResources.home_card_four;
      CardView cardFour = ViewBindings.findChildViewById(rootView, id);
      if (cardFour == null) {
        break missingId;
      }

      id = IdResources.home_card_five;
      CardView cardFive = ViewBindings.findChildViewById(rootView, id);
      if (cardFive == null) {
        break missingId;
      }

      id = IdResources.home_card_six;
      CardView cardSix = ViewBindings.findChildViewById(rootView, id);
      if (cardSix == null) {
        break missingId;
      }

      id = IdResources.home_card_seven;
      CardView cardSeven = ViewBindings.findChildViewById(rootView, id);
      if (cardSeven == null) {
        break missingId;
      }

      id = IdResources.home_card_eight;
      CardView cardEight = ViewBindings.findChildViewById(rootView, id);
      if (cardEight == null) {
        break missingId;
      }

      id = IdResources.home_card_nine;
      CardView cardNine = ViewBindings.findChildViewById(rootView, id);
      if (cardNine == null) {
        break missingId;
      }

      id = IdResources.home_card_ten;
      CardView cardTen = ViewBindings.findChildViewById(rootView, id);
      if (cardTen == null) {
        break missingId;
      }

      id = IdResources.home_card_eleven;
      CardView cardEleven = ViewBindings.findChildViewById(rootView, id);
      if (cardEleven == null) {
        break missingId;
      }

      id = IdResources.home_card_twelve;
      CardView cardTwelve = ViewBindings.findChildViewById(rootView, id);
      if (cardTwelve == null) {
        break missingId;
      }

      id = IdResources.home_image_one;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = IdResources.home_image_two;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = IdResources.home_image_three;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      // The content layout here is a child found by id below the ScrollView, not the root, and it
      // must be a LinearLayout.
      id = IdResources.home_content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Both animations are assigned as LottieAnimationView, so a view of another class under
      // either id throws ClassCastException at the assignment.
      id = IdResources.home_animation_one;
      LottieAnimationView animationOne = ViewBindings.findChildViewById(rootView, id);
      if (animationOne == null) {
        break missingId;
      }

      id = IdResources.home_animation_two;
      LottieAnimationView animationTwo = ViewBindings.findChildViewById(rootView, id);
      if (animationTwo == null) {
        break missingId;
      }

      // Seven text lookups follow; the last of them, home_text_seven, is the final check before
      // the holder is built.
      id = IdResources.home_text_one;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = IdResources.home_text_two;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = IdResources.home_text_three;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = IdResources.home_text_four;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = IdResources.home_text_five;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = IdResources.home_text_six;
      TextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = IdResources.home_text_seven;
      TextView textSeven = ViewBindings.findChildViewById(rootView, id);
      if (textSeven == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups returned non-null. The root is cast again for
      // rootView, and both casts yield the same object.
      return new HomeScrollBinding((ScrollView) rootView, scrollView, banner, cardOne, cardTwo,
          cardThree, cardFour, cardFive, cardSix, cardSeven, cardEight, cardNine, cardTen,
          cardEleven, cardTwelve, imageOne, imageTwo, imageThree, contentLayout, animationOne,
          animationTwo, textOne, textTwo, textThree, textFour, textFive, textSix, textSeven);
    }
    // Reached only through a break, with id holding the lookup that returned null. For example, it
    // is home_card_five if the first four cards were found and the fifth was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
