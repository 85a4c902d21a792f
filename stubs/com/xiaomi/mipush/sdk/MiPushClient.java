// Stand-in for the Xiaomi push SDK (not served): there is no Xiaomi push service here, so a
// registration is never answered.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void enablePush(Context context) {
    }

    public static void disablePush(Context context) {
    }
}
