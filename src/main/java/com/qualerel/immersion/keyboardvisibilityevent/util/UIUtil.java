package com.qualerel.immersion.keyboardvisibilityevent.util;

import android.content.Context;
import android.util.TypedValue;

public class UIUtil {

    /** Converts dp to pixels with the display metrics of context. */
    public static float convertDpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
