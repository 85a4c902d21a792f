/*
 * Holds the state of one delayed event-retry attempt. When the main Handler runs it, it hands a
 * TrackRetryRunnable to NTrack's retry executor, so the send happens off the main thread and
 * attempts run one at a time.
 */
package com.qualerel.track;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class TrackRetryTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final NTrack track;
    public final int[] retryTimes;
    public final JSONObject jsonObject;

    public TrackRetryTask(final NTrack track, final int[] retries, final JSONObject jsonObject) {
        this.track = track;
        this.retryTimes = retries;
        this.jsonObject = jsonObject;
    }

    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36697, new Class[0], Void.TYPE).isSupported) {
            NTrack.accessRetryExecutor(this.track).execute(new TrackRetryRunnable(this));
        }
    }
}
