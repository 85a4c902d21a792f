package com.qualerel.android.module.comment.entity.obj;

import android.graphics.drawable.Drawable;

/**
 * How a label view looks: padding, text size and colours, background.
 */
public class LabelAttributes {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int textSize;
    public int textColor;
    public int selectedTextColor;
    public Drawable backGroundDrawable;
}
