/*
 * Clips the image's drawing to an oval or to a rounded rectangle inside the padding, with the
 * shape rebuilt on every draw from the current size. setCornerRadius switches to rounded corners,
 * and setOval(true) switches back while keeping the radius.
 */
package com.qualerel.widget.roundedimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is cut to rounded corners, or to an oval (the default, for head
 * portraits).
 */
public class RoundedImageView extends ImageView {
    private float cornerRadius;
    /**
     * The shape starts as an oval, and cornerRadius is 0 until it is set.
     */
    private boolean oval = true;
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Rounded corners of radius px instead of an oval. */
    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
        this.oval = false;
        invalidate();
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip covers the content box. Example: a 100 by 100 view with padding 10 on each side
        // clips from 10 to 90 each way; in a box that is not square, the oval becomes an ellipse.
        bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        clip.reset();
        if (oval) {
            clip.addOval(bounds, Path.Direction.CW);
        } else {
            clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        canvas.save();
        // Only what ImageView draws inside the path is kept; save and restore drop the clip
        // afterwards.
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
