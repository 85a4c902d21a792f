package com.qualerel.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;

/**
 * Screen and window sizes in pixels.
 */
public class WindowUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Pixels per dp. */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** Dots per inch (DisplayMetrics.densityDpi). */
    public static int getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Width of the activity's visible window; the screen width for other contexts.
     */
    public static int getWindowX(Context context) {
        Rect rect = visibleFrame(context);
        return rect == null ? getScreenWidth(context) : rect.width();
    }

    /**
     * Height of the activity's visible window (below the status bar); the screen height less the
     * status bar for other contexts.
     */
    public static int getWindowHeight(Context context) {
        Rect rect = visibleFrame(context);
        return rect == null ? getScreenHeight(context) - getStatusBarHeight(context) : rect.height();
    }

    private static Rect visibleFrame(Context context) {
        if (!(context instanceof Activity) || ((Activity) context).getWindow() == null) {
            return null;
        }
        Rect rect = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.isEmpty() ? null : rect;
    }
}
