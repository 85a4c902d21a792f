/*
 * Static helpers for status-bar immersion: pixel heights of the status and action bars, the
 * library's private preference store, checks of the window's translucent or fullscreen flags, a
 * reflective full-screen switch for a PopupWindow, and a setup step for an activity. initImmersion
 * runs vendor detection, which stores its result in the shared ManufacturerIdentifier singleton
 * and in these preferences. It should therefore run before any vendor query. Every API-level
 * branch keys off Build.VERSION.SDK_INT, with API 19 as the floor for immersion.
 */
package com.qualerel.immersion;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.qualerel.immersion.cutout.CutoutDetector;

import java.lang.reflect.Field;

public class ImmersionUtil {


    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(InnerSharedPreferenceKeys.PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such dimen, so the method returns 0
        // instead of throwing.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static int getActionBarHeight(Context ctx) {
        TypedValue typedValue = new TypedValue();
        // resolveAttribute returns false when the theme lacks actionBarSize, giving 0. Otherwise
        // the complex value is scaled by display metrics, e.g. 56dp at density 3.0 gives 168 px.
        if (ctx.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            return TypedValue.complexToDimensionPixelSize(typedValue.data, ctx.getResources().getDisplayMetrics());
        }
        return 0;
    }

    /**
     * 反射实现popupwindow全屏效果。
     */
    @TargetApi(21)
    public static void setLayoutInScreen(PopupWindow pw, boolean flag) {
        // mLayoutInScreen is a private field of PopupWindow, so it is set by reflection. If the
        // field is missing or inaccessible, the trace is printed and the window keeps its current
        // setting.
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                Field f = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                f.setAccessible(true);
                f.set(pw, flag);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public static void initImmersion(Activity activity) {
        if (activity != null) {
            // Detection fills the shared singleton and persists the result, so the vendor checks
            // give meaningful answers only after this has run.
            ManufacturerIdentifier.getInstance().detectManufacturer(activity.getApplicationContext());
            CutoutDetector detector = new CutoutDetector();
            detector.hasCutout(activity);
        }
    }

    public static boolean isTranslucentStatusBar(Activity activity) {
        if(activity == null) return false;
        if (!isImmersionSupported()) return false;
        Window window = activity.getWindow();
        // On API 21+ the decor view's system UI visibility must contain the LAYOUT_FULLSCREEN bit.
        // On API 19–20 the window attributes must contain FLAG_TRANSLUCENT_STATUS instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }

        return (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    }

    public static boolean isImmersionSupported() {
        // KITKAT is API 19. Every other immersion entry point here returns early below it.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * An activity takes immersion while it is not finishing and has a window with a content view.
     */
    public static boolean isActivitySupported(Activity activity) {
        return activity != null && !activity.isFinishing() && activity.getWindow() != null
                && activity.findViewById(android.R.id.content) != null;
    }

}
