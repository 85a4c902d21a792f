/*
 * Builds a styled CharSequence for one fixed piece of text. The constructor copies the text into a
 * SpannableStringBuilder. Each chainable setter attaches one span covering the whole text, from
 * index 0 to its length, and build returns that same builder. Setters can be called in any order
 * and more than once; each call adds a new span object instead of replacing an earlier one. Every
 * setter first asks PatchProxy for a result and, when that result is supported, returns it instead
 * of running its own body.
 */
package com.qualerel.utils.string.style;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * description : 便于设置字符串样式的构造类
 */
public class StyleString {

    /**
     * Holds the text and every span added so far; build returns this very object, so setters
     * called after build still change what the caller already holds.
     */
    private SpannableStringBuilder spannable;
    /**
     * Never null after construction; its length fixes the end of every span, so a null argument
     * gives an empty string and zero-length spans.
     */
    private String text;
    /**
     * May be null; only the setters that look up resources need it, and without it they add no
     * span and return this.
     */
    private Context context;

    public StyleString(Context context, String text) {
        super();
        this.context = context;
        this.text = text == null ? "" : text;
        this.spannable = new SpannableStringBuilder();
        this.spannable.append(this.text);
    }

    /**
     * Turns a dimension resource id into whole pixels with getDimensionPixelSize and applies that
     * as an absolute text size.
     */
    public StyleString absoluteSizeDimen(int dimenId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dimenId)}, this, changeQuickRedirect, false, 37255, new Class[]{int.class}, StyleString.class);
        if (result.isSupported) {
            return (StyleString) result.result;
        } else if (this.context == null) {
            return this;
        } else {
            this.spannable.setSpan(new AbsoluteSizeSpan(this.context.getResources().getDimensionPixelSize(dimenId)), 0, this.text.length(), 33);
            return this;
        }
    }

    /**
     * Takes the size already in pixels, so unlike absoluteSizeDimen it works with a null context.
     */
    public StyleString absoluteSizePx(int sizePx) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(sizePx)}, this, changeQuickRedirect, false, 37254, new Class[]{int.class}, StyleString.class);
        if (result.isSupported) {
            return (StyleString) result.result;
        } else {
            this.spannable.setSpan(new AbsoluteSizeSpan(sizePx), 0, this.text.length(), 33);
            return this;
        }
    }

    public SpannableStringBuilder build() {
        return this.spannable;
    }

    /**
     * The argument is resolved as a colour resource id through getResources().getColor, not used
     * as a colour value directly.
     */
    public StyleString foregroundColor(int argbColor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(argbColor)}, this, changeQuickRedirect, false, 37252, new Class[]{int.class}, StyleString.class);
        if (result.isSupported) {
            return (StyleString) result.result;
        } else if (this.context == null) {
            return this;
        } else {
            this.spannable.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(argbColor)), 0, this.text.length(), 33);
            return this;
        }
    }

    /**
     * The int is passed to StyleSpan, so it takes Typeface style constants such as Typeface.BOLD.
     */
    public StyleString style(int style) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, 37256, new Class[]{int.class}, StyleString.class);
        if (result.isSupported) {
            return (StyleString) result.result;
        } else {
            this.spannable.setSpan(new StyleSpan(style), 0, this.text.length(), 33);
            return this;
        }
    }

    /**
     * Same resource lookup and null-context skip as foregroundColor, but the colour fills the area
     * behind the text.
     */
    public StyleString backgroundColor(int argbColor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(argbColor)}, this, changeQuickRedirect, false, 37253, new Class[]{int.class}, StyleString.class);
        if (result.isSupported) {
            return (StyleString) result.result;
        } else if (this.context == null) {
            return this;
        } else {
            this.spannable.setSpan(new BackgroundColorSpan(this.context.getResources().getColor(argbColor)), 0, this.text.length(), 33);
            return this;
        }
    }

    public StyleString underline() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37257, new Class[0], StyleString.class);
        if (result.isSupported) {
            return (StyleString) result.result;
        } else {
            this.spannable.setSpan(new UnderlineSpan(), 0, this.text.length(), 33);
            return this;
        }
    }

    /**
     * Adds the inner NoUnderlineSpan, which clears the paint's underline flag when the text is
     * drawn; it serves to counter underlining that a clickable or URL span sets on the same range.
     */
    public StyleString noUnderline() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37258, new Class[0], StyleString.class);
        if (result.isSupported) {
            return (StyleString) result.result;
        } else {
            this.spannable.setSpan(new NoUnderlineSpan(), 0, this.text.length(), 33);
            return this;
        }
    }

    /**
     * The caller's span object is attached as given; passing an object that is already attached
     * moves it instead of adding a second copy.
     */
    public StyleString clickable(ClickableSpan span) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{span}, this, changeQuickRedirect, false, 37259, new Class[]{ClickableSpan.class}, StyleString.class);
        if (result.isSupported) {
            return (StyleString) result.result;
        } else {
            this.spannable.setSpan(span, 0, this.text.length(), 33);
            return this;
        }
    }

    public StyleString url(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 37260, new Class[]{String.class}, StyleString.class);
        if (result.isSupported) {
            return (StyleString) result.result;
        } else {
            this.spannable.setSpan(new URLSpan(url), 0, this.text.length(), 33);
            return this;
        }
    }

    public StyleString strikethrough() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37261, new Class[0], StyleString.class);
        if (result.isSupported) {
            return (StyleString) result.result;
        } else {
            this.spannable.setSpan(new StrikethroughSpan(), 0, this.text.length(), 33);
            return this;
        }
    }

    /**
     * Subclasses UnderlineSpan yet switches underlining off in updateDrawState; as a non-static
     * inner class, each instance keeps a reference to the enclosing StyleString.
     */
    public class NoUnderlineSpan extends UnderlineSpan {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void updateDrawState(TextPaint tp) {
            if (PatchProxy.proxy(new Object[]{tp}, this, changeQuickRedirect, false, 37262, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                return;
            }
            tp.setUnderlineText(false);
        }
    }

    /**
     * Passed to every PatchProxy.proxy call in the outer class; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /** The forms the search view calls: text size from a dimension, colour from a colour resource. */
    public StyleString setTextSizeRes(int dimenId) {
        return absoluteSizeDimen(dimenId);
    }

    /**
     * Goes through foregroundColor, so colorId must be a colour resource id, and a null context
     * leaves the text uncoloured.
     */
    public StyleString setTextColorRes(int colorId) {
        return foregroundColor(colorId);
    }
}
