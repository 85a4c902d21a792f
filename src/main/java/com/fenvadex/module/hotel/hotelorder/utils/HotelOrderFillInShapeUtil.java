package com.fenvadex.module.hotel.hotelorder.utils;

import android.graphics.drawable.GradientDrawable;

import com.fenvadex.module.hotel.utils.HotelUtils;

/**
 * Shapes of the fill-in page's cards.
 */
public class HotelOrderFillInShapeUtil {

    /**
     * A card filled top to bottom from startColor to endColor with a border of strokeColor; its
     * top corners (dp) and bottom corners (dp) are rounded.
     */
    public static GradientDrawable createGradientDrawable(int startColor, int endColor, int strokeColor, int topRadius, int bottomRadius, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{startColor, endColor});
        float top = HotelUtils.dp2px(topRadius);
        float bottom = HotelUtils.dp2px(bottomRadius);
        drawable.setCornerRadii(new float[]{top, top, top, top, bottom, bottom, bottom, bottom});
        drawable.setStroke(HotelUtils.dp2px(strokeWidth), strokeColor);
        return drawable;
    }
}
