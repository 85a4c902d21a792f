// Stand-in for the Baidu map SDK's com.baidu.mapapi.SDKInitializer (the Baidu map SDK is not served).
// There is no map engine to start: it only keeps the privacy agreement and, as the SDK does, refuses
// to initialize without it.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static boolean agreePrivacy;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    public static void initialize(Context context) {
        if (!agreePrivacy) {
            throw new IllegalStateException("the privacy agreement must be given before initialize");
        }
    }
}
