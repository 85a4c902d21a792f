package com.qualerel.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class ReboundView extends RelativeLayout {

	/**
	 * Pressed size as a fraction of full size; 0.9 shrinks the view to 90% on both axes.
	 */
	private float mScale = 0.9f;
	/**
	 * Both durations are in milliseconds, as ObjectAnimator.setDuration takes them.
	 */
	private long mNarrowingDuring = 150;
	private long mWideningDuring = 150;

	public ReboundView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ReboundView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReboundView(Context context) {
		super(context);
	}

	public void setNarrowingDuring(long during) {
		mNarrowingDuring = during;
	}

	public void setScale(float scale) {
		mScale = scale;
	}

	public void setWideningDuring(long during) {
		mWideningDuring = during;
	}

	@Override
    public boolean onTouchEvent(MotionEvent ev) {
    	int action = ev.getAction();
    	// Shrinks on press and grows back on release or cancel. UP and CANCEL reach this view only
    	// if DOWN was consumed, so DOWN is always consumed here even when the view is not clickable.
    	switch (action) {
		case MotionEvent.ACTION_DOWN:
			ObjectAnimator.ofFloat(this, "scaleX", new float[] { 1F, mScale })
					.setDuration(mNarrowingDuring).start();
			ObjectAnimator.ofFloat(this, "scaleY", new float[] { 1F, mScale })
					.setDuration(mNarrowingDuring).start();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			ObjectAnimator.ofFloat(this, "scaleX", new float[] { mScale, 1F })
					.setDuration(mWideningDuring).start();
			ObjectAnimator.ofFloat(this, "scaleY", new float[] { mScale, 1F })
					.setDuration(mWideningDuring).start();
			break;
		}
        return super.onTouchEvent(ev) || action == MotionEvent.ACTION_DOWN;
    }
}
