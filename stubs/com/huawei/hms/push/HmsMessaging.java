// Stand-in for HMS push (not served): turning push on or off has no service to tell.
package com.huawei.hms.push;

import android.content.Context;

public class HmsMessaging {

    private HmsMessaging() {
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging();
    }

    public void turnOnPush() {
    }

    public void turnOffPush() {
    }
}
