/*
 * Wraps one child view and can draw a faded mirror image of it below itself. With reflection on,
 * measuring makes the wrapper taller by the gap plus ratio times the child's height. Layout pins
 * the child to the top-left at its own measured size, which leaves the space below it for the
 * mirror. dispatchDraw first draws the child normally. It then draws the child again flipped into
 * an offscreen layer and fades that layer with a gradient.
 */
package com.qualerel.widget.gallery.scaleanimgallery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds one item of a {@link ScaleAnimGallery}. With reflection on, it is taller by the gap and the
 * reflection (ratio x the item's height), and draws the item mirrored below itself, fading out.
 */
public class ScaleAnimGalleryItemWrapper extends FrameLayout {
    private boolean reflectionEnabled;
    private float reflectionRatio;
    private int reflectionGap;
    private final Paint fadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScaleAnimGalleryItemWrapper(Context context) {
        super(context);
        setWillNotDraw(false);
        // DST_IN keeps the pixels already drawn and scales their alpha by this paint's alpha,
        // which is how the gradient fades the mirrored image.
        fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setReflectionEnabled(boolean reflectionEnabled) {
        // Triggers a layout only on a real change, since the measured height depends on this flag.
        if (this.reflectionEnabled != reflectionEnabled) {
            this.reflectionEnabled = reflectionEnabled;
            requestLayout();
        }
    }

    public void setReflectionRatio(float reflectionRatio) {
        this.reflectionRatio = reflectionRatio;
        requestLayout();
    }

    public void setReflectionGap(int reflectionGap) {
        this.reflectionGap = reflectionGap;
        requestLayout();
    }

    /**
     * The height of the mirror: an item 200 high with a ratio of 0.5 gives 100; with reflection
     * off it is 0.
     */
    private int reflectionHeight(int itemHeight) {
        return reflectionEnabled ? (int) (itemHeight * reflectionRatio) : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (reflectionEnabled && getChildCount() > 0) {
            int itemHeight = getChildAt(0).getMeasuredHeight();
            // With an item 200 high, a gap of 10 and a ratio of 0.5, the measured height is 200 +
            // 10 + 100 = 310.
            setMeasuredDimension(getMeasuredWidth(), itemHeight + reflectionGap + reflectionHeight(itemHeight));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (getChildCount() > 0) {
            View item = getChildAt(0);
            // The child always sits at the top at its own measured size, ignoring padding and
            // gravity, so the space below it stays free for the mirror.
            item.layout(0, 0, item.getMeasuredWidth(), item.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!reflectionEnabled || getChildCount() == 0) {
            return;
        }
        View item = getChildAt(0);
        int itemHeight = item.getHeight();
        int height = reflectionHeight(itemHeight);
        if (height <= 0) {
            return;
        }
        int top = itemHeight + reflectionGap;
        // The offscreen layer covers only the mirror band, so the DST_IN fade below cannot touch
        // the real item drawn above it.
        int saved = canvas.saveLayer(0, top, getWidth(), top + height, null);
        canvas.save();
        // Together with the flip below, this maps a child y to top + itemHeight - y: for an item
        // 200 high with a gap of 10, top is 210, the child's bottom lands at 210 and its top at
        // 410, so the band 210 to 310 shows the bottom half upside down.
        canvas.translate(0, top + itemHeight);
        canvas.scale(1, -1);
        item.draw(canvas);
        canvas.restore();
        // The alpha runs from 0x70 at the top of the band (about 44% opacity) to 0 at its bottom.
        fadePaint.setShader(new LinearGradient(0, top, 0, top + height, 0x70FFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP));
        canvas.drawRect(0, top, getWidth(), top + height, fadePaint);
        // Puts the faded layer onto the canvas and returns the canvas to how it was before
        // saveLayer.
        canvas.restoreToCount(saved);
    }
}
