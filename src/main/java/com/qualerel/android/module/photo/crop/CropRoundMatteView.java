/*
 * Circular crop shape: a circle centered on the stored crop Rect with a radius of half its shorter
 * side. Both the hole and the border are computed from that integer Rect through radius(), so they
 * always coincide.
 */
package com.qualerel.android.module.photo.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 圆形选框和蒙版
 */
public class CropRoundMatteView extends CropMatteView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CropRoundMatteView(Context context) {
        super(context);
    }

    public CropRoundMatteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropRoundMatteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void drawCropBorder(Canvas canvas, Paint paint, RectF cropRectF) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, cropRectF}, this, changeQuickRedirect, false, 26889,
                new Class[]{Canvas.class, Paint.class, RectF.class}, void.class).isSupported) {
            return;
        }
        // Reads the integer Rect rather than the passed RectF; onDraw fills that RectF from the
        // same Rect. Integer division truncates the center, e.g. left 10 and right 311 give x 160,
        // not 160.5.
        Rect cropSize = getCropRegionSize();
        canvas.drawCircle((cropSize.left + cropSize.right) / 2,
                (cropSize.top + cropSize.bottom) / 2, radius(), paint);
    }

    @Override
    public void lockCropRegion(Path path, RectF rectF) {
        if (PatchProxy.proxy(new Object[]{path, rectF}, this, changeQuickRedirect, false, 26890,
                new Class[]{Path.class, RectF.class}, void.class).isSupported) {
            return;
        }
        Rect cropSize = getCropRegionSize();
        // Added counter-clockwise, opposite to the clockwise outer contour, so the disc stays
        // clear of the matte.
        path.addCircle((cropSize.left + cropSize.right) / 2,
                (cropSize.top + cropSize.bottom) / 2, radius(), Path.Direction.CCW);
    }

    private float radius() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26891, new Class[0],
                float.class);
        if (result.isSupported) {
            return (Float) result.result;
        }
        Rect cropSize = getCropRegionSize();
        // Halved as an int before the float conversion: a 301 by 200 region gives radius 100, and
        // so does 301 by 201.
        return Math.min(cropSize.right - cropSize.left, cropSize.bottom - cropSize.top) / 2;
    }

}
