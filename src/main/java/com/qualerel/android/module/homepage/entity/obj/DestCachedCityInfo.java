/*
 * Plain holder for a city's name and id plus its country id, all kept as strings.
 */
package com.qualerel.android.module.homepage.entity.obj;

public class DestCachedCityInfo {
    public String cityName;
    public String cityId;
    public String countryId;
}
