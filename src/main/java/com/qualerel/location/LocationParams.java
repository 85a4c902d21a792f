/*
 * Carries per-request options for location caching, a timeout and an optional Dialog. Each setter
 * returns the same object so calls can chain. Both switches start false, while the two durations
 * start at the defaults below.
 */
package com.qualerel.location;

import android.app.Dialog;

public class LocationParams {
    /**
     * 2 * 60 * 1000 = 120 000 and 60 * 1000 = 60 000, which are two minutes and one minute if
     * counted in milliseconds.
     */
    public static final long DEFAULT_CACHE_TIME = 2 * 60 * 1000L;
    public static final long DEFAULT_TIME_OUT = 60 * 1000L;
    //是否启动定位缓存功能
    private boolean cacheEnabled;
    //缓存定位的时长
    private long cacheTime = DEFAULT_CACHE_TIME;
    //是否启动定位超时功能
    private boolean timeOutEnabled;
    //定位超时时长
    private long timeOut = DEFAULT_TIME_OUT;

    /**
     * Stored and returned unchanged; nothing in this class shows or dismisses it.
     */
    private Dialog dialog;

    public long getCacheTime() {
        return cacheTime;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public boolean isTimeOutEnabled() {
        return timeOutEnabled;
    }

    public LocationParams setCacheEnabled(boolean enable) {
        this.cacheEnabled = enable;
        return this;
    }

    public LocationParams setCacheTime(long time) {
        this.cacheTime = time;
        return this;
    }

    public LocationParams setDialog(Dialog dialog) {
        this.dialog = dialog;
        return this;
    }

    public LocationParams setTimeOut(long time) {
        this.timeOut = time;
        return this;
    }

    public LocationParams setTimeOutEnabled(boolean enable) {
        this.timeOutEnabled = enable;
        return this;
    }
}
