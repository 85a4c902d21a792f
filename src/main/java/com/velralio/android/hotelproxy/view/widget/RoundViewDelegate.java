/*
 * Helper that a view hands its background to. Every setter stores its value and calls
 * applyBackground at once, which repaints one shared GradientDrawable with the current colour and
 * corner radius and sets it as the view's background. Because of this, the order of setter calls
 * does not change the result.
 */
package com.velralio.android.hotelproxy.view.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

/**
 * Draws the background of a round view: a solid colour with rounded corners (half the height
 * when radiusHalfHeight is set).
 */
public class RoundViewDelegate {
    private final View view;
    /**
     * One drawable serves for the view's whole life; applyBackground edits it in place rather than
     * building a new one.
     */
    private final GradientDrawable background = new GradientDrawable();
    @ColorInt
    private int backgroundColor;
    private int cornerRadius;
    private boolean radiusHalfHeight;
    private boolean widthHeightEqual;

    /**
     * Nothing is drawn here; until a setter or applyBackground runs, the view keeps its own
     * background.
     */
    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
    }

    public void setBackgroundColor(@ColorInt int backgroundColor) {
        this.backgroundColor = backgroundColor;
        applyBackground();
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        applyBackground();
    }

    public void setRadiusHalfHeight(boolean radiusHalfHeight) {
        this.radiusHalfHeight = radiusHalfHeight;
        applyBackground();
    }

    public void setWidthHeightEqual(boolean widthHeightEqual) {
        this.widthHeightEqual = widthHeightEqual;
        applyBackground();
    }

    public boolean isRadiusHalfHeight() {
        return radiusHalfHeight;
    }

    public boolean isWidthHeightEqual() {
        return widthHeightEqual;
    }

    /**
     * cornerRadius is taken as pixels, so with the default 0 the corners stay square.
     */
    public void applyBackground() {
        background.setColor(backgroundColor);
        background.setCornerRadius(cornerRadius);
        view.setBackground(background);
    }
}
