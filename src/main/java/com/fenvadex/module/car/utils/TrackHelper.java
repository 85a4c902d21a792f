/*
 * Sends car-page events to the app's Track with the context given to from(), which makes a new
 * helper on each call.
 */
package com.fenvadex.module.car.utils;

import android.app.Activity;
import android.content.Context;

import com.qualerel.track.Track;

/**
 * Sends the car pages' events through the app's Track.
 */
public class TrackHelper {
    private final Context mContext;

    private TrackHelper(Context context) {
        mContext = context;
    }

    public static TrackHelper from(Context context) {
        return new TrackHelper(context);
    }

    public void track(Activity activity, String category, String label, String value) {
        // Looks up the Track instance for the stored context on every call.
        Track.getInstance(mContext).trackActivityEvent(activity, category, "", label, value);
    }
}
