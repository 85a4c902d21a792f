package com.qualerel.android.module.trace.entity;

/**
 * The payload of LocationMonitor: one location attempt with its level (2 success, 3 failure),
 * network, coordinates, the SDK's and the server's logs and their summed cost time.
 */
public class LocationTraceEntity {
    public String time;
    public String level;
    public String type;
    public String networkType;
    public String mainland;
    public String lon;
    public String lat;
    public LocationCommonResult amap;
    public LocationCommonResult tc;
    public String costTime;
}
