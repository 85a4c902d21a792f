/*
 * Groups app, session, package and device strings for tracking; network is the only int field, so
 * it defaults to 0 rather than null.
 */
package com.qualerel.android.module.webapp.entity.user.cbdata;

/**
 * 埋点信息
 */
public class TrackInfoObject {
    public String appKey;
    public String appVersion;
    public String sessionId;
    public String sessionCount;
    public String package_name;
    public String app_name;
    public String device_type;
    public int network;
    public String trackTag;
    public String wakeRefid;
}
