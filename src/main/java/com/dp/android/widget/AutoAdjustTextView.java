/*
 * Shrinks a text view's font size step by step until its text fits the view's width, and
 * recomputes the size on every draw. The constructor records the starting size in sp.
 * adjustTextSize measures the text with a scratch Paint at smaller and smaller sp sizes. onDraw
 * applies the result and forces a single line once the floor of 15 is reached.
 */
package com.dp.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 这是根据控件宽度，自动收缩文字的效果，并不是滚动
 */
public class AutoAdjustTextView extends AppCompatTextView {
    public static final int MIN_TEXTSIZE = 15;
    public static ChangeQuickRedirect changeQuickRedirect;
    // 保存原有尺寸
    private float m_originalTextSize;

    public AutoAdjustTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_originalTextSize = this.getTextSize();
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        // getTextSize returns pixels, so dividing by scaledDensity gives sp; 36px at density 2
        // becomes 18, the unit setTextSize(float) expects in onDraw.
        m_originalTextSize = m_originalTextSize / density;
    }

    public float adjustTextSize(Canvas canvas) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 45, new Class[]{Canvas.class}, Float.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Float) patchProxyResult.result).floatValue();
        }
        if (getText() == null) {
            return m_originalTextSize;
        }
        String strText = getText().toString();
        if (TextUtils.isEmpty(strText)) {
            return m_originalTextSize;
        }
        int width = getWidth();
        // Fractional sizes are truncated, so an original 14.5sp starts the search at 14.
        int textSize = (int) m_originalTextSize;
        Paint txtPaint = new Paint();
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        txtPaint.setTextSize(textSize * scaledDensity);
        // Take width 200, density 2 and 18sp: the text is measured at 36px, and if it is wider
        // than 200, then at 17 (34px) and 16 (32px). Stepping to 15 returns 15 without measuring.
        // A width of 0 before layout makes any non-empty text too wide, so the loop runs down to
        // 15.
        while (true) {
            float textWidth = txtPaint.measureText(strText);
            if (textWidth <= width) {
                return textSize;
            }
            textSize--;
            if (textSize <= 15) {
                return textSize;
            }
            txtPaint.setTextSize(textSize * scaledDensity);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 44, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        float textSize = adjustTextSize(canvas);
        // At the floor the text may still not fit, so it is kept on one line instead of wrapping.
        if (textSize <= 15) {
            this.setSingleLine();
        }
        // Applied in sp before drawing, so super.onDraw renders the adjusted size.
        setTextSize(textSize);
        super.onDraw(canvas);
    }
}
