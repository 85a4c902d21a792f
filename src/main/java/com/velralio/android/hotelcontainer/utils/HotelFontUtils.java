package com.velralio.android.hotelcontainer.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The fonts of the hotel pages' prices.
 */
public class HotelFontUtils {

    /** The bold font of prices. */
    public static Typeface getBoldFont(Context context) {
        return Typeface.DEFAULT_BOLD;
    }
}
