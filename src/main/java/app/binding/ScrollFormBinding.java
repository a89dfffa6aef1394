/*
 * Binds a scrolling form made of eleven sections, each with its own binding class. bind finds each
 * section's root view by ID beneath the NestedScrollView and immediately passes it to that
 * section's bind. Child bindings are therefore built in order from one to eleven, and a failure in
 * any section stops the rest. The result holds only the scroll root and the eleven child bindings;
 * the individual views are reached through those bindings.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.IdResources;
import app.resources.LayoutResources;

public final class ScrollFormBinding implements ViewBinding {

    /**
     * The root is a NestedScrollView, and getRoot returns it with that type so callers can use
     * scrolling methods without a cast.
     */
    @NonNull
    private final NestedScrollView rootScroll;

    /**
     * Each section field is another binding rather than a view. Callers reach inner views through
     * it, for example sectionTwo.inputTwo or sectionOne.optionThree.
     */
    @NonNull
    public final RadioGroupBinding sectionOne;

    @NonNull
    public final EditFormBinding sectionTwo;

    @NonNull
    public final EditTextLabelBinding sectionThree;

    @NonNull
    public final RadioChoiceBinding sectionFour;

    @NonNull
    public final RadioInputBinding sectionFive;

    @NonNull
    public final RadioFormBinding sectionSix;

    @NonNull
    public final DoubleEditTextBinding sectionSeven;

    @NonNull
    public final TextPairBinding2 sectionEight;

    @NonNull
    public final EditTextPairBinding sectionNine;

    @NonNull
    public final SectionTenBinding sectionTen;

    @NonNull
    public final SectionElevenBinding sectionEleven;

    private ScrollFormBinding(
            @NonNull NestedScrollView rootView,
            @NonNull RadioGroupBinding sectionOne,
            @NonNull EditFormBinding sectionTwo,
            @NonNull EditTextLabelBinding sectionThree,
            @NonNull RadioChoiceBinding sectionFour,
            @NonNull RadioInputBinding sectionFive,
            @NonNull RadioFormBinding sectionSix,
            @NonNull DoubleEditTextBinding sectionSeven,
            @NonNull TextPairBinding2 sectionEight,
            @NonNull EditTextPairBinding sectionNine,
            @NonNull SectionTenBinding sectionTen,
            @NonNull SectionElevenBinding sectionEleven) {
        this.rootScroll = rootView;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;
        this.sectionFour = sectionFour;
        this.sectionFive = sectionFive;
        this.sectionSix = sectionSix;
        this.sectionSeven = sectionSeven;
        this.sectionEight = sectionEight;
        this.sectionNine = sectionNine;
        this.sectionTen = sectionTen;
        this.sectionEleven = sectionEleven;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootScroll;
    }

    @NonNull
    public static ScrollFormBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout parameters here, so inflate returns the scroll root, which
        // is what bind needs.
        View root = inflater.inflate(LayoutResources.scrollForm, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent fails at this call, since parent is not
            // checked.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollFormBinding bind(@NonNull View view) {
        // Holds the section ID being searched. The nested bind calls do not update it; they report
        // their own missing IDs in separate exceptions.
        int id;
        missingId: {
            id = IdResources.scrollFormSectionOne;
            // The section view only has to exist at this step. Its type and contents are checked
            // by the nested bind: RadioGroupBinding, for example, casts it to LinearLayout and
            // expects five RadioButtons under it.
            View sectionOneView = ViewBindings.findChildViewById(view, id);
            if (sectionOneView == null) {
                break missingId;
            }
            // If this section lacks any of its five radio buttons, RadioGroupBinding.bind throws
            // its own NullPointerException here, and sections two to eleven are never looked up.
            RadioGroupBinding sectionOne = RadioGroupBinding.bind(sectionOneView);

            id = IdResources.scrollFormSectionTwo;
            View sectionTwoView = ViewBindings.findChildViewById(view, id);
            if (sectionTwoView == null) {
                break missingId;
            }
            // EditFormBinding.bind needs all eight of its child views under this section view and
            // checks them in its own fixed order.
            EditFormBinding sectionTwo = EditFormBinding.bind(sectionTwoView);

            id = IdResources.scrollFormSectionThree;
            View sectionThreeView = ViewBindings.findChildViewById(view, id);
            if (sectionThreeView == null) {
                break missingId;
            }
            // Each remaining section follows the same pattern: find the section root, stop on
            // null, then let that section's binding validate its own children.
            EditTextLabelBinding sectionThree = EditTextLabelBinding.bind(sectionThreeView);

            id = IdResources.scrollFormSectionFour;
            View sectionFourView = ViewBindings.findChildViewById(view, id);
            if (sectionFourView == null) {
                break missingId;
            }
            RadioChoiceBinding sectionFour = RadioChoiceBinding.bind(sectionFourView);

            id = IdResources.scrollFormSectionFive;
            View sectionFiveView = ViewBindings.findChildViewById(view, id);
            if (sectionFiveView == null) {
                break missingId;
            }
            RadioInputBinding sectionFive = RadioInputBinding.bind(sectionFiveView);

            id = IdResources.scrollFormSectionSix;
            View sectionSixView = ViewBindings.findChildViewById(view, id);
            if (sectionSixView == null) {
                break missingId;
            }
            RadioFormBinding sectionSix = RadioFormBinding.bind(sectionSixView);

            id = IdResources.scrollFormSectionSeven;
            View sectionSevenView = ViewBindings.findChildViewById(view, id);
            if (sectionSevenView == null) {
                break missingId;
            }
            DoubleEditTextBinding sectionSeven = DoubleEditTextBinding.bind(sectionSevenView);

            id = IdResources.scrollFormSectionEight;
            View sectionEightView = ViewBindings.findChildViewById(view, id);
            if (sectionEightView == null) {
                break missingId;
            }
            TextPairBinding2 sectionEight = TextPairBinding2.bind(sectionEightView);

            id = IdResources.scrollFormSectionNine;
            View sectionNineView = ViewBindings.findChildViewById(view, id);
            if (sectionNineView == null) {
                break missingId;
            }
            EditTextPairBinding sectionNine = EditTextPairBinding.bind(sectionNineView);

            id = IdResources.scrollFormSectionTen;
            View sectionTenView = ViewBindings.findChildViewById(view, id);
            if (sectionTenView == null) {
                break missingId;
            }
            SectionTenBinding sectionTen = SectionTenBinding.bind(sectionTenView);

            id = IdResources.scrollFormSectionEleven;
            View sectionElevenView = ViewBindings.findChildViewById(view, id);
            if (sectionElevenView == null) {
                break missingId;
            }
            // The eleventh section is the last one validated. Only after it succeeds is the outer
            // binding created.
            SectionElevenBinding sectionEleven = SectionElevenBinding.bind(sectionElevenView);

            // Argument order follows the constructor. Each section has a distinct binding type, so
            // a swap between sections would fail to compile rather than bind the wrong one.
            return new ScrollFormBinding(
                    (NestedScrollView) view,
                    sectionOne,
                    sectionTwo,
                    sectionThree,
                    sectionFour,
                    sectionFive,
                    sectionSix,
                    sectionSeven,
                    sectionEight,
                    sectionNine,
                    sectionTen,
                    sectionEleven);
        }
        // Reached only when a section root itself is missing. For example, if
        // scrollFormSectionSeven is absent, sections one to six have been bound and are discarded,
        // and the message names scrollFormSectionSeven.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
