/*
 * Holds what is shown for one operation: its name, number string, drawable and text color.
 */
package com.qualerel.android.module.comment.entity.obj;

import android.graphics.drawable.Drawable;

public class Operation {
    public String operationName;
    public String operationNum;
    public Drawable operationDrawable;
    public int textColor;


}
