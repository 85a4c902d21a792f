/*
 * Draws an ImageSpan's drawable centred vertically on the middle of the line's glyphs instead of
 * resting it on the baseline. Both constructors make sure the bounds are set before drawing,
 * because draw centres the icon by its bounds' height.
 */
package com.fenvadex.module.hotel.ui;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An icon in a line of text, centred on the text's height (optionally sized, in dp). */
public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(Drawable drawable) {
        super(drawable);
        // With empty bounds the drawable would draw nothing, so its intrinsic size is used; bounds
        // that are already set are kept.
        if (drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }

    /** The icon drawn heightDp high and widthDp wide. */
    public CenterAlignImageSpan(Drawable drawable, int heightDp, int widthDp) {
        super(drawable);
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Converts dp to pixels with the system density: 20dp at density 2.0 gives 40px.
        drawable.setBounds(0, 0, Math.round(widthDp * density), Math.round(heightDp * density));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // y is the baseline and ascent is negative. With y=100, ascent=-30 and descent=10, the
        // glyph middle is 90, so a 40px icon starts at 70.
        int transY = y + (metrics.descent + metrics.ascent) / 2 - drawable.getBounds().height() / 2;
        // save and restore keep this translation from moving anything drawn afterwards.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
