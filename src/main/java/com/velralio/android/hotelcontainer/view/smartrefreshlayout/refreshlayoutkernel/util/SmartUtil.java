package com.velralio.android.hotelcontainer.view.smartrefreshlayout.refreshlayoutkernel.util;

import android.content.res.Resources;

/**
 * Size helpers of the hotel container's refresh layout.
 */
public class SmartUtil {

    /** The pixels of dpValue on the device's screen, rounded. */
    public static int dp2px(float dpValue) {
        return (int) (0.5f + dpValue * Resources.getSystem().getDisplayMetrics().density);
    }
}
