// Stand-in for Mob's com.mob.MobSDK (the share SDK is not served).
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context ctx, String key, String secret) {
        context = ctx.getApplicationContext();
    }

    private static boolean policyGranted;

    /**
     * Records whether the user accepted the privacy policy; the SDK works only after a grant.
     */
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) {
            callback.onComplete(null);
        }
    }

    public static Context getContext() {
        return context;
    }
}
