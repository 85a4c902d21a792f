/*
 * Holds one delayed attempt to post a cached startup payload. When the main Handler runs it, it
 * passes a StartTrackRetryRunnable to NTrack's start executor, so the network post stays off the
 * main thread.
 */
package com.qualerel.track;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StartTrackRetryTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final NTrack track;
    public final int[] retryTimes;
    public final String url;
    public final String content;

    public StartTrackRetryTask(final NTrack track, final int[] retries, final String url, final String content) {
        this.track = track;
        this.retryTimes = retries;
        this.url = url;
        this.content = content;
    }

    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36707, new Class[0], Void.TYPE).isSupported) {
            NTrack.accessStartExecutor(this.track).execute(new StartTrackRetryRunnable(this));
        }
    }
}
