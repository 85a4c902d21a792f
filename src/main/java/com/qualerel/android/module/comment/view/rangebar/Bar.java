/*
 * Draws a horizontal slider track from startX to startX + length at height y. The track is a
 * round-capped line stroked with an orange gradient, with a vertical tick at each step. It also
 * maps thumb positions to tick indices. The constructor fixes the geometry and the one shared
 * Paint. drawBar sets the round cap and then draws the ticks with that same paint. getThumbIndex
 * snaps a thumb's x to the nearest tick, and getThumbX turns that index back into a pixel x; both
 * use the spacing that setTickCount can recompute.
 */
package com.qualerel.android.module.comment.view.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.TypedValue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Bar
{
    private final Paint paint;
    private final float startX;
    private final float endX;
    private final float centerY;
    private final float tickTop;
    private final float tickBottom;
    private final float barWeightPx;
    private final float tickHeightPx;

    private final int startColor = 0xfffebd49;
    private final int endColor = 0xffff750e;

	private float tickSpacing;
	private int segmentCount;

	public static ChangeQuickRedirect changeQuickRedirect;

	public Bar(Context context, float x, float y, float length, int segmentCount, float tickHeightDP, float barWeightDP, int connectingLineColor)
    {
        this.startX = x;
        this.endX = x + length;
        this.centerY = y;
        // The argument counts ticks, so there is one fewer segment, and it must be at least 2 for
        // a finite spacing; for example, length 300 and count 4 give 3 segments and 100 px
        // spacing.
        this.segmentCount = segmentCount - 1;
        this.tickSpacing = length / this.segmentCount;

        this.tickHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tickHeightDP, context.getResources().getDisplayMetrics());
        this.tickTop = y - this.tickHeightPx / 2.0f;
        this.tickBottom = y + this.tickHeightPx / 2.0f;

        this.barWeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, barWeightDP, context.getResources().getDisplayMetrics());

        this.paint = new Paint();
        // The gradient spans the inset line ends, and CLAMP holds the end colours over the round
        // caps and the ticks at either end.
        Shader shader = new LinearGradient(x + barWeightPx / 2, y, endX - barWeightPx / 2, y, startColor, endColor, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setStrokeWidth(barWeightPx);
        paint.setAntiAlias(true);
    }

    private void drawTicks(Canvas canvas)
    {
		// If PatchProxy reports a supported redirect for this method, the body is skipped; the
		// same guard opens the other methods here.
		if(PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 21721, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
			return;
		}
        // Ticks go at startX, startX + spacing and so on up to the last segment start; the tick at
        // endX is drawn after the loop.
        for (int i = 0; i < segmentCount; ++i)
        {
            final float x = startX + (i * tickSpacing);
            canvas.drawLine(x, tickTop, x, tickBottom, paint);
        }

        canvas.drawLine(endX, tickTop, endX, tickBottom, paint);
    }

    public void drawBar(Canvas canvas)
    {
		if(PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 21718, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
			return;
		}
        // A round cap extends each end by half the stroke width, so insetting by barWeightPx / 2
        // keeps the visible bar within startX to endX; the ticks drawn next inherit this cap too.
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLine(startX + barWeightPx / 2, centerY, endX - barWeightPx / 2, centerY, paint);
        drawTicks(canvas);
    }

    public float getStartX()
    {
        return startX;
    }

    public float getThumbX(Thumb thumb) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{thumb}, this, changeQuickRedirect, false, 21719, new Class[]{Thumb.class}, Float.TYPE);
		if (result.isSupported) {
			return (Float) result.result;
		}
        final int index = getThumbIndex(thumb);
        return startX + index * tickSpacing;
    }

    public int getThumbIndex(Thumb thumb) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{thumb}, this, changeQuickRedirect, false, 21720, new Class[]{Thumb.class}, Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
        // Adding half a spacing before the int cast rounds to the nearest tick: with startX 0 and
        // spacing 100, x 149 gives 1 and x 150 gives 2, while x -40 truncates toward zero to 0.
        return (int) ((thumb.getPositionX() - startX + tickSpacing / 2f) / tickSpacing);
    }

    public float getEndX()
    {
        return endX;
    }

    /**
     * Same rule as the constructor, so tickCount must be at least 2; the bar ends stay fixed and
     * only the spacing changes.
     */
    public void setTickCount(int tickCount){
        this.segmentCount = tickCount - 1;
        this.tickSpacing = (endX - startX) / segmentCount;
    }
}
