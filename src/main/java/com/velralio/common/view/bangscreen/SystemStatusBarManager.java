package com.velralio.common.view.bangscreen;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Switches an activity's status bar between dark and light icons, and back to how it was.
 */
public class SystemStatusBarManager {
    private final Activity activity;
    private final int initialFlags;

    public SystemStatusBarManager(Activity activity) {
        this.activity = activity;
        this.initialFlags = activity.getWindow().getDecorView().getSystemUiVisibility();
    }

    /**
     * @param light true for a light status bar (dark icons), false for a dark one (light icons)
     */
    public void setLightStyle(Window window, boolean light) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** Puts the status bar back as it was when this manager was made. */
    public void clear() {
        activity.getWindow().getDecorView().setSystemUiVisibility(initialFlags);
    }
}
