/*
 * Describes a place as plain strings from country down to region, plus a separate city id string.
 */
package com.qualerel.android.module.webapp.entity.user.cbdata;

/**
 * 所在地
 */
public class LocationInfoObject {
    public String country;
    public String province;
    public String city;
    public String region;
    public String cityId;
}
