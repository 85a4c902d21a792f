/*
 * Five-pointed star crop shape. lineStarPath traces a regular star inscribed in the largest square
 * centered in the crop RectF. The same routine adds the star to the matte path as its hole and
 * builds a fresh path for the border. Vertex offsets are computed in a y-up frame and subtracted
 * from the center's y to get screen coordinates.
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
import com.meituan.robust.PatchProxyResult;

/**
 * 五角星选框和蒙版
 */
public class CropStarMatteView extends CropMatteView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CropStarMatteView(Context context) {
        super(context);
    }

    public CropStarMatteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropStarMatteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Appends ten vertices to the given path, alternating inner and outer points from the top
     * point back to it, and returns that same path.
     */
    private Path lineStarPath(Path path, RectF rect) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path, rect}, this, changeQuickRedirect, false,
                26894, new Class[]{Path.class, RectF.class}, Path.class);
        if (result.isSupported) {
            return (Path) result.result;
        }
        float centerX = (rect.right + rect.left) / 2;
        float centerY = (rect.top + rect.bottom) / 2;
        // Half the shorter side, so a non-square region gets a star sized to its narrower
        // dimension.
        float radius = Math.min(rect.right - rect.left, rect.bottom - rect.top) / 2;

        RectF outBigRect = new RectF(centerX - radius, centerY - radius, centerX + radius,
                centerY + radius);


        // 36 degrees, the step between neighbouring outer and inner points and half the 72 degrees
        // between outer points.
        double angle = 2 * Math.PI / 10;
        //上方顶点
        path.moveTo(centerX, outBigRect.top);
        //左上线
        float pointX = Double.valueOf((-radius * Math.sin(angle / 2) * Math.tan(angle)))
                .floatValue();
        // First inner point, where the edges from the top point meet. For radius 100, sin 18° ≈
        // 0.309 and tan 36° ≈ 0.727 give an offset of about (-22.5, 30.9).
        float pointY = Double.valueOf((radius * Math.sin(angle / 2))).floatValue();
        path.lineTo(centerX + pointX, centerY - pointY);

        // Left outer point, the top point turned 72°: about 95.1 left of and 30.9 above center for
        // radius 100.
        float pointX2 = Double.valueOf((-radius * Math.cos(angle / 2))).floatValue();
        float pointY2 = Double.valueOf((radius * Math.sin(angle / 2))).floatValue();

        // Inner radius, the length of the first inner offset: sqrt(30.9² + 22.5²) ≈ 38.2 for
        // radius 100. Every later inner point lies on this circle.
        Double r = Math.sqrt(radius * Math.sin(angle / 2) * radius * Math.sin(angle / 2)
                + radius * Math.sin(angle / 2) * Math.tan(angle) * radius * Math.sin(angle / 2)
                        * Math.tan(angle));

        path.lineTo(centerX + pointX2, centerY - pointY2);
        //左内角
        float minePointX = Double.valueOf(-r * Math.cos(-angle / 2)).floatValue();
        // Left inner point, 18° below horizontal: about 36.3 left of and 11.8 below center for
        // radius 100.
        float minePointY = Double.valueOf(r * Math.sin(-angle / 2)).floatValue();
        path.lineTo(centerX + minePointX, centerY - minePointY);

        //左下线
        float pointX4 = Double.valueOf((-radius * Math.sin(angle))).floatValue();
        // Lower-left outer point: roughly 58.8 left of and 80.9 below center for radius 100.
        float pointY4 = Double.valueOf((-radius * Math.cos(angle))).floatValue();
        path.lineTo(centerX + pointX4, centerY - pointY4);
        //底部内角
        path.lineTo(centerX, centerY - Double.valueOf(-r).floatValue());
        //右下线
        float pointX5 = Double.valueOf((radius * Math.sin(angle))).floatValue();
        // The right half mirrors the left with x negated.
        float pointY5 = Double.valueOf((-radius * Math.cos(angle))).floatValue();
        path.lineTo(centerX + pointX5, centerY - pointY5);
        //右内角
        float minePoinX2 = Double.valueOf(r * Math.cos(angle / 2)).floatValue();
        float minePoinY2 = Double.valueOf(-r * Math.sin(angle / 2)).floatValue();
        path.lineTo(centerX + minePoinX2, centerY - minePoinY2);
        //右上线
        float pointX7 = Double.valueOf((radius * Math.cos(angle / 2))).floatValue();
        float pointY7 = Double.valueOf((radius * Math.sin(angle / 2))).floatValue();
        path.lineTo(centerX + pointX7, centerY - pointY7);
        //右外侧线
        float pointX8 = Double.valueOf((radius * Math.sin(angle / 2) * Math.tan(angle))).floatValue();
        float pointY8 = Double.valueOf((radius * Math.sin(angle / 2))).floatValue();
        // Mirror of the first inner point; the following line returns to the top point, which
        // closes the outline without close().
        path.lineTo(centerX + pointX8, centerY - pointY8);

        path.lineTo(centerX, outBigRect.top);
        return path;
    }

    @Override
    public void drawCropBorder(Canvas canvas, Paint paint, RectF cropRectF) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, cropRectF}, this, changeQuickRedirect, false, 26892,
                new Class[]{Canvas.class, Paint.class, RectF.class}, void.class).isSupported) {
            return;
        }
        // A new path keeps the stroked border free of the outer matte contour that the base
        // class's path holds.
        canvas.drawPath(lineStarPath(new Path(), cropRectF), paint);
    }

    @Override
    public void lockCropRegion(Path path, RectF rectF) {
        if (PatchProxy.proxy(new Object[]{path, rectF}, this, changeQuickRedirect, false, 26893,
                new Class[]{Path.class, RectF.class}, void.class).isSupported) {
            return;
        }
        // Screen order is top, left, bottom, right, which is counter-clockwise and opposite to the
        // outer contour, so the star stays clear.
        lineStarPath(path, rectF);
    }
}
