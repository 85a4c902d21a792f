/*
 * A city: its country and city ids, plus its name and English name.
 */
package com.qualerel.android.module.webapp.entity.map.cbdata;

/**
 * 发现城市
 */
public class DiscoveryCityObject {
    public String countryId;
    public String cityId;
    public String cityName;
    public String cityNameEN;
}
