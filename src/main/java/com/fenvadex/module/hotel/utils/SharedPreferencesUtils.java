/*
 * Keeps one region id, a server time in milliseconds and a zone offset text together in a private
 * preferences file reached through the application context. saveTimeZone writes all three in one
 * edit, getLastRegionId reads the region back, and clearTimeZone empties the whole file.
 */
package com.fenvadex.module.hotel.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The hotel pages' small store: the region whose local time was asked last, with that time and
 * its zone offset.
 */
public class SharedPreferencesUtils {
    private static final String FILE = "hotel_time_zone";
    private static final String KEY_REGION = "last_region_id";
    private static final String KEY_TIME = "server_time_millis";
    private static final String KEY_OFFSET = "time_zone_offset";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getLastRegionId(Context context) {
        // Before any save, or after clearTimeZone, this returns the default given here.
        return prefs(context).getString(KEY_REGION, "");
    }

    public static void saveTimeZone(Context context, String regionId, long serverTimeMillis, String timeZoneOffset) {
        // apply() updates memory at once and writes to disk in the background.
        prefs(context).edit().putString(KEY_REGION, regionId).putLong(KEY_TIME, serverTimeMillis)
                .putString(KEY_OFFSET, timeZoneOffset).apply();
    }

    public static void clearTimeZone(Context context) {
        prefs(context).edit().clear().apply();
    }
}
