/*
 * Wraps a LocationTraceEntity for reporting. It implements IMonitor directly, so getData returns
 * the entity object itself rather than string entries, and report hands this monitor to the
 * Reporter singleton.
 */
package com.qualerel.android.module.trace.monitor;

import com.qualerel.android.module.trace.Reporter;
import com.qualerel.android.module.trace.entity.LocationTraceEntity;
import com.qualerel.logsender.trace.IMonitor;
import com.qualerel.utils.string.StringConversionUtil;

public class LocationMonitor implements IMonitor {
    private LocationTraceEntity entity;

    public LocationMonitor setEntity(LocationTraceEntity entity) {
        this.entity = entity;
        return this;
    }

    public void report() {
        Reporter.getInstance().report(this);
    }

    @Override
    public Object getData() {
        return entity;
    }

    @Override
    public int getDataLevel() {
        // A missing entity gives 2; otherwise entity.level goes through
        // StringConversionUtil.parseInt, which is also passed 2.
        return entity != null ? StringConversionUtil.parseInt(entity.level, 2) : 2;
    }

}
