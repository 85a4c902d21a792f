/*
 * A text view whose background shape is built by RoundViewDelegate from the view's XML attributes.
 * After each layout the delegate either gets a corner radius of half the current height, giving a
 * pill shape, or re-applies its background as configured. When the delegate asks for equal width
 * and height, measuring forces a square using the larger of the sizes from the previous layout.
 */
package com.velralio.android.hotelproxy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.velralio.android.hotelproxy.view.widget.RoundViewDelegate;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RoundTextView extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RoundViewDelegate delegate;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.delegate = new RoundViewDelegate(this, context, attrs);
    }

    public RoundViewDelegate getDelegate() {
        return this.delegate;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 4627, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            super.onLayout(changed, left, top, right, bottom);
            if (this.delegate.isRadiusHalfHeight()) {
                // Integer division: a height of 45 px gives a radius of 22.
                this.delegate.setCornerRadius(getHeight() / 2);
            } else {
                this.delegate.applyBackground();
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 4626, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Before the first layout getWidth() and getHeight() are 0, so the first pass measures
        // normally and squaring starts only once a size exists; e.g. a previous 120x80 layout
        // gives 120x120.
        if (this.delegate.isWidthHeightEqual() && getWidth() > 0 && getHeight() > 0) {
            int size = Math.max(getWidth(), getHeight());
            int measureSpec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
            super.onMeasure(measureSpec, measureSpec);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
