/*
 * Draws its text turned a quarter turn clockwise around a point at two fifths of its measured
 * width and height, while measuring and layout stay those of a plain text view.
 */
package com.qualerel.recognition.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 旋转90度的TextView
 */
public class ScanTextView extends TextView {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ScanTextView(Context context) {
        super(context);
    }

    public ScanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 35438, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Integer math truncates the pivot, so a 250x100 view pivots at (100, 40).
        canvas.rotate(90, getMeasuredWidth() * 10 / 25, getMeasuredHeight() * 10 / 25);
        super.onDraw(canvas);
    }
}
