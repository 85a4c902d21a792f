/*
 * Holds one TouchUploadData together with its start time; clear resets both to null and zero.
 */
package com.velralio.android.hotelcontainer.collect.core;

import com.velralio.android.hotelcontainer.collect.entity.TouchUploadData;
import com.meituan.robust.ChangeQuickRedirect;

public class TouchDataCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TouchUploadData data;
    /**
     * Zero means no data is held, as set by clear.
     */
    private long startTime;

    public void clear() {
        this.data = null;
        this.startTime = 0;
    }

    public TouchUploadData getData() {
        return this.data;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setData(TouchUploadData touchUploadData, long startTime) {
        this.data = touchUploadData;
        this.startTime = startTime;
    }
}
