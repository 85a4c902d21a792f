/*
 * Sends one forced event record, encrypted, as a single object to the event-list endpoint. A null
 * response counts as failure: the count goes up and NTrack schedules another attempt 2 seconds
 * later. Success only logs.
 */
package com.qualerel.track;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class TrackRetryRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final TrackRetryTask parent;

    public TrackRetryRunnable(final TrackRetryTask parent) {
        this.parent = parent;
    }

    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36698, new Class[0], Void.TYPE).isSupported) {
            TrackRetryTask task = this.parent;
            // at most two attempts per item
            if (task.retryTimes[0] < 2) {
                JSONObject jsonObject = task.jsonObject;
                // The object is serialized on every attempt, so changes made to it between
                // attempts would be sent.
                String response = NTrack.accessSendPayload(task.track, "https://tracklog.example/wireless/Trajectory/1/SDKSaveEventListData", NBSJSONObjectInstrumentation.toString(jsonObject), true);
                if (response == null) {
                    task = this.parent;
                    task.retryTimes[0]++;
                    // The incremented count goes into a fresh TrackRetryTask. At count 2 that task
                    // still runs but sends nothing, and the record is dropped.
                    NTrack.accessScheduleRetry(task.track, task.jsonObject, task.retryTimes[0], 2000L);
                    Log.i("track2", "send single common track fail, retryTimes = " + this.parent.retryTimes[0]);
                } else {
                    Log.i("track2", "send single common track success");
                }

            }
        }
    }
}
