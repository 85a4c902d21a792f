/*
 * Five identifier strings: mac and mac1, androidId and androidId1, and imei.
 */
package com.qualerel.android.module.webapp.entity.utils.cbdata;

/**
 * 设备标识(MD5)
 */
public class AppInfoObject {
    public String mac;
    public String mac1;
    public String androidId;
    public String androidId1;
    public String imei;
}
