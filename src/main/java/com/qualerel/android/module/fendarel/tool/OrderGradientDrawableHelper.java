/*
 * Builds one mutable GradientDrawable for order labels, starting as a white fill with a 1 dp
 * main_green stroke, 2 dp corners and alpha 128, and offers chainable setters that change that
 * same drawable and return this. GradientDrawable.setStroke takes width and color together, so the
 * helper keeps the last stroke width and color in fields, letting a setter that changes one
 * reapply the other. getDrawable hands out the held instance, so setters called afterwards still
 * change what is drawn. Hex setters take the color without a leading '#' and pass a default color
 * to StringConversionUtil.parseColor.
 */
package com.qualerel.android.module.fendarel.tool;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.fendarel.R;
import com.qualerel.utils.string.StringConversionUtil;
import com.qualerel.utils.ui.DimenUtils;

public class OrderGradientDrawableHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int CORNER_RADIUS_DP = 2;
    public static final int defaultStrokeColorRes = R.color.main_green;
    public static final int STROKE_WIDTH_DP = 1;

    /**
     * Last stroke color applied, reused by setStrokeWidth.
     */
    private int strokeColor;
    /**
     * Last stroke width in pixels, reused by the color-only stroke setters.
     */
    private int strokeWidth;
    private GradientDrawable drawable;

    public OrderGradientDrawableHelper(Context context) {
        drawable = new GradientDrawable();
        strokeColor = context.getResources().getColor(defaultStrokeColorRes);
        // Stored in pixels, converted once from 1 dp for this context's display.
        strokeWidth = DimenUtils.dpToPx(context, 1.0F);

        drawable.setColor(context.getResources().getColor(R.color.main_white));
        drawable.setCornerRadius(DimenUtils.dpToPx(context, 2.0F));
        // The stored width and color are applied here so that later width-only or color-only
        // setters start from these defaults.
        drawable.setStroke(strokeWidth, strokeColor);
        // 128 of 255 is about half-opaque and applies to the fill and stroke alike until setAlpha
        // changes it.
        drawable.setAlpha(128);
    }

    /**
     * Returns the held instance, not a copy.
     */
    public GradientDrawable getDrawable() {
        return drawable;
    }

    /**
     * Changes only the fill; the stroke keeps its stored width and color.
     */
    public OrderGradientDrawableHelper setColor(int color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 24433, new Class[]{int.class}, OrderGradientDrawableHelper.class);
        if (result.isSupported) {
            return (OrderGradientDrawableHelper) result.result;
        }
        drawable.setColor(color);
        return this;
    }

    public OrderGradientDrawableHelper setColorResource(Context context, int colorResId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(colorResId)}, this, changeQuickRedirect, false, 24432, new Class[]{Context.class, int.class}, OrderGradientDrawableHelper.class);
        if (result.isSupported) {
            return (OrderGradientDrawableHelper) result.result;
        }
        drawable.setColor(context.getResources().getColor(colorResId));
        return this;
    }

    public OrderGradientDrawableHelper setColorHex(String colorHex, int defColor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{colorHex, new Integer(defColor)}, this, changeQuickRedirect, false, 24434, new Class[]{String.class, int.class}, OrderGradientDrawableHelper.class);
        if (result.isSupported) {
            return (OrderGradientDrawableHelper) result.result;
        }
        // The '#' is added here, so "FF6600" becomes "#FF6600"; defColor is passed to parseColor
        // as the fallback.
        int color = StringConversionUtil.parseColor("#" + colorHex, defColor);
        drawable.setColor(color);
        return this;
    }

    public OrderGradientDrawableHelper setAlpha(int alpha) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(alpha)}, this, changeQuickRedirect, false, 24431, new Class[]{int.class}, OrderGradientDrawableHelper.class);
        if (result.isSupported) {
            return (OrderGradientDrawableHelper) result.result;
        }
        // GradientDrawable alpha runs from 0 (transparent) to 255 (opaque).
        drawable.setAlpha(alpha);
        return this;
    }

    public OrderGradientDrawableHelper setCornerRadius(float corner) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(corner)}, this, changeQuickRedirect, false, 24430, new Class[]{float.class}, OrderGradientDrawableHelper.class);
        if (result.isSupported) {
            return (OrderGradientDrawableHelper) result.result;
        }
        // Taken in pixels as given, unlike the constructor, which converted 2 dp.
        drawable.setCornerRadius(corner);
        return this;
    }

    /**
     * Sets both stroke values at once and records them, so later single-value stroke setters build
     * on these.
     */
    public OrderGradientDrawableHelper setStroke(int width, String colorHex, int defColor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(width), colorHex, new Integer(defColor)}, this, changeQuickRedirect, false, 24429, new Class[]{int.class, String.class, int.class}, OrderGradientDrawableHelper.class);
        if (result.isSupported) {
            return (OrderGradientDrawableHelper) result.result;
        }
        int color = StringConversionUtil.parseColor("#" + colorHex, defColor);
        strokeColor = color;
        strokeWidth = width;
        drawable.setStroke(width, color);
        return this;
    }

    public OrderGradientDrawableHelper setStrokeColor(int color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 24426, new Class[]{int.class}, OrderGradientDrawableHelper.class);
        if (result.isSupported) {
            return (OrderGradientDrawableHelper) result.result;
        }
        strokeColor = color;
        // Reapplies the stored width, since setStroke needs both values.
        drawable.setStroke(strokeWidth, color);
        return this;
    }

    public OrderGradientDrawableHelper setStrokeColorResource(Context context, int colorResId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(colorResId)}, this, changeQuickRedirect, false, 24427, new Class[]{Context.class, int.class}, OrderGradientDrawableHelper.class);
        if (result.isSupported) {
            return (OrderGradientDrawableHelper) result.result;
        }
        int color = context.getResources().getColor(colorResId);
        strokeColor = color;
        drawable.setStroke(strokeWidth, color);
        return this;
    }

    public OrderGradientDrawableHelper setStrokeColorHex(String colorHex, int defColor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{colorHex, new Integer(defColor)}, this, changeQuickRedirect, false, 24425, new Class[]{String.class, int.class}, OrderGradientDrawableHelper.class);
        if (result.isSupported) {
            return (OrderGradientDrawableHelper) result.result;
        }
        int color = StringConversionUtil.parseColor("#" + colorHex, defColor);
        strokeColor = color;
        drawable.setStroke(strokeWidth, color);
        return this;
    }

    public OrderGradientDrawableHelper setStrokeWidth(int width) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(width)}, this, changeQuickRedirect, false, 24428, new Class[]{int.class}, OrderGradientDrawableHelper.class);
        if (result.isSupported) {
            return (OrderGradientDrawableHelper) result.result;
        }
        // Width is in pixels; the stored color is reapplied with it.
        strokeWidth = width;
        drawable.setStroke(width, strokeColor);
        return this;
    }
}
