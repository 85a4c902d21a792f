/*
 * Zooms the whole view through its scaleX and scaleY rather than the image matrix, with the
 * current scale held in one field that setScale clamps. Every touch goes to both a pinch detector
 * and a gesture detector. Pinches multiply the scale, and a double tap toggles between 1x and the
 * maximum. A confirmed single tap goes to onTap, which reports it to the view listener and, if it
 * falls on the drawn image, to the photo listener.
 */
package com.qualerel.photo.view;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that zooms with a pinch or a double tap (1x to 3x) and reports single taps, on the
 * photo or anywhere on the view.
 */
public class PhotoView extends ImageView implements IPhotoView {
    private static final float MAX_SCALE = 3f;
    private float scale = 1f;
    private OnPhotoTapListener photoTapListener;
    private OnViewTapListener viewTapListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous scale event, so multiplying accumulates
                // the pinch; e.g. 1.5 then 1.2 gives 1.8, and setScale caps any result at 3.
                setScale(scale * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Confirmed taps come only after the double-tap timeout passes without a second
                // tap, so a double tap never also reports a single tap.
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any scale above 1x, even 1.1, resets to 1x; only at exactly 1x does it jump to
                // 3x.
                setScale(scale > 1f ? 1f : MAX_SCALE);
                return true;
            }
        });
    }

    void onTap(float x, float y) {
        if (viewTapListener != null) {
            viewTapListener.onViewTap(this, x, y);
        }
        RectF rect = getDisplayRect();
        // Taps on padding or on the empty bands that FIT_CENTER leaves around the image miss the
        // rect and reach only the view listener.
        if (photoTapListener != null && rect != null && rect.contains(x, y)) {
            // For example, a rect with left 100 and width 400 and a tap at x 300 gives (300 - 100)
            // / 400 = 0.5.
            photoTapListener.onPhotoTap(this, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
        }
    }

    private RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        // The image matrix maps the intrinsic bounds into the content area, and the padding offset
        // then moves them into view coordinates, as MotionEvent x and y are given.
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Consuming every event keeps the rest of each gesture coming to this view, which both
        // detectors need to see a whole pinch or double tap.
        return true;
    }

    public void setScale(float newScale) {
        // Clamped to 1..3, e.g. 0.5 becomes 1 and 4.2 becomes 3; scaling the view itself also
        // scales its background and padding about its pivot, by default the centre.
        scale = Math.max(1f, Math.min(MAX_SCALE, newScale));
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public float getScale() {
        return scale;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }
}
