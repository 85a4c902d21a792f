/*
 * Mutable result of a weather lookup for one city: the highest and lowest temperatures as longs,
 * and the weather condition as an int code. Setters store values unchecked, so nothing keeps
 * minTemp at or below maxTemp.
 */
package com.velralio.base.entity;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 天气查询结果类
 */

public class WeatherResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    //城市
    private String city;
    //最大温度
    private long maxTemp;

    //最小温度
    private long minTemp;

    //天气状况
    private int weather;

    public long getMaxTemp() {
        return maxTemp;
    }

    public long getMinTemp() {
        return minTemp;
    }

    public int getWeather() {
        return weather;
    }

    public String getCity() {
        return city;
    }

    public void setMaxTemp(long maxTemp) {
        this.maxTemp = maxTemp;
    }

    public void setMinTemp(long minTemp) {
        this.minTemp = minTemp;
    }

    public void setWeather(int weather) {
        this.weather = weather;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
