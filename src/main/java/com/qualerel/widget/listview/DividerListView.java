/*
 * Reads two inset sizes from its attributes and wraps any divider drawable it is given in a
 * DividerDrawable. The list itself is passed as the DividerBounds, so each divider is drawn
 * narrowed by those insets.
 */
package com.qualerel.widget.listview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ListView;

import com.qualerel.widget.R;
import com.qualerel.widget.divider.DividerBounds;
import com.qualerel.widget.divider.DividerDrawable;

/**
 * A ListView whose dividers are inset from its left and right edges by the dividerPaddingLeft and
 * dividerPaddingRight attributes.
 */
public class DividerListView extends ListView implements DividerBounds {
    private int dividerPaddingLeft;
    private int dividerPaddingRight;

    public DividerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.tcw__divider_padding);
        dividerPaddingLeft = ta.getDimensionPixelSize(R.styleable.tcw__divider_padding_dividerPaddingLeft, 0);
        dividerPaddingRight = ta.getDimensionPixelSize(R.styleable.tcw__divider_padding_dividerPaddingRight, 0);
        // The TypedArray is recycled once both sizes are read, since it is not used again.
        ta.recycle();
    }

    @Override
    public void setDivider(Drawable divider) {
        // ListView's setDivider resets the divider height to the drawable's intrinsic height, so
        // an explicitly set height is saved here and put back afterwards.
        int height = getDividerHeight();
        // A drawable that is already a DividerDrawable is passed on as it is, so it is never
        // wrapped twice; null stays null.
        super.setDivider(divider != null && !(divider instanceof DividerDrawable) ? new DividerDrawable(divider, this) : divider);
        if (height > 0) {
            setDividerHeight(height);
        }
    }

    @Override
    public Rect getBounds(Rect r, int left, int top, int right, int bottom) {
        // Only the sides move: with bounds 0 to 1080 and insets of 32 each, the divider spans 32
        // to 1048 at the same top and bottom.
        r.set(left + dividerPaddingLeft, top, right - dividerPaddingRight, bottom);
        return r;
    }
}
