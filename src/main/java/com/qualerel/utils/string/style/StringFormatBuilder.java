/*
 * Builds a SpannableStringBuilder around one highlighted range. The two-argument constructor fills
 * the buffer with the source text, or with the highlight text when the source is empty, finds
 * where the highlight sits, and colours it at once. setColor, setTextSize and setStyle then add
 * more spans over the same highlightStart..highlightEnd range. The append and insert methods
 * change the buffer but do not move that range, so later styles land on the stored indexes. build,
 * getSpanned and getSpannableBuilder all return the same live buffer.
 */
package com.qualerel.utils.string.style;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 富文本构建类
 *
 */
public class StringFormatBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * setColor uses this value whenever the requested colour is 0, so a colour value of 0 cannot
     * be set through setColor.
     */
    private static final int defaultColor = 0xFFFF6633; /* 默认高亮颜色 */
    private SpannableStringBuilder builder = new SpannableStringBuilder();
    private String highlightText, sourceText;
    /**
     * Both stay 0 when the highlight is not found, so any span set afterwards covers an empty
     * range.
     */
    private int highlightStart = 0, highlightEnd = 0;

    /**
     * This form leaves the buffer empty and the range at 0..0; text gets in only through the
     * append methods.
     */
    public StringFormatBuilder() {
    }

    public StringFormatBuilder(String sourceText, String highlightText) {
        this.sourceText = sourceText;
        this.highlightText = highlightText;
        // When both texts are empty, the constructor returns before any span is set.
        if (TextUtils.isEmpty(sourceText)) {
            if (TextUtils.isEmpty(highlightText)) {
                return;
            }
            builder.append(highlightText);
        } else {
            builder.append(sourceText);
        }
        // computeHighlightRange must run before setColor(0), which applies the default colour to
        // the range it finds.
        computeHighlightRange();
        setColor(0);
    }

    private void computeHighlightRange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37244, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(sourceText) || TextUtils.isEmpty(highlightText)) {
            // When only the highlight text is given, it fills the whole buffer, so its full
            // length, 0..length, becomes the range.
            if (TextUtils.isEmpty(sourceText) && !TextUtils.isEmpty(highlightText)) {
                highlightStart = 0;
                highlightEnd = highlightText.length();
                return;
            }
            return;
        }
        if (!sourceText.contains(highlightText)) {
            return;
        }
        // Only the first occurrence counts: source "a-b-a" with highlight "a" gives the range
        // 0..1.
        highlightStart = sourceText.indexOf(highlightText);
        highlightEnd = highlightStart + highlightText.length();
    }

    public SpannableStringBuilder getSpannableBuilder() {
        return builder;
    }

    public Spanned getSpanned() {
        return builder;
    }

    /**
     * 添加文本
     */
    public StringFormatBuilder appendText(CharSequence charSequence) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 37239, new Class[]{CharSequence.class}, StringFormatBuilder.class);
        if (proxy.isSupported) {
            return (StringFormatBuilder) proxy.result;
        }
        builder.append(charSequence);
        return this;
    }

    /**
     * 添加一段带样式的字符串
     */
    public StringFormatBuilder appendStyle(StyleString text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 37240, new Class[]{StyleString.class}, StringFormatBuilder.class);
        if (proxy.isSupported) {
            return (StringFormatBuilder) proxy.result;
        }
        builder.append(text.build());
        return this;
    }

    /**
     * 指定高亮文本颜色，为0时使用默认颜色
     */
    public StringFormatBuilder setColor(int color) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 37241, new Class[]{Integer.TYPE}, StringFormatBuilder.class);
        if (proxy.isSupported) {
            return (StringFormatBuilder) proxy.result;
        }
        if (color == 0) {
            color = defaultColor;
        }
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range outside the
        // span. Each call adds a new span and leaves the constructor's default-colour span in
        // place.
        builder.setSpan(span, highlightStart, highlightEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * 设置绝对字体大小
     */
    public StringFormatBuilder setTextSize(int textSize) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(textSize)}, this, changeQuickRedirect, false, 37242, new Class[]{Integer.TYPE}, StringFormatBuilder.class);
        if (proxy.isSupported) {
            return (StringFormatBuilder) proxy.result;
        }
        // AbsoluteSizeSpan(int) takes the size in pixels.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(textSize);
        builder.setSpan(absoluteSizeSpan, highlightStart, highlightEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * 设置高亮文本的字体样式，flag大于0时生效
     */
    public StringFormatBuilder setStyle(int flag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(flag)}, this, changeQuickRedirect, false, 37243, new Class[]{Integer.TYPE}, StringFormatBuilder.class);
        if (proxy.isSupported) {
            return (StringFormatBuilder) proxy.result;
        }
        // flag is a Typeface style such as Typeface.BOLD (1) or Typeface.ITALIC (2); 0 (NORMAL)
        // and negative values add no span.
        if (flag > 0) {
            StyleSpan styleSpan = new StyleSpan(flag);
            builder.setSpan(styleSpan, highlightStart, highlightEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /**
     * 给指定位置插入字符串
     */
    public StringFormatBuilder insertText(int index, String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index), text}, this, changeQuickRedirect, false, 37246, new Class[]{Integer.TYPE, String.class}, StringFormatBuilder.class);
        if (proxy.isSupported) {
            return (StringFormatBuilder) proxy.result;
        }
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        // index is checked against the length of the text the buffer started with, not its current
        // length, so positions past the original end are ignored even after appends.
        if (!TextUtils.isEmpty(sourceText)) {
            if (index >= 0 && index <= sourceText.length()) {
                builder.insert(index, text);
            }
        } else if (TextUtils.isEmpty(sourceText) && !TextUtils.isEmpty(highlightText) && index >= 0 && index <= highlightText.length()) {
            builder.insert(index, text);
        }
        return this;
    }

    public StringFormatBuilder appendString(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 37245, new Class[]{String.class}, StringFormatBuilder.class);
        if (proxy.isSupported) {
            return (StringFormatBuilder) proxy.result;
        }
        // appendString skips null or empty text, whereas appendText passes its argument straight
        // to the buffer.
        if (!TextUtils.isEmpty(text)) {
            builder.append(text);
        }
        return this;
    }

    /** 添加文本, in the form the search view calls it. */
    public StringFormatBuilder appendSequence(CharSequence charSequence) {
        // Delegating to appendText gives both names the same PatchProxy check and the same append.
        return appendText(charSequence);
    }

    public SpannableStringBuilder build() {
        return builder;
    }
}
