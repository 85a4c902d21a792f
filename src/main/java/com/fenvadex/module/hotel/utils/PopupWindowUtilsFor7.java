/*
 * Shows a PopupWindowCompat below an anchor view and sends devices whose Build.MODEL contains
 * "SM-G9" down a separate path. On those devices from Android 7.0, the popup is placed from the
 * anchor's position on screen, and from 7.1 its height is also set to the display space left below
 * the anchor. Every other case uses showAsDropDown with zero offsets.
 */
package com.fenvadex.module.hotel.utils;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.fenvadex.module.hotel.ui.PopupWindowCompat;

public class PopupWindowUtilsFor7 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void showPopupCompat(PopupWindowCompat popupWindowCompat, View anchorView) {
        if (PatchProxy.proxy(new Object[]{popupWindowCompat, anchorView}, null, changeQuickRedirect, true, 16590,
                new Class[]{PopupWindowCompat.class, View.class}, void.class).isSupported) {
            return;
        }
        // contains is case-sensitive and matches anywhere in the model text, so any model with
        // "SM-G9" inside it takes the special path.
        String mode = android.os.Build.MODEL;

        // 三星 SM-G9 系列机型单独处理弹窗位置
        if (mode.contains("SM-G9")) {
            showPopupForSamsungG9(popupWindowCompat, anchorView, mode);
        } else {
            showAsDropDownWithOffset(popupWindowCompat, anchorView, 0, 0);
        }

    }

    public static void showAsDropDownWithOffset(PopupWindowCompat popupWindowCompat, View anchorView, int x, int y) {
        if (PatchProxy.proxy(new Object[]{popupWindowCompat, anchorView, new Integer(x), new Integer(y)}, null,
                changeQuickRedirect, true, 16592,
                new Class[]{PopupWindowCompat.class, View.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        popupWindowCompat.showAsDropDown(anchorView, x, y);

    }

    /**
     * mode is the device model text passed in by showPopupCompat and is used here to single out
     * "SM-G9500".
     */
    private static void showPopupForSamsungG9(PopupWindowCompat popupWindowCompat, View anchorView, String mode) {
        if (PatchProxy.proxy(new Object[]{popupWindowCompat, anchorView, mode}, null, changeQuickRedirect, true, 16591,
                new Class[]{PopupWindowCompat.class, View.class, String.class}, void.class).isSupported) {
            return;
        }
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;

        // Android 7.0 及以上手动计算弹窗高度和位置
        if (currentapiVersion >= Build.VERSION_CODES.N) {
            int[] loc = new int[2];
            anchorView.getLocationOnScreen(loc);

            // Both offsets stay 0, so the popup's left edge is at screen x 0 and its top sits at
            // the anchor's bottom edge.
            int y = 0;
            int x = 0;
            if (currentapiVersion >= Build.VERSION_CODES.N_MR1) {
                int heightDispaly = ((WindowManager) popupWindowCompat.getContentView().getContext().
                        getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();

                // The height fills the rest of the display: a 1920-pixel display, an anchor top at
                // 300 and an anchor height of 120 give 1500.
                int height = heightDispaly - loc[1] - anchorView.getHeight() - y;

                popupWindowCompat.setHeight(height);
            }

            if (mode.equals("SM-G9500")) {
                // This model keeps the normal drop-down placement, although its height may already
                // have been set above.
                popupWindowCompat.showAsDropDown(anchorView);
            } else {
                // The top is the anchor's screen y plus its height, so with loc[1] at 300 and a
                // height of 120 the popup starts at 420.
                popupWindowCompat.showAtLocation(anchorView, Gravity.NO_GRAVITY, x,
                        y + loc[1] + anchorView.getHeight());
            }

        } else {
            popupWindowCompat.showAsDropDown(anchorView, 0, 0);
        }
    }
}
