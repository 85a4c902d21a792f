// Stand-in for the OPPO (Heytap) push SDK (not served): registration answers success with no
// register id; pausing, resuming and the notification permission request have no service to tell.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {

    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush(Context context) {
        return true;
    }

    public static void register(Context context, String appKey, String appSecret,
                                ICallBackResultService callback) {
        callback.onRegister(0, "", "", "");
    }

    /** Pauses push. */
    public static void R() {
    }

    /** Asks for the notification permission. */
    public static void E() {
    }

    /** Resumes push. */
    public static void r() {
    }
}
