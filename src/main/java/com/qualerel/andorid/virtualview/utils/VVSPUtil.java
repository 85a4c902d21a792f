/*
 * Reads and writes strings in the private "vv_sp" SharedPreferences file of the application
 * context; getString returns an empty string when the key is missing.
 */
package com.qualerel.andorid.virtualview.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class VVSPUtil {
    
    public static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("vv_sp", Context.MODE_PRIVATE);
    }
    
    public static String getString(Context context, String key) {
        return getPreferences(context.getApplicationContext()).getString(key, "");
    }
    
    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
        editor.putString(key, value);
        // apply updates the in-memory value at once and writes to disk in the background.
        editor.apply();
    }
}
