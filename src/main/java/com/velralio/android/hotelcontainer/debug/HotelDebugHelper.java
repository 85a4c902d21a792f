package com.velralio.android.hotelcontainer.debug;

import android.app.Activity;

/** The hotel home's debug panel (a long press on its search button in a debug build): the host switch window. */
public class HotelDebugHelper {
    private final Activity activity;

    public HotelDebugHelper(Activity activity) {
        this.activity = activity;
    }

    public void showDebugPanel() {
        if (activity != null && !activity.isFinishing()) {
            new HotelChangeHostWindow(activity).show();
        }
    }
}
