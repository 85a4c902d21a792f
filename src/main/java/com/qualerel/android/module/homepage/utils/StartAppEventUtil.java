/*
 * Sends the app-start tracking event after a delay, optionally only when the push token has
 * changed. trackStartAppDelayed compares the cached pushToken with PushInfoControl's current
 * token. It then posts a Runnable that re-reads the token into pushToken and calls
 * Track.sendWithRetry. pushToken is static and shared between calls, so each run sets the value
 * the next onlyNewToken check compares with.
 */
package com.qualerel.android.module.homepage.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.push.PushInfoControl;
import com.qualerel.track.Track;

public class StartAppEventUtil {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Token recorded at the last run. It stays null until a Runnable runs or setPushToken is
     * called.
     */
    private static String pushToken;

    /**
     * Returns its argument, so a caller can store the token and use it in one expression.
     */
    public static String setPushToken(String pushToken) {
        StartAppEventUtil.pushToken = pushToken;
        return pushToken;
    }

    /**
     * With onlyNewToken, nothing is scheduled while pushToken is null or still equals the current
     * token; cached "a" against current "b" goes ahead. new Handler() binds to the calling
     * thread's Looper, so callers must be on a Looper thread.
     */
    public static void trackStartAppDelayed(final Context context, final int delay, final boolean onlyNewToken, final boolean retry) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(delay), new Byte(onlyNewToken ? (byte) 1 : (byte) 0), new Byte(retry ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 22230, new Class[]{Context.class, int.class, boolean.class, boolean.class}, Void.TYPE).isSupported)
            return;
        // 只在pushToken变更时发送流量统计
        if (onlyNewToken && (pushToken == null || TextUtils.equals(PushInfoControl.getInstance().getPushToken(), pushToken)))
            return;

        // 延时检测token
        new Handler().postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22231, new Class[0], Void.TYPE).isSupported) return;
                // Reads the token after the delay, not at scheduling time, and caches it as the
                // baseline for the next check.
                setPushToken(PushInfoControl.getInstance().getPushToken());
                Track.getInstance(context).sendWithRetry(onlyNewToken, retry);
            }
        }, delay);
    }

}
