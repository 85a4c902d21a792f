/*
 * The city and province of the usual residence, each given as an id and a name.
 */
package com.qualerel.android.module.webapp.entity.map.cbdata;

/**
 * 常驻地的城市和省份
 */
public class UsualPlaceInfo {
    public String cityId;
    public String cityName;
    public String provinceId;
    public String provinceName;
}
