package com.velralio.base.utils;

import android.content.Context;

/**
 * dp / px conversion and screen size from the context's display metrics.
 */
public class DensityUtil {

    /**
     * Rounded to the nearest pixel (0.5 is added before the cast).
     */
    public static int dipToPx(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDip(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
