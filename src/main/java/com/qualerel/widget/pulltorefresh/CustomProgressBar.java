/*
 * Draws a stroked ring arc whose sweep shows progress out of 100, starting at the top and running
 * clockwise. Ring radius, stroke width and color come from the CustomProgressBar styleable
 * attributes in initVariable, which both constructors call before any drawing. setProgress stores
 * the value and schedules a redraw, and onDraw takes the centre from the current size on each pass
 * and draws nothing while progress is zero or negative.
 */
package com.qualerel.widget.pulltorefresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.widget.R;

/**
 * 自定义进度条
 */
public class CustomProgressBar extends View {
    /**
     * Shared by all instances; each guarded method passes it to PatchProxy.proxy, and when the
     * result reports isSupported the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private int mProgress;
    private float mRadius;
    private Paint mRingPaint;
    private int mRingColor;
    private float mRingRadius;
    private float mStrokeWidth;
    private int mXCenter;
    private int mYCenter;
    private int mTotalProgress = 100;

    public CustomProgressBar(Context context) {
        super(context);
        initVariable(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVariable(context, attrs);
    }

    private void initVariable(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 38458, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.CustomProgressBar, 0, 0);
        mRadius = typedArray.getDimension(R.styleable.CustomProgressBar_ringRadius, 80);
        mStrokeWidth = typedArray.getDimension(R.styleable.CustomProgressBar_ringWidth, 10);
        mRingColor = typedArray.getColor(R.styleable.CustomProgressBar_ringColor, 0xFFFFFFFF);
        // The stroke is centred on the path, so adding half the stroke width puts the ring's inner
        // edge at mRadius; with the defaults 80 and 10 this gives 80 + 10 / 2 = 85.
        mRingRadius = mRadius + mStrokeWidth / 2;
        mRingPaint = new Paint();
        mRingPaint.setAntiAlias(true);
        mRingPaint.setColor(mRingColor);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mStrokeWidth);
        typedArray.recycle();
    }

    public int getProgress() {
        return mProgress;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 38459, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        mXCenter = getWidth() / 2;
        mYCenter = getHeight() / 2;

        if (mProgress > 0) {
            RectF oval = new RectF();
            oval.left = (mXCenter - mRingRadius);
            oval.top = (mYCenter - mRingRadius);
            // right and bottom reduce to centre plus radius, so a 300 by 200 view with radius 85
            // gives the oval 65,15 to 235,185.
            oval.right = mRingRadius * 2 + (mXCenter - mRingRadius);
            oval.bottom = mRingRadius * 2 + (mYCenter - mRingRadius);
            // Starts at -90 degrees, which is twelve o'clock, and sweeps clockwise; progress 25
            // gives 25 / 100 * 360 = 90 degrees, and any value of 100 or more draws the whole
            // ring.
            canvas.drawArc(oval, -90, ((float) mProgress / mTotalProgress) * 360, false, mRingPaint);
        }
    }

    public void setPaintColor(int color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 38461, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mRingColor = color;
        mRingPaint.setColor(color);

    }

    public void setProgress(int mProgress) {
        if (PatchProxy.proxy(new Object[]{mProgress}, this, changeQuickRedirect, false, 38460, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mProgress = mProgress;
        // postInvalidate can be called off the UI thread; the arc is redrawn on a later frame.
        postInvalidate();
    }
}
