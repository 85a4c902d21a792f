package com.fenvadex.module.hotel.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colours the marked parts of the back end's texts: a part between two "$" is shown in the colour
 * given, the marks themselves are dropped.
 */
public class HotelTextColorUtils {

    /** "满$100$减$20$" in #AE6632 shows 满100减20 with 100 and 20 coloured; an unpaired "$" is dropped. */
    public static CharSequence formatColorText(String text, String color) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (text == null) {
            return builder;
        }
        String[] parts = text.split("\\$", -1);
        for (int i = 0; i < parts.length; i++) {
            int start = builder.length();
            builder.append(parts[i]);
            // Odd parts lie between a pair of marks; the last one is unpaired when the count is even.
            if (i % 2 == 1 && i < parts.length - 1) {
                builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /** The whole tip in the colour given, its marks dropped. */
    public static CharSequence formatColorTip(String tip, String color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(tip == null ? "" : tip.replace("$", ""));
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
