/*
 * Bundles member, device, location and track info objects plus one extra string, tcwvshare, into
 * one payload; every field starts null.
 */
package com.qualerel.android.module.webapp.entity.user.cbdata;

/**
 * 设备信息
 */
public class GetDeviceInfoCBData {
    public MemberInfoObject memberInfo;
    public DeviceInfoObject deviceInfo;
    public LocationInfoObject locationInfo;
    public TrackInfoObject trackInfo;
    public String tcwvshare;
}
