package com.velralio.android.hotelcontainer.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The status bar of the container's pages: its colour, dark icons, and pages drawn under it.
 */
public class StatusBarUtil {

    /** Dark icons when dark is true, light ones otherwise; false where the icons can't be set. */
    public static boolean setStatusBarDarkMode(Activity activity, boolean dark) {
        return com.fenvadex.tct.hegui.utils.StatusBarUtil.setLightStatusBar(activity, dark);
    }

    /** The same, under the name the hotel fill-in page's title calls. */
    public static boolean setLightStatusBar(Activity activity, boolean dark) {
        return setStatusBarDarkMode(activity, dark);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** Lays the page out under a translucent status bar, or back below it. */
    public static void setTranslucentStatus(Activity activity, boolean on) {
        Window window = activity.getWindow();
        if (on) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void setStatusBarTranslucent(Activity activity, boolean on) {
        setTranslucentStatus(activity, on);
    }

    /** A fully transparent status bar over the page's own top. */
    public static void setStatusBarTransparent(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setStatusBarColor(activity, Color.TRANSPARENT);
    }

    /** The page takes the whole screen, the status bar drawn over it. */
    public static void setStatusBarFullScreen(Activity activity) {
        setStatusBarTransparent(activity);
    }

    /** The hotel pages' own bar: white, with dark icons. */
    public static void applyStatusBarStyle(Activity activity) {
        setStatusBarColor(activity, Color.WHITE);
        setStatusBarDarkMode(activity, true);
    }

    /** The same bar, under the name the upload editor and the photo pages call. */
    public static void setupStatusBar(Activity activity) {
        applyStatusBarStyle(activity);
    }
}
