/*
 * Represents one slider thumb at a fixed y, with a mutable x and a pressed flag. The constructor
 * decodes both bitmaps, then picks image mode only when the radius and both colours are all -1;
 * otherwise it uses circle mode, with defaults filling each -1. In image mode, draw paints the
 * pressed or normal bitmap centred on the position plus the callback's right thumb index as orange
 * text; in circle mode it paints a filled circle in the matching colour. Callers move the thumb
 * with setPositionX, hit-test with isTouchedAt and switch its look with press and release.
 */
package com.qualerel.android.module.comment.view.rangebar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.utils.ui.DimenUtils;

@NBSInstrumented
public class Thumb {
    private final Bitmap normalBitmap;
    private final Bitmap pressedBitmap;
    private final float normalHalfWidth;
    private final float normalHalfHeight;
    private final float pressedHalfWidth;
    private final float pressedHalfHeight;
    private final float positionY;
    /**
     * Half the side of the square hit area in pixels, as used by isTouchedAt.
     */
    private final float touchRadiusPx;

    private int normalColor;
    private int pressedColor;
    private Paint normalPaint;
    private Paint pressedPaint;
    private boolean pressed = false;
    private float positionX;
    private boolean usesImages;
    private float radiusPx;

    private Paint textPaint;
    private ConnectingLineCallback callback;
    private static final float minTouchRadiusDP = 24;
    private static final float defaultRadiusDP = 14;
    private static final int defaultNormalColor = 0xff33b5e5;
    private static final int defaultPressedColor = 0xff33b5e5;
    public static ChangeQuickRedirect changeQuickRedirect;
    public Thumb(Context context,
                    float y,
                    int normalColor,
                    int pressedColor,
                    float thumbRadiusDP,
                    int imageNormal,
                    int imagePressed,ConnectingLineCallback callback) {

        this.callback=callback;
        Resources resources = context.getResources();

        // Both resources are decoded in either mode and their sizes are read below, so each id
        // must yield a non-null bitmap even when circles are drawn.
        normalBitmap = NBSBitmapFactoryInstrumentation.decodeResource(resources, imageNormal);
        pressedBitmap = NBSBitmapFactoryInstrumentation.decodeResource(resources, imagePressed);

        // Image mode needs all three to be -1; any other mix draws circles, so a radius of -1 with
        // a set colour gives a 14 dp circle in that colour.
        if(thumbRadiusDP == -1 && normalColor==-1 && pressedColor ==-1) // remarkable default values
        { // use images
            usesImages = true;

        }
        else
        { // use colors
            usesImages = false;

            if (thumbRadiusDP == -1) {
                this.radiusPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,defaultRadiusDP, resources.getDisplayMetrics());
            } else {
                this.radiusPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, thumbRadiusDP, resources.getDisplayMetrics());
            }

            if(normalColor ==-1){
                this.normalColor=defaultNormalColor;
            }else{
                this.normalColor=normalColor;
            }

            if(pressedColor==-1){
                this.pressedColor=defaultPressedColor;
            }else{
                this.pressedColor=pressedColor;
            }

            this.normalPaint = new Paint();
            this.normalPaint.setColor(this.normalColor);
            this.normalPaint.setAntiAlias(true);

            this.pressedPaint = new Paint();
            this.pressedPaint.setColor(this.pressedColor);
            this.pressedPaint.setAntiAlias(true);
        }

        this.normalHalfWidth = normalBitmap.getWidth() / 2f;
        this.normalHalfHeight = normalBitmap.getHeight() / 2f;
        this.pressedHalfWidth = pressedBitmap.getWidth() / 2f;
        this.pressedHalfHeight = pressedBitmap.getHeight() / 2f;

        // Takes the larger of 24 dp and the requested radius, truncated to whole dp before
        // conversion: a radius of -1 gives 24 dp and 30.7 gives 30 dp.
        this.touchRadiusPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (int) Math.max(minTouchRadiusDP, thumbRadiusDP), resources.getDisplayMetrics());

        // Centring at half the normal bitmap width puts the thumb's left edge at x 0 until a
        // caller moves it.
        this.positionX = normalHalfWidth;
        this.positionY = y;

        // Orange 10 dp text, drawn only in image mode for the index label.
        textPaint=new Paint();
        textPaint.setColor(0xffff750e);
        textPaint.setAntiAlias(true);
        textPaint.setFilterBitmap(true);
        textPaint.setTextSize(DimenUtils.dpToPx(context,10f));
    }

    public void draw(Canvas canvas)
    {
		if(PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 21757, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
			return;
		}
        if(usesImages)
        {
            final Bitmap bitmap = pressed ? pressedBitmap : normalBitmap;

            // Each state centres its own bitmap using that bitmap's half sizes, so pressed and
            // normal images may differ in size.
            if(pressed) {
                final float positionY = this.positionY - pressedHalfHeight;

                canvas.drawBitmap(bitmap, this.positionX - pressedHalfWidth, positionY, null);

            } else {
                final float positionY = this.positionY - normalHalfHeight;

                canvas.drawBitmap(bitmap, this.positionX - normalHalfWidth, positionY, null);

            }
            if(callback!=null){
                String text=String.valueOf(callback.getRightThumbIndex());
                // The label is horizontally centred on positionX; here positionY is the field
                // again because the locals above are scoped to their branches, so the baseline
                // sits half of getHalfTextHeight below the thumb centre.
                canvas.drawText(text, positionX - getTextWidth(text, textPaint) / 2, positionY + getHalfTextHeight(textPaint) / 2, textPaint);
            }

        }
        else
        {
            // Circle mode relies on radiusPx and the two paints, which are set only in that mode.
            if (pressed) {
                canvas.drawCircle(positionX, positionY, radiusPx, pressedPaint);
            } else {
                canvas.drawCircle(positionX, positionY, radiusPx, normalPaint);
            }

        }
    }

    public float getHalfTextHeight(Paint paint){
    	PatchProxyResult result = PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 21758, new Class[]{Paint.class}, Float.TYPE);
    	if (result.isSupported) {
    		return (Float) result.result;
    	}
        Paint.FontMetrics fm = paint.getFontMetrics();
        // descent minus the negative top is the full line height, which is ceiled, padded by 2 and
        // halved in int arithmetic: top -12.5 and descent 3.2 give ceil(15.7) = 16, then 18 / 2 =
        // 9.
        return ((int) Math.ceil(fm.descent - fm.top) + 2) / 2;
    }

    public int getTextHeight(String text,Paint pFont){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{text, pFont}, this, changeQuickRedirect, false, 21759, new Class[]{String.class, Paint.class}, Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
        // Unlike getHalfTextHeight, this measures the tight bounds of the given glyphs, not the
        // font's line metrics.
        Rect rect=new Rect();
        pFont.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }
    public float getTextWidth(String text,Paint paint){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{text, paint}, this, changeQuickRedirect, false, 21760, new Class[]{String.class, Paint.class}, Float.TYPE);
		if (result.isSupported) {
			return (Float) result.result;
		}
        return paint.measureText(text);
    }


    public float getNormalHalfHeight() {
        return normalHalfHeight;
    }

    public float getNormalHalfWidth() {
        return normalHalfWidth;
    }

    public float getPositionX() {
        return positionX;
    }

    public boolean isTouchedAt(float x, float y)
    {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, false, 21756, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
        // The hit area is a square, not a circle: at density 3, a 24 dp radius is 72 px, so a
        // touch 70 px right and 70 px down still counts.
        return Math.abs(x - positionX) <= touchRadiusPx && Math.abs(y - positionY) <= touchRadiusPx;
    }

    public boolean isPressed()
    {
        return pressed;
    }

    /**
     * press and release only flip the flag that draw reads; nothing is redrawn here.
     */
    public void press()
    {
        this.pressed = true;
    }

    public void release()
    {
        this.pressed = false;
    }

    /**
     * No clamping happens here; draw, isTouchedAt and Bar.getThumbIndex use the x exactly as
     * given.
     */
    public void setPositionX(float positionX) {
        this.positionX = positionX;
    }

}
