/*
 * Builds one styled, measured piece of display text out of an ordered list of TextObject pieces.
 * Each piece carries text, an optional icon drawable, and size, color, typeface and bold settings.
 * TextObjectBuilder fills a TextObject field by field, and fromTextObjects lays the pieces end to
 * end in a TCSpannable. Wherever an icon goes, it inserts a placeholder string and covers it with
 * an image span. Span offsets come from a running index advanced by each piece's getSpanLength, so
 * that length must match the placeholder actually appended. The summed measureWidth estimates are
 * stored as the result's width.
 */
package com.fenvadex.module.hotel.activity.hotellist.components;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.hotel.ui.CenterAlignImageSpan;

import java.util.ArrayList;
import java.util.List;

public class SpannableHelper {
    /**
     * Passed to every PatchProxy.proxy call in this class. When the returned result is marked
     * supported, its value is returned instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Where a piece's icon sits relative to its text. fromTextObjects treats only START as
     * leading, so END and an unset null value both put the icon after the text.
     */
    public static enum IconPosition {
        START,
        END;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * One styled piece of text. Its fields are written only through the static setters below,
     * which TextObjectBuilder.build calls on a fresh instance.
     */
    public static class TextObject {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Drawable icon;

        private IconPosition iconPosition;

        private String text;
        private int textSize;
        private int textColor;
        private boolean bold;
        private Typeface typeface;

        private TextObject(String text) {
            this.text = text;
        }

        private TextObject() {
        }

        public static IconPosition iconPositionOf(TextObject textObject) {
            return textObject.iconPosition;
        }

        /**
         * Like the other static setters here, it stores the value on the given object and returns
         * that value rather than the object, so calls cannot be chained.
         */
        public static IconPosition setIconPosition(TextObject textObject, IconPosition iconPosition) {
            textObject.iconPosition = iconPosition;
            return iconPosition;
        }

        public static String getText(TextObject textObject) {
            return textObject.text;
        }

        public static boolean boldOf(TextObject textObject) {
            return textObject.bold;
        }

        public static boolean setBold(TextObject textObject, boolean bold) {
            textObject.bold = bold;
            return bold;
        }

        public static int setTextColor(TextObject textObject, int textColor) {
            textObject.textColor = textColor;
            return textColor;
        }

        public static int setTextSize(TextObject textObject, int textSize) {
            textObject.textSize = textSize;
            return textSize;
        }

        public static Typeface setTypeface(TextObject textObject, Typeface typeface) {
            textObject.typeface = typeface;
            return typeface;
        }

        public static Drawable setIcon(TextObject textObject, Drawable icon) {
            textObject.icon = icon;
            return icon;
        }

        public IconPosition getIconPosition() {
            return iconPosition;
        }

        /**
         * Returns a centered image span for the icon, or null when none is set. fromTextObjects
         * uses this null check to decide whether a placeholder is appended at all.
         */
        @Nullable
        public ImageSpan createIconSpan() {
            PatchProxyResult r = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9206, new Class[0], ImageSpan.class);
            if (r.isSupported) {
                return (ImageSpan) r.result;
            }

            if (icon != null) {
                return new CenterAlignImageSpan(icon);
            } else {
                return null;
            }
        }

        /**
         * Like createIconSpan but built with extra size arguments. fromTextObjects picks it
         * whenever it receives any isSize argument.
         */
        @Nullable
        public ImageSpan createLargeIconSpan() {
            PatchProxyResult r = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9207, new Class[0], ImageSpan.class);
            if (r.isSupported) {
                return (ImageSpan) r.result;
            }

            if (icon != null) {
                return new CenterAlignImageSpan(icon, 15, 25);
            } else {
                return null;
            }
        }

        /**
         * Each call makes a new span, because setting the same span object again on a Spannable
         * moves it rather than adding a second range.
         */
        public AbsoluteSizeSpan createAbsoluteSizeSpan() {
            PatchProxyResult r = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9204, new Class[0], AbsoluteSizeSpan.class);
            if (r.isSupported) {
                return (AbsoluteSizeSpan) r.result;
            }

            return new AbsoluteSizeSpan(textSize);
        }

        public ForegroundColorSpan createForegroundColorSpan() {
            PatchProxyResult r = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9203, new Class[0], ForegroundColorSpan.class);
            if (r.isSupported) {
                return (ForegroundColorSpan) r.result;
            }

            return new ForegroundColorSpan(textColor);
        }

        /**
         * With a null typeface, both fields of the resulting span are null, so it leaves the paint
         * as it was.
         */
        public TCTypefaceSpan createTypefaceSpan() {
            PatchProxyResult r = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9205, new Class[0], TCTypefaceSpan.class);
            if (r.isSupported) {
                return (TCTypefaceSpan) r.result;
            }

            return new TCTypefaceSpan(typeface);
        }

        /**
         * Measures the text at textSize on a new default Paint and adds 10%, so a measured 50
         * becomes 55. The icon adds nothing, so an icon-only piece with text "" measures 0.
         */
        public float measureWidth() {
            PatchProxyResult r = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9202, new Class[0], float.class);
            if (r.isSupported) {
                return (float) r.result;
            }

            if (isEmpty2()) {
                return 0;
            }
            else {
                Paint paint = new Paint();
                paint.setTextSize(textSize);
                return paint.measureText(text) * 1.1f;
            }
        }

        public boolean isBold() {
            return bold;
        }

        /**
         * A piece counts as empty only when it has neither text nor icon. fromTextObjects skips
         * such pieces entirely, including their width.
         */
        public boolean isEmpty2() {
            PatchProxyResult r = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9199, new Class[0], boolean.class);
            if (r.isSupported) {
                return (boolean) r.result;
            }
            return TextUtils.isEmpty(text) && icon == null;
        }

        /**
         * Characters the piece occupies in the built string: the text length plus the placeholder
         * length when an icon is set. For example, "Hi" with an icon gives 2 + 6 = 8.
         */
        public int getSpanLength() {
            PatchProxyResult r = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9201, new Class[0], int.class);
            if (r.isSupported) {
                return (int) r.result;
            }

            int length = getTextLength();
            if (icon != null) {
                length += iconPlaceholder.length();
            }
            return length;
        }

        /**
         * Null text counts as length 0, which keeps span ranges zero-width instead of failing.
         */
        public int getTextLength() {
            PatchProxyResult r = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9200, new Class[0], int.class);
            if (r.isSupported) {
                return (int) r.result;
            }

            return text != null ? text.length() : 0;
        }

        /**
         * Its length of 6 is what fromTextObjects hard-codes as the leading icon's span width and
         * text offset. getSpanLength adds it too, so both must stay equal.
         */
        private static final String iconPlaceholder = "[icon]";

    }

    /**
     * Wraps the single piece in a list and delegates with no isSize argument, so any icon gets the
     * normal-size span.
     */
    public static TCSpannable fromTextObject(TextObject textObject) {
        PatchProxyResult r = PatchProxy.proxy(new Object[]{textObject}, null, changeQuickRedirect, true, 9195, new Class[]{TextObject.class}, TCSpannable.class);
        if (r.isSupported) {
            return (TCSpannable) r.result;
        }

        List<TextObject> list = new ArrayList<>();
        list.add(textObject);
        return fromTextObjects(list);
    }

    /**
     * Appends each non-null, non-empty piece in list order and styles only its own range. A null
     * or empty list yields an empty TCSpannable with width 0. Only the count of isSize arguments
     * is read, never their values.
     */
    public static TCSpannable fromTextObjects(List<TextObject> txtList, boolean... isSize) {
        PatchProxyResult r = PatchProxy.proxy(new Object[]{txtList, isSize}, null, changeQuickRedirect, true, 9196, new Class[]{List.class, boolean[].class}, TCSpannable.class);
        if (r.isSupported) {
            return (TCSpannable) r.result;
        }

        TCSpannable spannableStringBuilder = new TCSpannable();
        if (txtList != null && txtList.size() > 0) {
            // Offset where the current piece begins in the builder. It is advanced only after the
            // piece's spans are set.
            int startIndex = 0;
            // Declared int, so each += of a float width truncates the running total: 0 + 55.9
            // stores 55.
            int width = 0;
            for (int i = 0; i < txtList.size(); i++) {
                TextObject textObject = txtList.get(i);
                if (textObject == null || textObject.isEmpty2()) {
                    continue;
                }

                // Text follows a leading icon placeholder, if any
                int textStart = startIndex;
                // Leading icon: a piece at startIndex 0 gets its placeholder over 0..6, and its
                // text then starts at 6.
                if (TextObject.iconPositionOf(textObject) == IconPosition.START && textObject.createIconSpan() != null) {
                    spannableStringBuilder.append("[icon]");
                    ImageSpan imageSpan = null;
                    // Any isSize argument, even false, selects the large span.
                    imageSpan = (isSize.length > 0) ? textObject.createLargeIconSpan() : textObject.createIconSpan();
                    spannableStringBuilder.setSpan(imageSpan, startIndex, startIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textStart += 6;

                }
                spannableStringBuilder.append(TextObject.getText(textObject));
                // The size and color spans include their start point, so text inserted there takes
                // the same style. The typeface and bold spans exclude both ends.
                spannableStringBuilder.setSpan(textObject.createAbsoluteSizeSpan(), textStart, textStart + textObject.getTextLength(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(textObject.createForegroundColorSpan(), textStart, textStart + textObject.getTextLength(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(textObject.createTypefaceSpan(), textStart, textStart + textObject.getTextLength(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (TextObject.iconPositionOf(textObject) != IconPosition.START && textObject.createIconSpan() != null) {
                    spannableStringBuilder.append("[icon]");
                    ImageSpan imageSpan = null;
                    imageSpan = (isSize.length > 0) ? textObject.createLargeIconSpan() : textObject.createIconSpan();
                    // The trailing placeholder begins right after the text. With no leading icon,
                    // textStart equals startIndex, so "Hi" at 0 gets its image over 2..8.
                    spannableStringBuilder.setSpan(imageSpan, startIndex + textObject.getTextLength(), startIndex + textObject.getSpanLength(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
                if (TextObject.boldOf(textObject)) {
                    spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), textStart, textStart + textObject.getTextLength(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // Advancing by getSpanLength keeps startIndex equal to the builder's current
                // length, since each placeholder appended is six characters.
                startIndex += textObject.getSpanLength();
                width += textObject.measureWidth();
            }
            spannableStringBuilder.setWidth(width);
        }
        return spannableStringBuilder;
    }

    /**
     * Collects settings and copies them into a new TextObject on build. The icon position defaults
     * to END; every other setting keeps its Java default until set.
     */
    public static class TextObjectBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final String text;

        private IconPosition iconPosition = IconPosition.END;
        private Drawable icon;
        private int textSize;
        private int textColor;
        private boolean bold;
        private Typeface typeface;

        /**
         * Null or empty text is stored as "", so a built TextObject never holds null text, and
         * isEmpty2 then depends only on the icon.
         */
        public TextObjectBuilder(String text) {
            if (TextUtils.isEmpty(text)) {
                this.text = "";
            } else {
                this.text = text;
            }
        }

        public TextObjectBuilder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public TextObjectBuilder setTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public TextObjectBuilder setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        /**
         * A null drawable is ignored and keeps any icon set earlier. A drawable with empty bounds
         * gets bounds sized to its intrinsic width and height before it is kept.
         */
        public TextObjectBuilder setIcon(Drawable drawable) {
            PatchProxyResult r = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 9208, new Class[]{Drawable.class}, TextObjectBuilder.class);
            if (r.isSupported) {
                return (TextObjectBuilder) r.result;
            }

            if (drawable != null) {
                if (drawable.getBounds() == null || drawable.getBounds().isEmpty()) {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                }
                this.icon = drawable;
            }

            return this;
        }

        public TextObjectBuilder setIconPosition(IconPosition iconPosition) {
            this.iconPosition = iconPosition;
            return this;
        }

        public TextObjectBuilder setBold(boolean bold) {
            this.bold = bold;
            return this;
        }

        /**
         * Each call creates a new TextObject, so one builder can yield several pieces, which then
         * share the same icon drawable.
         */
        public TextObject build() {
            PatchProxyResult r = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9209, new Class[0], TextObject.class);
            if (r.isSupported) {
                return (TextObject) r.result;
            }
            TextObject textObject = new TextObject(text);
            TextObject.setTextColor(textObject, textColor);
            TextObject.setTextSize(textObject, textSize);
            TextObject.setTypeface(textObject, typeface);
            TextObject.setBold(textObject, bold);
            TextObject.setIcon(textObject, icon);
            TextObject.setIconPosition(textObject, iconPosition);
            return textObject;
        }
    }
}
