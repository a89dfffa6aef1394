// Stand-in replacement for FlycoRoundView's RoundViewDelegate (as the app carries it in
// com.norbelia.total.view.round), which the registry does not serve: paints its view's background
// as a rounded rectangle with a fill colour, a pressed colour and a stroke.
package com.norbelia.total.view.round;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

public class RoundViewDelegate {
    private final View view;
    private int backgroundColor;
    private int backgroundPressColor = Integer.MAX_VALUE;
    private int cornerRadius;
    private int strokeWidth;
    private int strokeColor;
    private int strokePressColor = Integer.MAX_VALUE;
    private boolean isRadiusHalfHeight;

    /**
     * Unlike FlycoRoundView's delegate, which also takes a context and attribute set and reads its
     * look from the layout, this one takes only the view, so every value starts at zero until a
     * setter sets it.
     */
    public RoundViewDelegate(View view) {
        this.view = view;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        setBgSelector();
    }

    public int getBackgroundPressColor() {
        return backgroundPressColor;
    }

    public void setBackgroundPressColor(int backgroundPressColor) {
        this.backgroundPressColor = backgroundPressColor;
        setBgSelector();
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    /** Radius in pixels. */
    public void setCornerRadius(int cornerRadius) {
        // Stored as given, unlike FlycoRoundView, which converts its dp argument to pixels;
        // setStrokeWidth differs the same way.
        this.cornerRadius = cornerRadius;
        setBgSelector();
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    /** Stroke width in pixels. */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        setBgSelector();
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        setBgSelector();
    }

    public int getStrokePressColor() {
        return strokePressColor;
    }

    public void setStrokePressColor(int strokePressColor) {
        this.strokePressColor = strokePressColor;
        setBgSelector();
    }

    public boolean isRadiusHalfHeight() {
        return isRadiusHalfHeight;
    }

    public void setIsRadiusHalfHeight(boolean isRadiusHalfHeight) {
        this.isRadiusHalfHeight = isRadiusHalfHeight;
        setBgSelector();
    }

    /** Rebuilds the background from the current colours, radius and stroke. */
    public void setBgSelector() {
        StateListDrawable selector = new StateListDrawable();
        if (backgroundPressColor != Integer.MAX_VALUE || strokePressColor != Integer.MAX_VALUE) {
            GradientDrawable pressed = shape(
                    backgroundPressColor == Integer.MAX_VALUE ? backgroundColor : backgroundPressColor,
                    strokePressColor == Integer.MAX_VALUE ? strokeColor : strokePressColor);
            selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        }
        selector.addState(new int[]{}, shape(backgroundColor, strokeColor));
        view.setBackground(selector);
    }

    private GradientDrawable shape(int color, int stroke) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        float radius = isRadiusHalfHeight ? view.getHeight() / 2f : cornerRadius;
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth, stroke);
        return drawable;
    }
}
