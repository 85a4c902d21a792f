/*
 * Builds the value of the apmat request header as four fields joined by "|": a device id, the
 * fixed "i", a millisecond timestamp and a five-digit sequence. The sequence comes from
 * TimeCounter, a counter that restarts at zero once more than a minute has passed since its window
 * began. getApmatHeader is synchronized on the class, which keeps the counter's read-and-increment
 * in order for calls made through it from several threads.
 */
package com.qualerel.android.module.network;

import com.velralio.base.utils.DeviceInfoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.clientid.ClientIdManager;
import com.qualerel.utils.LogCat;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 生成 apmat
 * <p/>
 * deviceId|clienttype|timestamp|sequence
 */
public class HeaderApmat {

    /**
     * 生成 apmat
     */
    public synchronized static String getApmatHeader() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23352, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String deviceId = ClientIdManager.getClientId();
        // Null ids and ids starting with "#" are used as they are, and all other ids pass through
        // DeviceInfoUtil.convertDeviceId. A null id is formatted as the text "null".
        if ((deviceId != null) && (!deviceId.startsWith("#"))) {
            deviceId = DeviceInfoUtil.convertDeviceId(deviceId);
        }
        String apmat = String.format("%s|%s|%s|%s", deviceId, "i", createTimestamp(), TimeCounter.getSequence());
        LogCat.log("RequestFlowHandler", "header:" + apmat);
        return apmat;
    }

    /**
     * 计算时间戳
     */
    private static String createTimestamp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23353, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        long now = System.currentTimeMillis();
        // Produces seventeen digits, year through millisecond with no separators, in the device's
        // default time zone.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(now));
    }

    /**
     * 1分钟内流水自增
     */
    public static class TimeCounter {

        /**
         * Shared mutable state. A windowStartMillis of -1 means no window has started yet, so the
         * first call starts one.
         */
        public static int counter = 0;

        public static long windowStartMillis = -1L;

        /**
         * 1 minute
         */
        public static final long windowMillis = 1 * 60 * 1000L;

        private TimeCounter() {
        }

        /**
         * 获取自增的流水码
         */
        public static String getSequence() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23355, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Zero-padded to five digits, so count 7 becomes "00007". Counts above 99999 print
            // with more digits.
            return String.format("%05d", nextCount());
        }

        private static int nextCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23354, new Class[0], int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            if (windowStartMillis == -1) {
                windowStartMillis = System.currentTimeMillis();
            }
            long now = System.currentTimeMillis();
            // The test is strictly greater, so a call exactly one minute after the window start
            // still continues the old sequence. The next later call resets the counter and returns
            // 0.
            if (now - windowStartMillis > windowMillis) {
                windowStartMillis = now;
                counter = 0;
            }
            // Post-increment returns the current value, so the first call in a window gives 0.
            return counter++;
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
