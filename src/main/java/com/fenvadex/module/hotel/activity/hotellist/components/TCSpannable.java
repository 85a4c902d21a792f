/*
 * A SpannableStringBuilder that also carries a float width estimate, which
 * SpannableHelper.fromTextObjects sets from its pieces' measured widths. appendSpannable adds the
 * appended text's width to this one, and clear and clearSpans reset it to 0. Plain inherited
 * append calls leave the width unchanged.
 */
package com.fenvadex.module.hotel.activity.hotellist.components;

import android.text.SpannableStringBuilder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TCSpannable extends SpannableStringBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private float width;

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    /**
     * A null argument adds no width and is still passed to the inherited append.
     */
    public SpannableStringBuilder appendSpannable(TCSpannable spannable) {
        PatchProxyResult r = PatchProxy.proxy(new Object[]{spannable}, this, changeQuickRedirect, false, 9210, new Class[]{TCSpannable.class}, SpannableStringBuilder.class);
        if (r.isSupported) {
            return (SpannableStringBuilder) r.result;
        }

        if (spannable != null) {
            width += spannable.getWidth();
        }

        return super.append(spannable);
    }

    @Override
    public void clearSpans() {
        PatchProxyResult r = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9211, new Class[0], void.class);
        if (r.isSupported) {
            return;
        }

        // Zeroed before the inherited call, even though clearSpans keeps the text.
        width = 0;
        super.clearSpans();
    }

    @Override
    public void clear() {
        PatchProxyResult r = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9212, new Class[0], void.class);
        if (r.isSupported) {
            return;
        }

        width = 0;
        super.clear();
    }
}
