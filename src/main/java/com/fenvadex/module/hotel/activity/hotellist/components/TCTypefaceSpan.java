/*
 * A metric-affecting span that switches the paint's typeface for both drawing and measuring, using
 * either a given Typeface or a family name. updateDrawState and updateMeasureState both route to
 * applyTypeface, which prefers the Typeface object. A family name is resolved with the paint's
 * current style, and any style the resolved face lacks is imitated on the paint.
 */
package com.fenvadex.module.hotel.activity.hotellist.components;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TCTypefaceSpan extends MetricAffectingSpan {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private final String family;

    @Nullable
    private final Typeface typeface;

    public TCTypefaceSpan(@Nullable String family) {
        this(family, null);
    }

    public TCTypefaceSpan(@NonNull Typeface typeface) {
        this(null, typeface);
    }

    /**
     * Each public constructor sets one field and leaves the other null.
     */
    private TCTypefaceSpan(@Nullable String family, @Nullable Typeface typeface) {
        this.family = family;
        this.typeface = typeface;
    }

    private void applyFamily(@NonNull Paint paint, @NonNull String family) {
        if (PatchProxy.proxy(new Object[]{paint, family}, this, changeQuickRedirect, false, 9216, new Class[]{Paint.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Starts from 0, the normal style, when the paint has no typeface yet.
        int i = 0;
        Typeface currentTypeface = paint.getTypeface();
        if (currentTypeface != null)
            i = currentTypeface.getStyle();
        Typeface newTypeface = Typeface.create(family, i);
        // Styles requested but not provided by the new typeface are faked on the paint
        int j = i & (0xFFFFFFFF ^ newTypeface.getStyle());
        if ((j & 0x1) != 0)
            paint.setFakeBoldText(true);
        if ((j & 0x2) != 0)
            paint.setTextSkewX(-0.25F);
        paint.setTypeface(newTypeface);
    }

    private void applyTypeface(@NonNull Paint paint) {
        if (PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 9215, new Class[]{Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        // When both fields are null, the paint is left unchanged.
        if (this.typeface != null) {
            paint.setTypeface(this.typeface);
        } else if (this.family != null) {
            applyFamily(paint, this.family);
        }
    }

    @Nullable
    public String getFamily() {
        return this.family;
    }

    @Nullable
    public Typeface getTypeface() {
        return this.typeface;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint textPaint) {
        if (PatchProxy.proxy(new Object[]{textPaint}, this, changeQuickRedirect, false, 9213, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
            return;
        }
        applyTypeface(textPaint);
    }

    @Override
    public void updateMeasureState(@NonNull TextPaint textPaint) {
        if (PatchProxy.proxy(new Object[]{textPaint}, this, changeQuickRedirect, false, 9214, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
            return;
        }
        applyTypeface(textPaint);
    }
}
