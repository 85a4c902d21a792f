// Stand-in for Mob's com.mob.MobSDK (the share SDK is not served).
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context ctx, String key, String secret) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
