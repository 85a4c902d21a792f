// Stand-in for the Honor push SDK (not served): there is no Honor push service on this device, so
// registration answers with no token.
package com.hihonor.push.sdk;

import android.content.Context;

public class HonorPushClient {

    private static final HonorPushClient INSTANCE = new HonorPushClient();

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public boolean checkSupportHonorPush(Context context) {
        return true;
    }

    public void init(Context context, boolean autoInit) {
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        callback.onSuccess("");
    }
}
