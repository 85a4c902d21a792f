/*
 * Draws the scan-window overlay using the cameraManager, paint, color and size fields it shares
 * with ViewfinderView, with colors and sizes read from XML attributes. Each onDraw shades
 * everything outside the camera's framing rect and draws four L-shaped corner marks inset by
 * frameMargin. It then draws a pulsing line across the middle and a centered tip below the frame,
 * and schedules a redraw of the frame area 80 ms later. Nothing is drawn until setCameraManager
 * supplies a manager with a framing rect.
 */
package com.qualerel.android.module.qrcode.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.qualerel.android.module.qrcode.R;
import com.qualerel.qrcode.camera.CameraManager;
import com.qualerel.qrcode.view.ViewfinderView;

public class TCScanWindowView extends ViewfinderView {

    public TCScanWindowView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttributes(attributeSet);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TCScanWindowView);
        Resources resources = getResources();
        maskColor = typedArray.getColor(R.styleable.TCScanWindowView_maskColor, resources.getColor(R.color.qrcode_mask_color));
        frameColor = typedArray.getColor(R.styleable.TCScanWindowView_frameColor, resources.getColor(R.color.qrcode_frame_color));
        laserColor = typedArray.getColor(R.styleable.TCScanWindowView_laserColor, resources.getColor(R.color.qrcode_laser_color));

        // The defaults of 10, 50 and 5 are raw pixels, used only when the attribute is absent.
        frameWidth = typedArray.getDimensionPixelSize(R.styleable.TCScanWindowView_frameWidth, 10);
        frameLength = typedArray.getDimensionPixelSize(R.styleable.TCScanWindowView_frameLength, 50);
        frameMargin = typedArray.getDimensionPixelSize(R.styleable.TCScanWindowView_frameMargin, 5);

        typedArray.recycle();
    }

    @Override
    public void drawViewfinder() {
        // Only requests a redraw; all drawing happens in onDraw.
        invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        if (frame == null) {
            return;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        //draw the mask
        paint.setColor(maskColor);
        // Four bands cover the areas above, left of, right of and below the frame; the +1 keeps
        // the frame's bottom row and right column unmasked.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        //draw the frame
        paint.setColor(frameColor);
        // Each corner is two bars, frameWidth thick and frameLength long. With the defaults, the
        // top-left mark runs 10 by 50 px down and 50 by 10 px across from the inset corner,
        // forming an L.
        int squareLeft = frame.left + frameMargin;
        int squareTop = frame.top + frameMargin;
        int squareRight = frame.right - frameMargin;
        int squareBottom = frame.bottom - frameMargin;
        //左上角
        canvas.drawRect(squareLeft, squareTop, squareLeft + frameWidth, squareTop + frameLength, paint);
        canvas.drawRect(squareLeft, squareTop, squareLeft + frameLength, squareTop + frameWidth, paint);
        //右上角
        canvas.drawRect(squareRight - frameLength, squareTop, squareRight, squareTop + frameWidth, paint);
        canvas.drawRect(squareRight - frameWidth, squareTop, squareRight, squareTop + frameLength, paint);
        //右下角
        canvas.drawRect(squareRight - frameWidth, squareBottom - frameLength, squareRight, squareBottom, paint);
        canvas.drawRect(squareRight - frameLength, squareBottom - frameWidth, squareRight, squareBottom, paint);
        //左下角
        canvas.drawRect(squareLeft, squareBottom - frameLength, squareLeft + frameWidth, squareBottom, paint);
        canvas.drawRect(squareLeft, squareBottom - frameWidth, squareLeft + frameLength, squareBottom, paint);

        //draw the laser line
        paint.setColor(laserColor);
        // The alpha index advances one step per draw and wraps via modulo, so the line pulses.
        paint.setAlpha(SCANNER_ALPHA[scannerAlpha]);
        scannerAlpha = (scannerAlpha + 1) % SCANNER_ALPHA.length;
        {
            // Example: a top of 100 and a height of 300 give a middle of 250, so the line is 3 px
            // tall starting at row 249 and spans between the inset corner marks.
            int middle = frame.height() / 2 + frame.top;
            canvas.drawRect(squareLeft, middle - 1, squareRight, middle + 2, paint);
        }
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(getResources().getColor(R.color.main_white_50));
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_info));
        String tip = getResources().getString(R.string.qrcode_capture_tip);
        float x = textPaint.measureText(tip);
        // Centers the tip over the frame: a left of 100, a right of 500 and a text width of 200
        // give startx 200. The baseline sits 80 px below the frame, outside the area the delayed
        // refresh invalidates.
        int startx = (int) ((frame.right - frame.left - x) / 2 + frame.left);

        canvas.drawText(tip, startx, (frame.bottom + 80), textPaint);

        //只刷新扫描框的内容
        postInvalidateDelayed(80L, frame.left, frame.top, frame.right, frame.bottom);
    }

    @Override
    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }
}
