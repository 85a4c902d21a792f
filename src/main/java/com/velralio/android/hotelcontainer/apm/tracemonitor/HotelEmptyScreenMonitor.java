/*
 * Wraps a HotelEmptyScreenOption as an IMonitor for the shared Reporter. Callers set the option
 * and then call report(), which passes the whole monitor to the Reporter singleton; getData() and
 * getDataLevel() expose the option and a fixed level through IMonitor.
 */
package com.velralio.android.hotelcontainer.apm.tracemonitor;

import com.velralio.android.hotelcontainer.apm.tracemonitor.entity.HotelEmptyScreenOption;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.trace.Reporter;
import com.qualerel.logsender.trace.IMonitor;

public class HotelEmptyScreenMonitor implements IMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HotelEmptyScreenOption option;

    /**
     * 上报数据信息
     */
    public void report() {
        // When PatchProxy marks the call as supported, the method returns here and Reporter is
        // never called.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1484, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Reporter.getInstance().report(this);
    }

    public HotelEmptyScreenMonitor setOption(HotelEmptyScreenOption option) {
        // Returns this, so a caller can write setOption(o).report() in one chain.
        this.option = option;
        return this;
    }

    /**
     * 获取上报数据的内容
     *
     * @return data 上报数据的内容
     */
    @Override
    public Object getData() {
        // Null until setOption has been called.
        return option;
    }

    /**
     * 获取上报数据内容的级别
     *
     * @return level
     */
    @Override
    public int getDataLevel() {
        // Fixed at 2, the same value as the other monitors in this package.
        return 2;
    }
}
