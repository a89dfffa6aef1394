// Stand-in replacement for EmptyStateLibrary (com.github.farzadfarazmand:EmptyStateLibrary), which
// the registry does not serve: a plain view that shows an icon, a title, a description and an
// optional button when a list is empty, and animates in when shown.
package com.github.farzadfarazmand.emptystate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AnimRes;
import androidx.annotation.Nullable;

/**
 * Builds its icon, title, description and button children in code and hides each one until a
 * setter gives it content: a zero resource id, null, or empty text hides that child again. The
 * AttributeSet is passed only to LinearLayout, and no attributes of its own are read, so content
 * comes only from the setters.
 */
public class EmptyState extends LinearLayout {
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView descriptionView;
    private final Button button;

    public EmptyState(Context context) {
        this(context, null);
    }

    public EmptyState(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyState(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        iconView.setVisibility(GONE);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(16);
        titleView.setVisibility(GONE);
        descriptionView = new TextView(context);
        descriptionView.setGravity(Gravity.CENTER);
        descriptionView.setVisibility(GONE);
        button = new Button(context);
        button.setVisibility(GONE);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(descriptionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setIcon(int drawableRes) {
        iconView.setImageResource(drawableRes);
        iconView.setVisibility(drawableRes == 0 ? GONE : VISIBLE);
    }

    public void setIcon(@Nullable Drawable drawable) {
        iconView.setImageDrawable(drawable);
        iconView.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    public void setTitle(@Nullable CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(title == null || title.length() == 0 ? GONE : VISIBLE);
    }

    public void setDescription(@Nullable CharSequence description) {
        descriptionView.setText(description);
        descriptionView.setVisibility(description == null || description.length() == 0 ? GONE : VISIBLE);
    }

    public void setButtonText(@Nullable CharSequence text) {
        button.setText(text);
        button.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setOnButtonClickListener(@Nullable View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /** Shows the view, running the given animation with the given interpolator. */
    public void show(@AnimRes int animation, @Nullable Interpolator interpolator) {
        setVisibility(VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(getContext(), animation);
        if (interpolator != null) anim.setInterpolator(interpolator);
        startAnimation(anim);
    }

    public void hide() {
        clearAnimation();
        setVisibility(GONE);
    }
}
