/*
 * Holds the home page city as text fields, each place level from country through province and city
 * to area as an id and a name, plus a separate name to show. It has getters only. Being
 * Serializable, an instance can travel whole in an Intent extra or a Bundle.
 */
package com.qualerel.android.module.database.table;

import java.io.Serializable;

/**
 * The city shown on the home page: its place levels from country down to area, and the name shown.
 */
public class HomePageCity implements Serializable {

    private String countryId;
    private String countryName;
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String areaId;
    private String areaName;
    private String displayName;

    public String getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
