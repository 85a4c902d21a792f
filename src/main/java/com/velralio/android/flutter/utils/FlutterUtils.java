package com.velralio.android.flutter.utils;

import android.os.Bundle;

import com.dp.android.elong.AppConstants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Conversions between native values and what the Flutter side reads.
 */
public class FlutterUtils {

    /** A date as the Flutter pages write it: yyyy-MM-dd. */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /** The base address that a debug build's Flutter requests go to. */
    public static String getNewDomainBaseUrl() {
        return AppConstants.BASE_URL;
    }

    /** The extras of a page's result as a map; null extras give an empty map. */
    public static HashMap<String, Object> bundleToMap(Bundle bundle) {
        HashMap<String, Object> map = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                map.put(key, bundle.get(key));
            }
        }
        return map;
    }
}
