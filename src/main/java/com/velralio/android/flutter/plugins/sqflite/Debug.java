/*
 * Holds static flags and a deprecated logger; logMessage ignores logTag and logs at debug level
 * under the tag "ContentValues".
 */
package com.velralio.android.flutter.plugins.sqflite;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;

public class Debug {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean enabled;
    public static boolean verbose;
    public static boolean sqlLogged;

    @Deprecated
    public static void logMessage(String logTag, String message) {
        Log.d("ContentValues", message);
    }

}
