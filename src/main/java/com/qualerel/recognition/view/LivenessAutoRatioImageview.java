/*
 * Sizes an image view so that one side follows the parent's measure spec and the other follows a
 * height-to-width ratio. The ratio and the preferred side come from the AutoRatioImageView styled
 * attributes, which only the two-argument constructor reads. Without a ratio, the drawable's
 * intrinsic proportions are used instead. With neither a ratio nor a drawable, the platform's own
 * measurement is kept.
 */
package com.qualerel.recognition.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.recognition.R;

public class LivenessAutoRatioImageview extends ImageView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Height divided by width; a negative value means no fixed ratio was set.
     */
    private float mRatio = -1;
    /**
     * Zero keeps the width from the spec and derives the height; any other value keeps the height
     * and derives the width.
     */
    private int mPrefer = 0;

    public LivenessAutoRatioImageview(Context context) {
        super(context);
    }

    public LivenessAutoRatioImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutoRatioImageView);
        if (ta != null) {
            mRatio = ta.getFloat(R.styleable.AutoRatioImageView_ratio, -1);
            mPrefer = ta.getInt(R.styleable.AutoRatioImageView_prefer, 0);
            ta.recycle();
        }
    }

    public LivenessAutoRatioImageview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If the patch proxy reports the call as handled, no measuring is done here.
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 35434, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        if (mRatio < 0) { // 图片比例
            if (getDrawable() == null) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                int width = getDrawable().getIntrinsicWidth();
                int height = getDrawable().getIntrinsicHeight();
                if (mPrefer == 0) {
                    // For a 200x100 drawable and a 300 px spec width, the height becomes 300 * 100
                    // / 200 = 150.
                    setMeasuredDimension(widthSize, widthSize * height / width);
                } else {
                    setMeasuredDimension(heightSize * width / height, heightSize);
                }
            }
        } else {
            if (mPrefer == 0) {
                // With a ratio of 0.5 and a 400 px width, the height is 200; the other branch
                // divides, so a 200 px height gives a 400 px width.
                setMeasuredDimension(widthSize, (int) (widthSize * mRatio));
            } else {
                setMeasuredDimension((int) (heightSize / mRatio), heightSize);
            }
        }
    }
}
