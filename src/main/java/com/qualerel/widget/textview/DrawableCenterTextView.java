/*
 * Draws the text view shifted right, so that its left drawable, the drawable padding and the text
 * sit together in the middle of the content width. Only a left drawable causes the shift; without
 * one, or when the group is wider than the space, the view draws as a plain TextView.
 */
package com.qualerel.widget.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose left drawable and text are centred together, instead of the drawable sitting at
 * the left edge.
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            float textWidth = getPaint().measureText(getText().toString());
            float bodyWidth = textWidth + left.getBounds().width() + getCompoundDrawablePadding();
            // Example: a width of 300 with padding 10 on each side, text 100 wide, a 24-pixel
            // drawable and a gap of 8 give a body of 132 and an offset of (280 - 132) / 2 = 74.
            float offset = (getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth) / 2;
            // An offset of zero or less means there is no room to centre, so the view draws
            // unshifted.
            if (offset > 0) {
                canvas.save();
                canvas.translate(offset, 0);
                super.onDraw(canvas);
                canvas.restore();
                return;
            }
        }
        super.onDraw(canvas);
    }
}
