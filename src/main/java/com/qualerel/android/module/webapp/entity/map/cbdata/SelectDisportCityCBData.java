/*
 * A city name and the url that the page opens for it.
 */
package com.qualerel.android.module.webapp.entity.map.cbdata;

/**
 * 玩乐城市
 */
public class SelectDisportCityCBData {
    public String cityName;
    public String jumpUrl;
}
