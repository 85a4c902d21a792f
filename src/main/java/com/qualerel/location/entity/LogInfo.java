/*
 * Collects diagnostic data for one location request: timings, coordinates, a region flag and three
 * nested log objects. A caller sets the start time before the work and calls end afterwards, which
 * stores the elapsed milliseconds in costTime as a string. Several methods first ask PatchProxy
 * whether a replacement is supported and, if so, return its result instead of running their own
 * body. String getters pass through ensureNotNull, so callers get an empty string rather than
 * null.
 */
package com.qualerel.location.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.location.entity.obj.SdkLog;
import com.qualerel.location.entity.obj.ServiceLog;
import com.qualerel.location.entity.obj.TrendLog;

import java.io.Serializable;

public class LogInfo implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 耗时
     */
    private String costTime = "-1";
    /**
     * sdk耗时
     */
    private String sdkCostTime = "-1";
    /**
     * 纬度
     */
    private String latitude;
    /**
     * 经度
     */
    private String longitude;
    /**
     * Defaults to true; only setIsMainLand changes it.
     */
    private boolean isMainland = true;
    // 开始时间
    private long startTime = -1;

    /**
     * Unlike trendLog and sdkLog it starts null, so getServiceLog returns null until setServiceLog
     * is called.
     */
    private ServiceLog serviceLog;

    private TrendLog trendLog = new TrendLog();

    private SdkLog sdkLog = new SdkLog();

    public LogInfo end() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34479, new Class[0],
                LogInfo.class);
        // When a patch handles this call, its result replaces the rest of the method.
        if (result.isSupported) {
            return (LogInfo) result.result;
        }
        // Elapsed wall-clock time, e.g. start 1000 and now 1450 gives "450"; if setStartTime was
        // never called, startTime is -1 and the result is now + 1.
        costTime = String.valueOf(System.currentTimeMillis() - startTime);
        return this;
    }

    public String getCostTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34478, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns "-1" until end runs.
        return ensureNotNull(costTime);
    }

    public String getLatitude() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34481, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // latitude has no default, so this returns an empty string until setLatitude stores a
        // non-null value.
        return ensureNotNull(latitude);
    }

    public String getLongitude() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34482, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ensureNotNull(longitude);
    }

    public String getSdkCostTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34480, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // setSdkCostTime may store null; this getter then still returns an empty string.
        return ensureNotNull(sdkCostTime);
    }

    public SdkLog getSdkLog() {
        return sdkLog;
    }

    public ServiceLog getServiceLog() {
        return serviceLog;
    }

    public long getStartTime() {
        return startTime;
    }

    public TrendLog getTrendLog() {
        return trendLog;
    }

    public boolean isMainland() {
        return isMainland;
    }

    public LogInfo setIsMainLand(boolean isMainland) {
        this.isMainland = isMainland;
        return this;
    }

    public LogInfo setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public LogInfo setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public LogInfo setSdkCostTime(String sdkCostTime) {
        this.sdkCostTime = sdkCostTime;
        return this;
    }

    public LogInfo setServiceLog(ServiceLog serviceLog) {
        this.serviceLog = serviceLog;
        return this;
    }

    public LogInfo setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    /**
     * Maps null to an empty string and returns any other value unchanged.
     */
    private String ensureNotNull(String value) {
        return value == null ? "" : value;
    }
}
