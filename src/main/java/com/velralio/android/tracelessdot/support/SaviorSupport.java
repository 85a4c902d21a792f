package com.velralio.android.tracelessdot.support;

/**
 * 配置一些和业务代码相关的类
 */
public interface SaviorSupport {

    /**
     * 是否已登录
     */
    boolean isLogin();

    /**
     * 获取登录用户Id
     */
    String getMemberId();

    /**
     * 获取国家信息
     */
    String getCountry();

    /**
     * 获取省份信息
     */
    String getProvince();

    /**
     * 获取城市信息
     */
    String getCity();

    /**
     * 获取县城区信息
     */
    String getCounty();

    /**
     * 获取街道信息
     */
    String getStreet();

    /**
     * 获取城市ID
     */
    String getCityId();

    /**
     * 获取纬度
     */
    double getLatitude();

    /**
     * 获取经度
     */
    double getLongitude();

    /**
     * 获取设备Id
     */
    String getDeviceId();
}
