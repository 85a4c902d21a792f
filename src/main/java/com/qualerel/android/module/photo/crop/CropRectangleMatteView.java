/*
 * Rectangular crop shape: the matte hole and the border both follow the crop RectF exactly, with
 * no extra geometry.
 */
package com.qualerel.android.module.photo.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 矩形选框和蒙版
 */
public class CropRectangleMatteView extends CropMatteView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CropRectangleMatteView(Context context) {
        super(context);
    }

    public CropRectangleMatteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropRectangleMatteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void drawCropBorder(Canvas canvas, Paint paint, RectF cropRectF) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, cropRectF}, this, changeQuickRedirect, false, 26887,
                new Class[]{Canvas.class, Paint.class, RectF.class}, void.class).isSupported) {
            return;
        }
        // Uses the base class's stroke paint, so color and width come from its setters; the stroke
        // is centered on the rect edge.
        canvas.drawRect(cropRectF, paint);
    }

    @Override
    public void lockCropRegion(Path path, RectF rectF) {
        if (PatchProxy.proxy(new Object[]{path, rectF}, this, changeQuickRedirect, false, 26888,
                new Class[]{Path.class, RectF.class}, void.class).isSupported) {
            return;
        }
        // Counter-clockwise is required: it runs opposite to the base class's clockwise outer
        // contour, which leaves this rect unfilled.
        path.addRect(rectF, Path.Direction.CCW);
    }
}
