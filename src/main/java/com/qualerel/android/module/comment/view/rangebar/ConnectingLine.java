/*
 * Prepares an anti-aliased paint whose colour comes from the constructor and whose stroke width is
 * converted from dp to pixels. It keeps a y coordinate and a ConnectingLineCallback beside a draw
 * entry point that receives the canvas and both thumbs.
 */
package com.qualerel.android.module.comment.view.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

import com.meituan.robust.ChangeQuickRedirect;

public class ConnectingLine
{
	public static ChangeQuickRedirect changeQuickRedirect;

	private final float strokeWidthPx;
    private final Paint paint;
    private final float y;
    private ConnectingLineCallback callback;

    private int[] segmentColors ={0xffffb745,0xffffaa45,0xffff9445,0xffff842a,0xfffe7816};

    public ConnectingLine(Context context, float y, float strokeWidthDP, int connectingLineColor, ConnectingLineCallback callback)
    {
        // The width is scaled by the current display density, so 2 dp becomes 6 px at density 3.
        this.strokeWidthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidthDP, context.getResources().getDisplayMetrics());
        this.paint = new Paint();
        paint.setColor(connectingLineColor);
        paint.setStrokeWidth(strokeWidthPx);
        paint.setAntiAlias(true);
        this.y = y;
        this.callback=callback;
    }

    public void draw(Canvas canvas, Thumb leftThumb, Thumb rightThumb)
    {
    }
}
