/*
 * Draws a filled right triangle across the top-right half of the view. The path is rebuilt from
 * the current size on each draw, so the shape follows any resize.
 */
package com.qualerel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A right triangle filling the view's top-right half (corner tags behind a recommend text), in the
 * colour given with {@link #setColor(int)}.
 */
public class TriangleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public TriangleView(Context context) {
        this(context, null);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        // Red is the fill until setColor is called.
        paint.setColor(Color.RED);
    }

    public void setColor(int color) {
        paint.setColor(color);
        // Redraws so that the new colour shows without waiting for another draw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clears the path first so that a redraw after a resize does not also keep the old
        // outline.
        path.reset();
        // The corners are (0,0), (width,0) and (width,height), so a 100x40 view fills the part
        // above the diagonal from its top-left to its bottom-right.
        path.moveTo(0, 0);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth(), getHeight());
        path.close();
        canvas.drawPath(path, paint);
    }
}
