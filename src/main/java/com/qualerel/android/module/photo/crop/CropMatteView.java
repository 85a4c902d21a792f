/*
 * Draws a translucent matte over the whole view with a hole in the shape of the crop region, then
 * outlines that region. Each onDraw copies the stored crop Rect into a reusable RectF. It then has
 * the subclass add its shape to the reused matte path through lockCropRegion, appends a full-view
 * contour, fills the path with the matte paint, and calls drawCropBorder with the stroke paint.
 * The setters only change a paint or the Rect and invalidate. setCropRegionSize has to run before
 * the first draw, because onDraw reads that Rect.
 */
package com.qualerel.android.module.photo.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 选框和蒙版view
 */
public abstract class CropMatteView extends View {
    /**
     * Static Robust hook read by the PatchProxy.proxy calls below; when a patch handles a call,
     * its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Refreshed from getWidth and getHeight on each onDraw, so they stay 0 until the first draw.
     */
    public int width;
    public int height;
    /**
     * 裁剪尺寸
     */
    private Rect mCropRegionSize;
    /**
     * 裁剪框区域
     */
    private RectF mCropRectF;
    /**
     * 裁剪框画笔
     */
    private Paint mRegionPaint = new Paint();
    /**
     * 蒙版颜色画笔
     */
    private Paint mMattePaint = new Paint();
    /**
     * 蒙版颜色路径
     */
    private Path mMattePath;

    /**
     * 获取裁剪框边框颜色
     */
    public int getCropRegionBorderColor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26881, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return mRegionPaint.getColor();
    }

    /**
     * 获取裁剪框边框宽度
     */
    public float getCropRegionBorderWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26879, new Class[0],
                float.class);
        if (result.isSupported) {
            return (Float) result.result;
        }
        return mRegionPaint.getStrokeWidth();
    }

    /**
     * 将裁剪区域的形状加入蒙版路径
     */
    public abstract void lockCropRegion(Path path, RectF rectF);

    /**
     * 获取裁剪框区域
     */
    public RectF getCropRegionRectF() {
        // Returns the live RectF that onDraw overwrites on every pass.
        return mCropRectF;
    }

    /**
     * 获取裁剪框尺寸
     */
    public Rect getCropRegionSize() {
        // Returns the same Rect instance given to setCropRegionSize, so edits made through it show
        // only after the next redraw.
        return mCropRegionSize;
    }

    /**
     * 获取蒙版颜色
     */
    public int getMatteColor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26883, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return mMattePaint.getColor();
    }

    /**
     * 获取蒙版路径
     */
    public Path getMattePath() {
        return mMattePath;
    }

    /**
     * 绘制裁剪框边框
     */
    public abstract void drawCropBorder(Canvas canvas, Paint paint, RectF rectF);

    /**
     * Converts the integer crop Rect into the float RectF passed to both subclass hooks, reusing
     * one object per view.
     */
    private void resolveCropRect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26886, new Class[0], void.class).isSupported) {
            return;
        }
        mCropRectF.set(mCropRegionSize);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 26885, new Class[]{Canvas.class},
                void.class).isSupported) {
            return;
        }
        super.onDraw(canvas);

        // Read at draw time so the matte covers the current bounds after any layout change.
        width = getWidth();
        height = getHeight();
        resolveCropRect();

        // 蒙版路径
        mMattePath.reset();
        // The path is reset because it is reused. The subclass shape goes in counter-clockwise.
        // The outer contour added next runs clockwise (top-left, top-right, bottom-right,
        // bottom-left), so under the default winding fill the two cancel inside the shape and only
        // the area outside it is painted.
        lockCropRegion(mMattePath, mCropRectF);
        mMattePath.moveTo(0, 0);
        mMattePath.lineTo(width, 0);
        mMattePath.lineTo(width, height);
        mMattePath.lineTo(0, height);
        // The outer contour is left open; filling closes it back to (0, 0) implicitly.
        canvas.drawPath(mMattePath, mMattePaint);

        // 裁剪边框
        drawCropBorder(canvas, mRegionPaint, mCropRectF);
    }

    /**
     * Set 裁剪框边框颜色
     */
    public void setCropRegionBorderColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 26880,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        mRegionPaint.setColor(color);
        invalidate();
    }

    /**
     * Set 裁剪框边框宽度
     */
    public void setCropRegionBorderWidth(float width) {
        if (PatchProxy.proxy(new Object[]{new Float(width)}, this, changeQuickRedirect, false, 26878,
                new Class[]{float.class}, void.class).isSupported) {
            return;
        }
        mRegionPaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * Set 裁剪框尺寸
     */
    public void setCropRegionSize(Rect cropRegionSize) {
        if (PatchProxy.proxy(new Object[]{cropRegionSize}, this, changeQuickRedirect, false, 26884,
                new Class[]{Rect.class}, void.class).isSupported) {
            return;
        }
        // Kept by reference; the activity hands this same instance to the image view as well.
        mCropRegionSize = cropRegionSize;
        invalidate();
    }

    /**
     * Set 蒙版颜色
     */
    public void setMatteColor(int matteColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(matteColor)}, this, changeQuickRedirect, false, 26882,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        mMattePaint.setColor(matteColor);
        invalidate();
    }

    public CropMatteView(Context context) {
        this(context, null);
    }

    public CropMatteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropMatteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mRegionPaint.setAntiAlias(true);
        mRegionPaint.setStyle(Paint.Style.STROKE);
        mMattePaint.setAntiAlias(true);
        mMattePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // Created once and reused on every draw.
        mMattePath = new Path();
        mCropRectF = new RectF();
    }

}
