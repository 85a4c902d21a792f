/*
 * Each check first offers the call to PatchProxy, then consults IConfig.isDebug: in debug builds a
 * failure throws a RuntimeException, while in release checkNotNull and checkTrue do nothing and
 * logError writes msg to the log under the hotel_debug tag.
 */
package com.fenvadex.module.hotel.utils;

import android.util.Log;

import com.velralio.android.hotelproxy.config.IConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Objects;

/**
 * Assert-like failure
 * Logs or throws depends on debug/release
 */
public class HotelDebug {

    private static final String LOG_TAG = "hotel_debug";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean debugEnabled = false;


    public static void logError(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 16072, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (IConfig.isDebug()) {
            // The exception carries no message, so msg is seen only in release logs.
            throw new RuntimeException();
        } else {
            Log.e(LOG_TAG, msg);
        }
    }

    public static void checkNotNull(Object target) {
        if (PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 16073, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (IConfig.isDebug()) {
            // A null target throws NullPointerException, in debug builds only.
            Objects.requireNonNull(target);
        }
    }

    public static void checkTrue(boolean value) {
        if (PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16074, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (IConfig.isDebug()) {
            if (!value) {
                throw new RuntimeException("value should be true");
            }
        }
    }

}
