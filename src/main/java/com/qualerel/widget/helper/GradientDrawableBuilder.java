/*
 * Collects the settings of a rectangle drawable: fill colour, overall alpha, corner radius, stroke
 * width and stroke colour. Each setter stores one value and returns the builder for chaining.
 * Nothing is drawn until build, which makes a new GradientDrawable from the values held then. The
 * stroke and strokeColor helpers also give the outline a width of one dp when no width was set.
 * The plain stroke colour setters never do this.
 */
package com.qualerel.widget.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * Builds a rectangle background: its fill colour and alpha, corner radius and stroke. Colour strings
 * are hex digits with or without the leading '#'; one that does not parse leaves the colour as it
 * was. Each {@link #build()} makes a new drawable from the current values.
 */
public class GradientDrawableBuilder {
    private final Context context;
    /**
     * The defaults give a transparent, fully opaque, square-cornered rectangle with no stroke.
     */
    private int backgroundColor = Color.TRANSPARENT;
    private int backgroundAlpha = 0xFF;
    private float cornerRadius;
    private int strokeWidth;
    private int strokeColor = Color.TRANSPARENT;

    public GradientDrawableBuilder(Context context) {
        this.context = context;
    }

    private static Integer parse(String color) {
        if (color == null) {
            return null;
        }
        try {
            // A missing '#' is added, so "FF0000" and "#FF0000" both parse; "red" becomes "#red",
            // which fails, and the failure gives null instead of an exception.
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public GradientDrawableBuilder setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public GradientDrawableBuilder setBackgroundColorRes(int colorRes) {
        this.backgroundColor = context.getResources().getColor(colorRes);
        return this;
    }

    public GradientDrawableBuilder setBackgroundColorString(String color) {
        Integer parsed = parse(color);
        // An unparsable or null string leaves the earlier colour in place.
        if (parsed != null) {
            this.backgroundColor = parsed;
        }
        return this;
    }

    /** The alpha of the whole drawable, 0 to 255. */
    public GradientDrawableBuilder setBackgroundAlpha(int alpha) {
        this.backgroundAlpha = alpha;
        return this;
    }

    public GradientDrawableBuilder setCornerRadius(float radius) {
        this.cornerRadius = radius;
        return this;
    }

    public GradientDrawableBuilder setStrokeWidth(int width) {
        this.strokeWidth = width;
        return this;
    }

    public GradientDrawableBuilder setStrokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public GradientDrawableBuilder setStrokeColorRes(int colorRes) {
        this.strokeColor = context.getResources().getColor(colorRes);
        return this;
    }

    public GradientDrawableBuilder setStrokeColorString(String color) {
        Integer parsed = parse(color);
        if (parsed != null) {
            this.strokeColor = parsed;
        }
        return this;
    }

    public GradientDrawableBuilder setStroke(int width, String color) {
        // The width is set even when the colour string fails to parse, in which case the earlier
        // stroke colour is used.
        setStrokeWidth(width);
        return setStrokeColorString(color);
    }

    public GradientDrawable build() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(backgroundColor);
        drawable.setCornerRadius(cornerRadius);
        // With a width of 0 no stroke is drawn, so a stroke colour alone has no effect.
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        // This alpha applies to the whole drawable, so the fill and the stroke fade together.
        drawable.setAlpha(backgroundAlpha);
        return drawable;
    }

    /** The template cells' forms: the fill colour, the whole alpha and an outline of one dp. */
    public GradientDrawableBuilder setSolidColor(int color) {
        return setBackgroundColor(color);
    }

    public GradientDrawableBuilder solidColorRes(int colorRes) {
        return setBackgroundColorRes(colorRes);
    }

    public GradientDrawableBuilder setSolidColorString(String color) {
        return setBackgroundColorString(color);
    }

    public GradientDrawableBuilder setAlpha(int alpha) {
        return setBackgroundAlpha(alpha);
    }

    public GradientDrawableBuilder strokeColorRes(int colorRes) {
        // Gives the outline a width only when none was set; an explicit width set earlier is kept.
        outline();
        return setStrokeColorRes(colorRes);
    }

    public GradientDrawableBuilder strokeColor(String color) {
        outline();
        return setStrokeColorString(color);
    }

    private void outline() {
        if (strokeWidth == 0) {
            // The density rounded to whole pixels, at least 1: a density of 2.75 gives 3 and a
            // density of 0.4 gives 1 instead of 0.
            strokeWidth = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        }
    }
}
