/*
 * Makes a LinearLayout usable as a checkable row by handing the check state to the first Checkable
 * found among its descendants. The layout stores no state of its own: every call searches the
 * children again, so swapping children changes what these methods read and set.
 */
package com.fenvadex.module.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * A row that is checked when the check mark it holds is.
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable {

    public CheckableLinearLayout(Context context) {
        super(context);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        Checkable mark = findCheckable(this);
        // Without a Checkable descendant setChecked does nothing and isChecked stays false, so
        // toggle has no effect.
        if (mark != null) {
            mark.setChecked(checked);
        }
    }

    @Override
    public boolean isChecked() {
        Checkable mark = findCheckable(this);
        return mark != null && mark.isChecked();
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    /**
     * Searches depth first in child order, covering each subtree before the next sibling, and the
     * first match wins. The group passed in is never tested itself, so with two check marks only
     * the first is used.
     */
    private static Checkable findCheckable(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Checkable) {
                return (Checkable) child;
            }
            if (child instanceof ViewGroup) {
                Checkable mark = findCheckable((ViewGroup) child);
                if (mark != null) {
                    return mark;
                }
            }
        }
        return null;
    }
}
