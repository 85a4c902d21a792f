/*
 * Holds the region names and IDs that reverse address resolution returns, including the city ID,
 * level and name from its reverse city lookup; it has public fields only and no logic.
 */
package com.qualerel.location.entity.obj;

import java.io.Serializable;

/**
 * 地址信息
 */
public class BizPlaceInfo implements Serializable {
    public String province;
    public String city;
    public String district;
    public String country;
    // 省份ID
    public String provinceId;
    // 城市ID
    public String cityId;
    // 县区ID
    public String districtId;
    // 国家ID
    public String countryId;
    // 城市反向解析中的城市id
    public String invertCityIdV4;
    // 城市反向解析中的城市等级
    public String invertCityLevelIdV4;
    // 城市反向解析中的城市名称
    public String invertCityName;
}
