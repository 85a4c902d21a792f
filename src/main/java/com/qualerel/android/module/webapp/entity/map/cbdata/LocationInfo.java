/*
 * Holds one location result passed back to the page through a bridge callback, with every value as
 * a string. cityId, cityName, the three country fields and geocodeServerType start with defaults.
 * All other fields stay null until filled, so readers must allow for null.
 */
package com.qualerel.android.module.webapp.entity.map.cbdata;

public class LocationInfo { // 用来标记定位信息的JSBridge回调数据

	public String districtId;
	public String selectCityId;
	public String selectCityName;
	public String cityId = "";
	public String cityCode;
	public String cityName = "";
	public String provinceCode;
	public String provinceId;
	public String provinceName;
	public String districtName;
	public String rawLocationResponse;
	public String lat;
	public String lon;
	public String googleLat;
	public String googleLon;
	/**
	 * The country fields default to China, so a result that never sets them still reports that
	 * country.
	 */
	public String countryId = "1";
	public String countryName = "中国";
	public String countryCode = "CN";
	public String address;
	public String type;
	public String AOIName;
	public String POIName;
	public String locateTimestamp;
	public String street;
	public String streetNumber;
	public String geocodeServerType = "2";
	public String level_2_name;
	public String levle_2_code;
	public String floor;
	public String destName;
	public String destId;
	public String sceneryName;
	public String sceneryId;
}
