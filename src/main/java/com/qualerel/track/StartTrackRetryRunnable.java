/*
 * Makes one attempt, on NTrack's start executor, to post a cached startup payload encrypted. On
 * failure it raises the count and schedules a new attempt 2 seconds later. On success it removes
 * the payload from the cache and starts on the next one.
 */
package com.qualerel.track;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StartTrackRetryRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final StartTrackRetryTask parent;

    public StartTrackRetryRunnable(final StartTrackRetryTask parent) {
        this.parent = parent;
    }

    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36708, new Class[0], Void.TYPE).isSupported) {
            StartTrackRetryTask task = this.parent;
            // The count starts at 0, so the body runs for counts 0 and 1. After the second failure
            // the rescheduled task sees 2 and does nothing, leaving the payload cached.
            if (task.retryTimes[0] < 2) {
                String response = NTrack.accessPostStringEncrypted(task.track, task.url, task.content);
                if (response == null) {
                    this.parent.retryTimes[0]++;
                    Log.i("track2", "retryStartTrack fail, times = " + this.parent.retryTimes[0]);
                    NTrack.accessScheduleStartTrack(this.parent.track, this.parent.url, this.parent.retryTimes[0], this.parent.content);
                } else {
                    Log.i("track2", "retryStartTrack success");
                    // The item must be removed before sendStartTrack, which sends the first cached
                    // entry; otherwise the same payload would be picked and sent again.
                    NTrack.accessRemoveStartTrackItem(this.parent.track, this.parent.content);
                    // continue with the next cached item
                    NTrack.accessSendStartTrack(this.parent.track);
                }

            }
        }
    }
}
