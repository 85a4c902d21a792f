/*
 * Draws a thin horizontal bar whose filled width is a percentage of the view's measured width,
 * painted with a left-to-right gradient. One ValueAnimator is created in init and reused for every
 * move. It feeds mProgress through onAnimationUpdate, and onDraw turns mProgress into the
 * drawable's bounds. After an animated run ends, onAnimationEnd keeps the bar creeping slowly
 * toward 99 until progress is set without animation, the bar reaches 0 or 100, or the view is
 * detached. stopAnimation raises mStopFlag around cancel so that the end callback a cancel
 * triggers does not restart this creep.
 */
package com.qualerel.android.module.webapp.activity.web;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.serv.R;

/**
 * 带动画的ProgressBar
 */
public class AnimateProgressBar extends View implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Drawable mColorDrawable;
    /**
     * Percentage currently drawn, from 0 to 100; onDraw scales the filled width by it.
     */
    private float mProgress;

    private ValueAnimator mValueAnimator;

    private static final int MAX_PROGRESS = 100;

    /**
     * True only while stopAnimation is cancelling the animator; it tells onAnimationEnd not to
     * restart the creep.
     */
    private boolean mStopFlag;

    //高度
    private static final int HEIGHT = 5;

    /**
     * Bar height in pixels, used as is for both the measured height and the drawn bounds.
     */
    private int mHeight = HEIGHT;

    public AnimateProgressBar(Context context) {
        this(context, null);
    }

    public AnimateProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimateProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30148, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Gradient from main_green_40 on the left to main_green on the right; its bounds are set
        // afresh on each draw.
        mColorDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{getResources().getColor(R.color.main_green_40),
                        getResources().getColor(R.color.main_green)});
        // The single animator reused by every later move; later calls change only its values and
        // duration.
        mValueAnimator = new ValueAnimator();
        mValueAnimator.setFloatValues(0f, 0f);
        mValueAnimator.addUpdateListener(this);
        mValueAnimator.addListener(this);
    }

    /**
     * 设置高度
     * @param height height
     */
    public void setHeight(int height) {
        // Only stored: it takes effect at the next measure and draw, and no layout is requested
        // here.
        mHeight = height;
    }

    /**
     * 设置百分比
     *
     * @param progress
     * @param animate
     */
    public void setProgress(int progress, boolean animate) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress), new Byte(animate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30149, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Values outside 0 to 100 are dropped without changing anything.
        if (progress < 0 || progress > 100) {
            return;
        }

        if (animate) {
            // Starts from the animator's current value, so a move requested while another is
            // running continues from the frame on screen.
            float start = (Float) mValueAnimator.getAnimatedValue();
            float end = progress;

            // Animation only moves forward. From 30, a request for 60 runs 30 to 60 over 300 ms,
            // while a request for 20 is ignored and the bar stays at 30. When the run to 60 ends
            // on its own, onAnimationEnd starts the creep from 60.
            if (end > start) {
                stopAnimation();
                mValueAnimator.setFloatValues(start, end);
                mValueAnimator.setDuration(300);
                mValueAnimator.start();
            }
        } else {
            stopAnimation();
            // The animator's value is moved to the new progress as well, so the next animated
            // update starts from what is shown rather than from where the last animation stopped.
            mValueAnimator.setFloatValues(progress, progress);
            mValueAnimator.setCurrentPlayTime(0);
            mProgress = progress;
            invalidate();
        }
    }


    /**
     * 从某一点开始执行动画
     */
    public void startAnimating(float start) {
        if (PatchProxy.proxy(new Object[]{new Float(start)}, this, changeQuickRedirect, false, 30150, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // There is nothing to creep toward once start is 99 or more.
        if (start >= MAX_PROGRESS - 1) {
            return;
        }
        mValueAnimator.setFloatValues(start, (MAX_PROGRESS - 1));
        // 200 ms per remaining percent, which makes the creep slow. From 60, the run to 99 takes
        // (99 - 60) * 200 = 7800 ms; any fraction of start is dropped by the int cast.
        int duration = ((MAX_PROGRESS - 1) - (int) start) * 200;
        mValueAnimator.setDuration(duration);
        mValueAnimator.start();
    }

    /**
     * 停止动画
     */
    private void stopAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // cancel fires onAnimationEnd synchronously, and this flag makes that call skip the creep
        // restart. The flag is cleared right after, so later natural ends restart the creep again.
        mStopFlag = true;
        if (mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }
        mStopFlag = false;
    }

    /**
     * 复位
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30152, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Jumps straight to 0 with no animation; a value of 0 also keeps onAnimationEnd from
        // restarting the creep.
        setProgress(0, false);
    }

    public float getProgess() {
        return mProgress;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to exactly mHeight pixels whatever the parent allows; width keeps the
        // parent's spec.
        int height = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY);
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 30153, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 30154, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);

        // Filled width is the measured width times the percentage: at 1080 px and 45, the bounds
        // run from 0 to 486 px.
        mColorDrawable.setBounds(0, 0, (int) (getMeasuredWidth() * mProgress / 100), mHeight);
        mColorDrawable.draw(canvas);
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 30155, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
            return;
        }
        float current = (Float) animation.getAnimatedValue();

        // Redraws only when the value has actually changed.
        if (current != mProgress) {
            // Reaching 100 through animation is drawn as 0, so the bar vanishes at the end of an
            // animated run to 100. onAnimationEnd then sees 0 and does not restart the creep.
            if (current == 100) {
                current = 0f;
            }
            mProgress = current;
            invalidate();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 30156, new Class[]{Animator.class}, Void.TYPE).isSupported) {
            return;
        }
        // After a natural end, the creep toward 99 restarts from the final animated value. It does
        // not restart if stopAnimation cancelled the run or if the bar sits at 0 or 100.
        if (!mStopFlag && mProgress != 100 && mProgress != 0f) {
            startAnimating((Float) mValueAnimator.getAnimatedValue());
        }
    }


    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Listeners are removed before cancel so the end callback cannot restart the creep. They
        // are added only in init, so this animator no longer drives the view afterward.
        mValueAnimator.removeAllUpdateListeners();
        mValueAnimator.removeAllListeners();
        mValueAnimator.cancel();
    }
}
