package com.fenvadex.module.hotel.utils;

import android.app.Activity;

import com.qualerel.urlroute.URLBridge;

import java.util.Map;

/**
 * Opens a hotel page by its link with the page's parameters.
 */
public class HotelReplaceUtils {

    /**
     * Appends each parameter that has a value to the link (which ends in "?") as it is (a caller
     * encodes a value that needs it) and opens it from the activity.
     */
    public static void openUrlWithParams(Map<String, ?> params, String url, Activity activity) {
        StringBuilder link = new StringBuilder(url);
        boolean first = url.endsWith("?");
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (!first) {
                link.append('&');
            }
            first = false;
            link.append(entry.getKey()).append('=').append(entry.getValue());
        }
        URLBridge.createOuterRouter(link.toString()).routeFromContext(activity);
    }
}
