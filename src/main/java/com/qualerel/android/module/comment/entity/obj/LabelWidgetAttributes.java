package com.qualerel.android.module.comment.entity.obj;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/**
 * How a label widget item looks: padding, text size, colours by state, background.
 */
public class LabelWidgetAttributes {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int textSize;
    public ColorStateList stateColor;
    public Drawable backGroundDrawable;
}
