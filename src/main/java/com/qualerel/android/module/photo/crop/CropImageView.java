/*
 * Displays a bitmap through one matrix that gestures change in place: a pinch posts a scale about
 * the fingers' focus, and a one-finger move posts a translation. After every change, applyMatrix
 * first enlarges the image until it spans the crop region and then shifts it so no edge of the
 * region is left uncovered. The crop region must be set before setImageBitmap for the initial fit;
 * without a region the image is shown unscaled and nothing is clamped.
 */
package com.qualerel.android.module.photo.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The photo under the crop frame: one finger moves it, two fingers zoom it, and it always covers
 * the crop region, so every crop is filled with the photo.
 */
public class CropImageView extends ImageView {
    /**
     * Holds every pan and zoom applied so far; gestures post onto it rather than rebuilding it.
     */
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private Rect cropRegion;
    private Bitmap bitmap;
    /**
     * The last pointer position, used to turn each move event into a delta.
     */
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the pinch focus, so the point between the fingers stays put while
                // the image grows or shrinks.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    public void setCropRegionSize(Rect cropRegion) {
        this.cropRegion = cropRegion;
    }

    public Rect getCropRegionSize() {
        return cropRegion;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        matrix.reset();
        if (bm != null && cropRegion != null) {
            // Center-crop fit. Example: a 1000x500 bitmap in a 400x400 region gives max(0.4, 0.8)
            // = 0.8, so the image is 800x400, centred on the region and overflowing only sideways.
            float scale = Math.max(cropRegion.width() / (float) bm.getWidth(), cropRegion.height() / (float) bm.getHeight());
            matrix.postScale(scale, scale);
            matrix.postTranslate(cropRegion.centerX() - bm.getWidth() * scale / 2f, cropRegion.centerY() - bm.getHeight() * scale / 2f);
        }
        applyMatrix();
    }

    /** Keeps the photo at least as large as the crop region and over all of it. */
    private void applyMatrix() {
        if (bitmap != null && cropRegion != null) {
            RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(rect);
            // A result of 1 or less means the image already spans the region. Example: an image
            // mapped to 300 wide over a 400-wide region gives 1.33; it is scaled about the
            // region's centre and the rect is mapped again for the edge checks.
            float minScale = Math.max(cropRegion.width() / rect.width(), cropRegion.height() / rect.height());
            if (minScale > 1f) {
                matrix.postScale(minScale, minScale, cropRegion.centerX(), cropRegion.centerY());
                rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                matrix.mapRect(rect);
            }
            float dx = 0;
            float dy = 0;
            // Each axis is pulled until the image edge meets the region edge. Because the image is
            // now at least as large as the region, only one side per axis can need this. Example:
            // an image left edge at 20 over a region left of 0 gives dx = -20.
            if (rect.left > cropRegion.left) dx = cropRegion.left - rect.left;
            if (rect.right < cropRegion.right) dx = cropRegion.right - rect.right;
            if (rect.top > cropRegion.top) dy = cropRegion.top - rect.top;
            if (rect.bottom < cropRegion.bottom) dy = cropRegion.bottom - rect.bottom;
            matrix.postTranslate(dx, dy);
        }
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector gets every event so it can follow a pinch from its first pointer.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning is skipped during a pinch, but lastX and lastY still update so the next
                // pan does not jump.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    applyMatrix();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When pointer 0 lifts, tracking goes on from pointer 1, otherwise from pointer 0;
                // without this the next move would jump by the gap between the fingers.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            default:
                break;
        }
        // Returning true for every event keeps the move and up events coming after ACTION_DOWN.
        return true;
    }
}
