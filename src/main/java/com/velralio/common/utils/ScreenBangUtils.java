/*
 * Lets an activity's content draw beneath a transparent status bar, and reports the status bar
 * height in pixels. Both setup methods use the same version split: from API 21 they set
 * full-screen and stable layout flags on the decor view and paint the bar transparent, on API 19
 * and 20 they add the translucent-status window flag, and below 19 they do nothing.
 * adaptNotchScreen does this only when its flag is true, while setTransparentStatusBar always does
 * it and logs the measured height first. Each method hands the call to PatchProxy first and
 * returns early if it is handled.
 */
package com.velralio.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ScreenBangUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 状态栏透明
     *
     * @param activity
     */
    public static void setTransparentStatusBar(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 5675, new Class[]{Activity.class}, Void.TYPE).isSupported)
            return;
        // The height is only logged here; nothing else in this method uses it.
        Log.d("elong_height", "" + getStatusBarHeight(activity));
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                // LAYOUT_FULLSCREEN lets content extend under the status bar, and LAYOUT_STABLE
                // keeps the insets given to the layout unchanged when system bars hide or show.
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                // setStatusBarColor only takes effect when the window draws system bar
                // backgrounds, so this flag is added before the color is set.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                // The flag is OR-ed into the existing flags so other window flags stay set, and
                // the attributes must be written back with setAttributes to take effect.
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * 设置适配刘海屏 状态栏透明
     *
     * @param activity
     */
    public static void adaptNotchScreen(Activity activity, boolean isNotchScreen) {
        // The boolean reaches PatchProxy boxed as a Byte, 1 for true and 0 for false, while the
        // declared parameter type stays boolean.
        if (PatchProxy.proxy(new Object[]{activity, new Byte(isNotchScreen ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5676, new Class[]{Activity.class, boolean.class}, Void.TYPE).isSupported)
            return;
        if (Build.VERSION.SDK_INT >= 19 && isNotchScreen) {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * 获取status bar高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Activity context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5677, new Class[]{Activity.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }

        int statusBarHeight = 0;
        // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
        // when none is found, which leaves the height at 0. getDimensionPixelSize converts to
        // whole pixels, so 24dp at density 3.0 gives 72.
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(
                    resourceId);
        }
        return statusBarHeight;
    }

}
