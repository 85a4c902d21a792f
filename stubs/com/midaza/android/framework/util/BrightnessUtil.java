// Stands in for BrightnessUtil of the com.midaza Android framework library (not in the first commit, not served).
package com.midaza.android.framework.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * The brightness of an activity's window (0 to 1; the default follows the system).
 */
public final class BrightnessUtil {

    private BrightnessUtil() {
    }

    /** The window value that follows the system brightness. */
    public static float getDefaultBrightness() {
        return WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
    }

    public static float getScreenBrightness(Activity activity) {
        if (activity == null) {
            return getDefaultBrightness();
        }
        return activity.getWindow().getAttributes().screenBrightness;
    }

    public static void setScreenBrightness(Activity activity, float brightness) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness;
        activity.getWindow().setAttributes(params);
    }
}
