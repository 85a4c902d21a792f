/*
 * Paints the scanning overlay above a camera preview. onDraw reads the framing rectangle from the
 * CameraManager given through setCameraManager and dims everything outside it with maskColor. It
 * then draws four L-shaped corner brackets inset by frameMargin, and a laser line across the
 * middle whose alpha steps through SCANNER_ALPHA. Each drawn frame posts a redraw of the frame
 * area after ANIMATION_DELAY, so the pulse keeps running while a framing rectangle exists. Colors
 * and sizes come from XML attributes read once in the constructor.
 */
package com.qualerel.qrcode.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.qrcode.R;
import com.qualerel.qrcode.camera.CameraManager;

/**
 * @description: 他主要分为两个部分 一是相机框外的背景 一是相机取值的矩形框
 */
public class ViewfinderView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Laser alpha for each frame, rising to opaque and back down; at 80 ms per step the eight
     * steps make a 640 ms pulse.
     */
    public static final int[] SCANNER_ALPHA = {0, 64, 128, 192, 255, 192, 128, 64};
    /**
     * 动画刷新间隔
     */
    public static final long ANIMATION_DELAY = 80L;
    /**
     * Fallbacks for the size attributes. getDimensionPixelSize returns a default unchanged, so
     * these are raw pixels, not dp.
     */
    public static final int FRAME_WIDTH = 10;
    public static final int FRAME_LENGTH = 50;
    public static final int FRAME_MARGIN = 5;

    public final Paint paint;

    public int maskColor;
    public int frameColor;
    public int laserColor;
    public int frameWidth;
    public int frameLength;
    public int frameMargin;
    public CameraManager cameraManager;
    /**
     * This is an index into SCANNER_ALPHA, not an alpha value; onDraw wraps it with modulo so it
     * stays between 0 and 7.
     */
    public int scannerAlpha = 0;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initAttributes(attrs);
    }

    /**
     * 在xml文件中， 使用diy属性设置
     */
    private void initAttributes(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 35231, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.ViewfinderView);
        Resources resources = getResources();
        maskColor = attributes.getColor(R.styleable.ViewfinderView_maskColor, resources.getColor(R.color.tcqr__vfv_mask_color));
        frameColor = attributes.getColor(R.styleable.ViewfinderView_frameColor, resources.getColor(R.color.tcqr__vfv_frame_color));
        laserColor = attributes.getColor(R.styleable.ViewfinderView_laserColor, resources.getColor(R.color.tcqr__vfv_laser_color));
        frameWidth = attributes.getDimensionPixelSize(R.styleable.ViewfinderView_frameWidth, FRAME_WIDTH);
        frameLength = attributes.getDimensionPixelSize(R.styleable.ViewfinderView_frameLength, FRAME_LENGTH);
        frameMargin = attributes.getDimensionPixelSize(R.styleable.ViewfinderView_frameMargin, FRAME_MARGIN);
        attributes.recycle();
    }

    public void drawViewfinder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        invalidate();
    }

    @Override
    @SuppressLint({"DrawAllocation"})
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 35232, new Class[]{Canvas.class}, Void.TYPE).isSupported || cameraManager == null) {
            return;
        }
        // With no framing rectangle nothing is drawn and no redraw is posted, so the animation
        // stops until the view is invalidated again.
        Rect frame = cameraManager.getFramingRect();
        if (frame == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        paint.setColor(maskColor);
        // The side and bottom strips start or end at right + 1 and bottom + 1 so the frame's own
        // edge pixels stay unmasked; for frame (100, 200, 400, 500) the bottom strip starts at y =
        // 501.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);
        paint.setColor(frameColor);
        // Each corner is two overlapping bars from the inset point: one vertical, frameWidth thick
        // and frameLength long, and one horizontal of the same size. With the default sizes and
        // frame.left 100, the top-left vertical bar spans x 105 to 115.
        int imgLeft = frame.left + frameMargin, imgTop = frame.top + frameMargin, imgRight = frame.right - frameMargin, imgBottom = frame.bottom - frameMargin;
        canvas.drawRect(imgLeft, imgTop, imgLeft + frameWidth, imgTop + frameLength, paint);
        canvas.drawRect(imgLeft, imgTop, imgLeft + frameLength, imgTop + frameWidth, paint);
        canvas.drawRect(imgRight - frameLength, imgTop, imgRight, imgTop + frameWidth, paint);
        canvas.drawRect(imgRight - frameWidth, imgTop, imgRight, imgTop + frameLength, paint);
        canvas.drawRect(imgRight - frameWidth, imgBottom - frameLength, imgRight, imgBottom, paint);
        canvas.drawRect(imgRight - frameLength, imgBottom - frameWidth, imgRight, imgBottom, paint);
        canvas.drawRect(imgLeft, imgBottom - frameLength, imgLeft + frameWidth, imgBottom, paint);
        canvas.drawRect(imgLeft, imgBottom - frameWidth, imgLeft + frameLength, imgBottom, paint);
        paint.setColor(laserColor);
        // setColor also sets the alpha from laserColor, so setAlpha has to come after it for the
        // pulse to apply.
        paint.setAlpha(SCANNER_ALPHA[scannerAlpha]);
        scannerAlpha = (scannerAlpha + 1) % SCANNER_ALPHA.length;
        // Frame top 200 and height 300 give middle 350, so the line covers y 349 to 352 across the
        // inset width.
        int middle = frame.height() / 2 + frame.top;
        canvas.drawRect(imgLeft, middle - 1, imgRight, middle + 2, paint);
        // Only the frame area is invalidated, since the mask outside it does not change between
        // frames.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }
}
