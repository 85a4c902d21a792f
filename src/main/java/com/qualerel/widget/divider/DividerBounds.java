package com.qualerel.widget.divider;

import android.graphics.Rect;

/** Gives the bounds that a {@link DividerDrawable} draws in, out of the bounds it is set to. */
public interface DividerBounds {
    /** Sets r to the bounds to draw in for left, top, right, bottom and returns it. */
    Rect getBounds(Rect r, int left, int top, int right, int bottom);
}
