/*
 * Formats prices and builds coloured spans for display text. addYuanSign and formatPrice turn
 * price strings into their display form. buildColoredText, colorMatches, buildFormattedText and
 * highlightKeyword return text carrying ForegroundColorSpan and AbsoluteSizeSpan ranges, and
 * highlightKeyword quotes its keyword and passes it to colorMatches. Colour arguments differ:
 * buildColoredText and non-zero FormatObject colours are resource ids resolved through a Context,
 * while colorMatches and highlightKeyword take colour values directly.
 */
package com.qualerel.utils.string.style;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 控制富文本工具类
 */
public class StringFormatUtils {
    private static final String yuanSign = "\u00a5";
    private static final int defaultColor = 0xFFFF6633;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 在价格文本的前面添加“¥”符号
     *
     * @param price 需要处理的文本
     * @return 处理后的文本
     */
    public static String addYuanSign(String price) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{price}, null, changeQuickRedirect, true, 37251, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(price)) {
            return price;
        }
        // A price that already starts with the half-width or full-width sign is returned
        // unchanged, so "12" gives "¥12" and a second call leaves "¥12" as it is.
        if (price.startsWith(yuanSign) || price.startsWith("\uffe5")) {
            return price;
        }
        return yuanSign + price;
    }

    public static Spanned buildColoredText(Context context, String[] source, int[] color) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, source, color}, null, changeQuickRedirect, true, 37249, new Class[]{Context.class, String[].class, int[].class}, Spanned.class);
        if (proxy.isSupported) {
            return (Spanned) proxy.result;
        }
        // source and color are read in step, so color needs at least source.length entries, and
        // each entry is a colour resource id.
        int len = source.length;
        int start = 0;
        SpannableStringBuilder span = new SpannableStringBuilder();
        for (int i = 0; i < len; i++) {
            span.append(source[i]);
            start += source[i].length();
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. Each span covers only the piece just
            // appended: with source {"ab", "cde"}, the second span runs from 2 to 5.
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(color[i])), start - source[i].length(), start, 33);
        }
        return span;
    }

    public static CharSequence colorMatches(CharSequence text, String pattern, int color) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text, pattern, new Integer(color)}, null, changeQuickRedirect, true, 37247, new Class[]{CharSequence.class, String.class, Integer.TYPE}, CharSequence.class);
        if (proxy.isSupported) {
            return (CharSequence) proxy.result;
        }
        try {
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(text);
            int start = 0;
            int end = 0;
            // Matches that touch are merged into one span. A match that starts where the previous
            // one ended extends end, and a gap closes the pending range. For pattern "a" on "aab
            // a", the matches 0..1 and 1..2 join into 0..2, and then 4..5 becomes a second span.
            while (true) {
                if (!m.find()) {
                    break;
                }
                if (m.start() == end) {
                    end = m.end();
                } else {
                    if (start != end) {
                        style.setSpan(new ForegroundColorSpan(color), start, end, 33);
                    }
                    start = m.start();
                    end = m.end();
                }
            }
            // Sets the last pending range, which the loop leaves open.
            if (start != end) {
                style.setSpan(new ForegroundColorSpan(color), start, end, 33);
            }
            return style;
        } catch (Exception pe) {
            return text;
        }
    }

    public static SpannableStringBuilder buildFormattedText(Context context, String text, ArrayList<FormatObject> subSources) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, text, subSources}, null, changeQuickRedirect, true, 37248, new Class[]{Context.class, String.class, ArrayList.class}, SpannableStringBuilder.class);
        if (proxy.isSupported) {
            return (SpannableStringBuilder) proxy.result;
        }
        // A null text gives an empty builder instead of an exception.
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || subSources == null) {
            return builder;
        }
        // the range carries over to the next item when its highlight text is not found
        int start = 0;
        int end = 0;
        Iterator<FormatObject> it = subSources.iterator();
        while (it.hasNext()) {
            FormatObject temp = it.next();
            int color = temp.textColorId;
            int textSize = temp.textSize;
            // A textColorId of 0 selects the default colour; any other value is treated as a
            // colour resource id.
            if (color == 0) {
                color = defaultColor;
            } else {
                color = context.getApplicationContext().getResources().getColor(color);
            }
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            // Only the first occurrence of each highlight text is coloured.
            if (!TextUtils.isEmpty(temp.highlightText) && text.contains(temp.highlightText)) {
                start = text.indexOf(temp.highlightText);
                end = start + temp.highlightText.length();
                builder.setSpan(span, start, end, 33);
            }
            // textSize is a dimension resource id resolved to whole pixels, so a positive value is
            // an id, not a size.
            if (textSize > 0) {
                int size = context.getApplicationContext().getResources().getDimensionPixelSize(textSize);
                builder.setSpan(new AbsoluteSizeSpan(size), start, end, 33);
            }
        }
        return builder;
    }

    public static String formatPrice(String price) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{price}, null, changeQuickRedirect, true, 37250, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        try {
            // BigDecimal rejects non-numeric text with NumberFormatException, and in that case the
            // input is returned as given.
            BigDecimal data = new BigDecimal(price);
            // "0.##" keeps at most two decimals and drops trailing zeros: "12.50" gives "12.5",
            // "12.00" gives "12", "3.456" gives "3.46". The decimal separator follows the default
            // locale.
            DecimalFormat decimalFormat = new DecimalFormat("0.##");
            return decimalFormat.format(data.doubleValue());
        } catch (NumberFormatException e) {
            return price;
        }
    }

    /**
     * Holds one highlight rule for buildFormattedText: the text to find plus optional colour and
     * size resource ids, where 0 means the default colour or no size.
     */
    public static class FormatObject implements Serializable {
        public String highlightText;
        public int textColorId = 0;
        public int textSize = 0;

        public FormatObject() {
        }
    }

    /**
     * Colours every occurrence of keyword in text; an empty keyword or text leaves text as it is.
     */
    public static CharSequence highlightKeyword(String text, String keyword, int color) {
        // A null text returns "", so the result is never null.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return text == null ? "" : text;
        }
        // Pattern.quote makes characters such as '.' or '(' in the keyword match literally.
        return colorMatches(text, Pattern.quote(keyword), color);
    }
}
