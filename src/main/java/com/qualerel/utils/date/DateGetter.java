/*
 * Holds one process-wide offset between a server clock and the local clock, and shifts local times
 * by it. getInstance returns the instance built in Singleton. setServerTime records the offset,
 * and getCurrentTime, toDate, getDate and getCalendar each add getDelta to a local millisecond
 * value. Until a positive server time has been set, the offset counts as zero.
 */
package com.qualerel.utils.date;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.utils.LogCat;

import java.util.Calendar;
import java.util.Date;

public final class DateGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Offset of the server clock against the local clock
    private long delta = -1;
    /**
     * Stays -1 until setServerTime runs; hasServerTime accepts only values above zero, so a zero
     * or negative server time also keeps the offset at 0.
     */
    private long serverTime = -1;

    private DateGetter() {
    }

    private boolean hasServerTime() {
        return serverTime > 0;
    }

    public static DateGetter getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 37110, new Class[0], DateGetter.class);
        return proxy.isSupported ? (DateGetter) proxy.result : Singleton.getHolder();
    }

    public Calendar getCalendar() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37116, new Class[0], Calendar.class);
        if (proxy.isSupported) {
            return (Calendar) proxy.result;
        }
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(getCurrentTime());
        return instance;
    }

    public long getDelta() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37112, new Class[0], Long.TYPE);
        // While no positive server time is recorded, the stored delta is ignored and 0 is
        // returned.
        return proxy.isSupported ? ((Long) proxy.result).longValue() : hasServerTime() ? delta : 0L;
    }

    public Date getDate() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37113, new Class[0], Date.class);
        return proxy.isSupported ? (Date) proxy.result : toDate(System.currentTimeMillis());
    }

    public Date toDate(long time) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 37114, new Class[]{Long.TYPE}, Date.class);
        // With the server 5 000 ms ahead, toDate(1 000) gives a Date 6 000 ms after the epoch.
        return proxy.isSupported ? (Date) proxy.result : new Date(time + getDelta());
    }

    public void setServerTime(long serverTime) {
        if (PatchProxy.proxy(new Object[]{new Long(serverTime)}, this, changeQuickRedirect, false, 37111, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.serverTime = serverTime;
        // The offset is fixed when this runs: a server time of 10 000 against a local time of 9
        // 000 gives +1 000, and later calls reuse it; the log line reads the local clock a second
        // time.
        this.delta = serverTime - System.currentTimeMillis();
        LogCat.i("DateGetter", "Got server-time {%s} , local-time {%s} , delta {%s} ", Long.valueOf(this.serverTime), Long.valueOf(System.currentTimeMillis()), Long.valueOf(this.delta));
    }

    public long getCurrentTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37115, new Class[0], Long.TYPE);
        return proxy.isSupported ? ((Long) proxy.result).longValue() : System.currentTimeMillis() + getDelta();
    }

    public static class Singleton {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created when Singleton is first initialized, which happens on the first getHolder call.
         */
        private static final DateGetter INSTANCE = new DateGetter();

        private Singleton() {
        }

        public static DateGetter getHolder() {
            return INSTANCE;
        }
    }
}
