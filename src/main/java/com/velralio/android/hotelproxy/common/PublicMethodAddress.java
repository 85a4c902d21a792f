/*
 * Placeholder entry points. Only trackHotel does work, reporting the hotel id under the same
 * resource code "1" that OtherFramework uses for type 0.
 */
package com.velralio.android.hotelproxy.common;

import android.app.Activity;

import com.qualerel.track.Track;

/**
 * "公共方法"提供空壳
 *
 */
public class PublicMethodAddress {
    public void onOrderSerial(String countOrderId, Activity context) {
    }

    public static void trackHotel(Activity context, String hotelId) {
        Track.getInstance(context).trackResource("1", "itemId", hotelId);
    }

    public static void handleActivity(Activity activity) {
    }
}
