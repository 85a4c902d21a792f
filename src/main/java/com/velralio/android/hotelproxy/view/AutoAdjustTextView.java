/*
 * A text view that, on each draw, shrinks its font in whole sp steps until the text fits the
 * view's width or a floor near MIN_TEXTSIZE is reached, and switches to a single line at 15 sp or
 * below. The constructor records the starting size in sp, adjustTextSize computes the size to use,
 * and onDraw applies it before normal drawing.
 */
package com.velralio.android.hotelproxy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.AppCompatTextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AutoAdjustTextView extends AppCompatTextView {
    public static final int MIN_TEXTSIZE = 15;

    public static ChangeQuickRedirect changeQuickRedirect;

    // 当前需要编辑的Text视图的原字体大小
    private float m_originalTextSize;

    public AutoAdjustTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        m_originalTextSize = getTextSize();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // getTextSize() is in pixels; dividing by scaledDensity gives sp, e.g. 36 px at density 2
        // becomes 18 sp, the unit setTextSize(float) takes in onDraw.
        m_originalTextSize /= metrics.scaledDensity;

    }


    public float adjustTextSize(Canvas canvas) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 4623, new Class[]{Canvas.class}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        if (getText() == null) return m_originalTextSize;
        final String text = getText().toString();
        if (!TextUtils.isEmpty(text)) {
            int textWidth = getWidth();
            int textSize = (int) m_originalTextSize;
            Paint testPaint = new Paint();
            float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
            testPaint.setTextSize(textSize * scaledDensity);
            // The decrement runs before the floor check, so an 18 sp start that never fits goes
            // 17, 16, then stops at 15, while an overflowing start at or below 15 ends one step
            // lower, e.g. 12 becomes 11.
            while (testPaint.measureText(text) > textWidth && --textSize > MIN_TEXTSIZE) {
                testPaint.setTextSize(textSize * scaledDensity);
            }

            return textSize;
        }
        return m_originalTextSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 4622, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        float newTextSize = adjustTextSize(canvas);
        if (newTextSize <= 15) {
            // 如果大小小于某值就恢复成 1 行显示
            setSingleLine();
        }
        setTextSize(newTextSize);

        super.onDraw(canvas);
    }
}
