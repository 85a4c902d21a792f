/*
 * Holds six independent stopwatches. A caller calls start() and then stop() on a TimeTrack and
 * reads elapsedMillis() to get the whole milliseconds between them as a string.
 */
package com.qualerel.android.networkspeeddetection;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TimeTracer {
    public TimeTrack firstTrack = new TimeTrack();
    public TimeTrack secondTrack = new TimeTrack();
    public TimeTrack thirdTrack = new TimeTrack();
    public TimeTrack fourthTrack = new TimeTrack();
    public TimeTrack fifthTrack = new TimeTrack();
    public TimeTrack sixthTrack = new TimeTrack();

    public static class TimeTrack {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Both stamps stay 0 until set, and elapsedMillis treats 0 as unset.
         */
        public long startTime, stopTime;

        public void stop() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 31299, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            stopTime = System.nanoTime();
        }

        public void start() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 31298, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            startTime = System.nanoTime();
        }


        public String elapsedMillis() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 31297, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // A missing stamp, or a stop earlier than the start, gives "0". For example, start
            // 1_000_000_000 and stop 1_002_700_000 give 2_700_000 ns, which integer division by
            // 1_000_000 truncates to "2".
            long elapsed = (stopTime != 0 && startTime != 0) ? stopTime - startTime : 0;
            if (elapsed < 0) {
                elapsed = 0;
            }

            return String.valueOf(elapsed / (1000 * 1000));
        }
    }
}
