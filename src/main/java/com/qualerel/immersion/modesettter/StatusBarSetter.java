package com.qualerel.immersion.modesettter;

import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Sets the status bar text and icons dark (light mode) or light, through the system flag that
 * Android 6.0 and later offer.
 */
public class StatusBarSetter {

    /**
     * @return true when the mode was set; false when the window is missing or the system offers no
     * light status bar (before Android 6.0), so the caller falls back to its own status bar view
     */
    public boolean setStatusBarMode(Window window, boolean lightMode) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (lightMode) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        return true;
    }
}
