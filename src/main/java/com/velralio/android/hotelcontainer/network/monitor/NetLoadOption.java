/*
 * Holds one request's performance record as public fields; HotelNetMonitorOnce.onNetEnd fills it
 * and then logs it with fastjson and passes it to the upload callback.
 */
package com.velralio.android.hotelcontainer.network.monitor;

import java.io.Serializable;

public class NetLoadOption implements Serializable {
    public String method;
    /**
     * HotelNetMonitorOnce never assigns type, level or apptype, so every record carries these
     * defaults, with apptype 0.
     */
    public String type = "hotel_apm_network";
    /**
     * Whole seconds, truncated from the custom timeout in milliseconds.
     */
    public long timeout;
    public String name;
    public String msg;
    public int apptype;
    public String traceId;
    public String requestType = "native";
    public String pageName;
    public String networkstatus;//success,error,cancel,timeout四种状态
    public long startTime;
    public long endTime;
    public boolean isGlobal;
    /**
     * Server error code on success, "0" when that code is empty, or "-1" for any other outcome.
     */
    public String code;
    public double time;//单位：s
    public long totalTime;//单位：ms
    public String level = "2";
    public boolean isNeedLoading;
    public boolean hitCache;//是否命中缓存
    public boolean preLoad;//是否是页面预加载的发的请求
    public boolean hitCacheOrCacheing;//是否命中缓存或正在缓存
}
