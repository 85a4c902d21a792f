/*
 * Formats floats as plain decimal strings with exactly two or six fraction digits, rounding half
 * up and without grouping separators; exact zero is special-cased to "0".
 */
package com.velralio.android.hotelcontainer.collect.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.RoundingMode;
import java.text.NumberFormat;

public class FormatUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String formatTwoDigits(float f) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(f)}, null, changeQuickRedirect, true, 1674,
                new Class[]{Float.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Exact zero, including -0.0f, returns "0" rather than "0.00", but tiny non-zero values
        // are still padded: 0.001f gives "0.00".
        if (f == 0.0f) {
            return "0";
        }
        // A new formatter for each call, in the default locale, so the decimal separator follows
        // that locale and no formatter is shared between threads.
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(2);
        // Equal minimum and maximum force exactly two digits: 2.5f gives "2.50" and 3.14159f gives
        // "3.14".
        numberFormat.setMinimumFractionDigits(2);
        numberFormat.setRoundingMode(RoundingMode.HALF_UP);
        // With grouping off, 1234.5f prints as "1234.50", with no thousands separator.
        numberFormat.setGroupingUsed(false);
        return numberFormat.format(f);
    }

    public static String formatSixDigits(float f) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(f)}, null, changeQuickRedirect, true, 1675,
                new Class[]{Float.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Same zero rule as formatTwoDigits.
        if (f == 0.0f) {
            return "0";
        }
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(6);
        // Exactly six fraction digits, so 2.5f gives "2.500000".
        numberFormat.setMinimumFractionDigits(6);
        numberFormat.setRoundingMode(RoundingMode.HALF_UP);
        numberFormat.setGroupingUsed(false);
        return numberFormat.format(f);
    }
}
