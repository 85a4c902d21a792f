/*
 * Draws a two-part page indicator. On the left is a circle that fades from the selected color to
 * the normal color as progress goes from 0 to 1. To its right is a pill that fills from the left
 * with the selected color in proportion to progress. setProgress stores the value and forces a
 * redraw. onDraw reads the sizes from dimension resources and calls drawFirst, then drawSecond.
 * drawSecond must stay last because it shifts the canvas and does not restore it. The colors come
 * from resources in init, or from setColor.
 */
package com.qualerel.andorid.virtualview.view.stretchviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tmall.wireless.vaf.R;

public class StretchViewPagerIndicator extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Expected to run from 0 to 1. It scales both the fade of the circle and the fill width of the
     * pill.
     */
    private float progress = 0f;
    private int selectColor;
    private int normalColor;
    private Paint paint = new Paint();
    private RectF rect = new RectF();

    public StretchViewPagerIndicator(Context context) {
        super(context, null);
    }

    public StretchViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void drawFirst(Canvas canvas, Float radius) {
        if (PatchProxy.proxy(new Object[]{canvas, radius}, this, changeQuickRedirect, false, 17196, new Class[]{Canvas.class, Float.class}, Void.TYPE).isSupported) {
            return;
        }
        paint.setColor(normalColor);
        // The circle is centred at (radius, radius), so it touches the top and left edges of the
        // view.
        canvas.drawCircle(radius, radius, radius, paint);

        //画主要颜色，渐变消失
        paint.setColor(selectColor);
        // Progress 0 gives alpha 255, so the selected color fully covers the circle. Progress 0.25
        // gives (int) 191.25 = 191. Progress 1 gives 0, leaving only the normal color.
        paint.setAlpha((int) (255 * (1 - progress)));
        canvas.drawCircle(radius, radius, radius, paint);
    }

    private void drawSecond(Canvas canvas, Float width, Float height) {
        if (PatchProxy.proxy(new Object[]{canvas, width, height}, this, changeQuickRedirect, false, 17197, new Class[]{Canvas.class, Float.class, Float.class}, Void.TYPE).isSupported) {
            return;
        }
        float translateX = getResources().getDimension(R.dimen.stretch_viewpager_indicator_second_offset);
        // Everything drawn after this point is offset to the right of the circle. No save or
        // restore surrounds this translate.
        canvas.translate(translateX, 0);
        // setColor sets all four ARGB channels, so the alpha left by drawFirst does not carry
        // over.
        paint.setColor(normalColor);
        float radius = height / 2;
        //画两端小颜色
        rect.top = 0;
        rect.left = 0;
        rect.right = width;
        rect.bottom = height;
        canvas.drawRoundRect(rect, radius, radius, paint);

        //画主要颜色
        paint.setColor(selectColor);
        float progressWidth = progress * width;
        if (progressWidth < radius) {
            //从0开始增长，圆角不足
            rect.left = 0;
            // While the fill is narrower than the rounded end, the oval is limited to the chord of
            // the end circle at x = progressWidth. Example: radius 10 and progressWidth 4 give 10
            // - sqrt(100 - 36) = 2, so the oval spans 2 to 18 in height and 0 to 4 in width.
            rect.top = (float) (radius - Math.sqrt(radius * radius - (radius - progressWidth) * (radius - progressWidth)));
            rect.bottom = height - rect.top;
            rect.right = progressWidth;
            canvas.drawOval(rect, paint);
        } else {
            // rect.left is still 0 from the background rect, so the fill grows from the pill's
            // left edge.
            rect.top = 0;
            rect.bottom = height;
            rect.right = progressWidth;
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17194, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        selectColor = getResources().getColor(R.color.stretch_indicator_green);
        normalColor = getResources().getColor(R.color.stretch_indicator_gray);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 17195, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);

        float dimensionSecond = getResources().getDimension(R.dimen.stretch_viewpager_indicator_second_width);
        // The height is read as whole pixels, and half of it becomes the radius for both shapes.
        float totalHeight = getResources().getDimensionPixelOffset(R.dimen.stretch_viewpager_indicator_height);
        drawFirst(canvas, totalHeight / 2);
        drawSecond(canvas, dimensionSecond, totalHeight);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        Object[] args = {new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[5];
        paramTypes[0] = Boolean.TYPE;
        Class intType = Integer.TYPE;
        paramTypes[1] = intType;
        paramTypes[2] = intType;
        paramTypes[3] = intType;
        paramTypes[4] = intType;
        if (PatchProxy.proxy(args, this, redirect, false, 17200, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] args = {new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[2];
        Class intType = Integer.TYPE;
        paramTypes[0] = intType;
        paramTypes[1] = intType;
        if (PatchProxy.proxy(args, this, redirect, false, 17199, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is fixed by a dimension resource, whatever the parent offers. The height takes
        // the size from the spec, whatever its mode.
        setMeasuredDimension(getResources().getDimensionPixelOffset(R.dimen.stretch_viewpager_indicator_width), MeasureSpec.getSize(heightMeasureSpec));
    }

    /**
     * invalidate is not called here, so new colors appear on the next redraw.
     */
    public void setColor(int selectColor, int normalColor) {
        this.selectColor = selectColor;
        this.normalColor = normalColor;
    }

    public void setProgress(float progress) {
        if (PatchProxy.proxy(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, 17198, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.progress = progress;
        // The redraw runs onDraw again with the new progress.
        invalidate();
    }
}
