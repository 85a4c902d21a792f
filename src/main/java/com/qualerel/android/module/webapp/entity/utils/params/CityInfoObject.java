/*
 * Describes a chosen city and district by id and name, together with module, local and home city
 * values and an isThemeCity flag, all strings.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

/**
 * 城市信息
 */
public class CityInfoObject {
    public String cityType;
    public String cityId;
    public String cityName;
    public String districtId;
    public String districtName;
    public String moduleId;
    public String localCityId;
    public String homeCityId;
    public String homeCityName;
    public String isThemeCity;
}
