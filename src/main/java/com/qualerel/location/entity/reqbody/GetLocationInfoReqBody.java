package com.qualerel.location.entity.reqbody;

import com.qualerel.location.provider.LocationProvider;

import java.io.Serializable;

/**
 * 反向地址解析
 */
public class GetLocationInfoReqBody implements Serializable {
    // 必选参数
    // 业务
    public String bizType = "mobileframework";
    // 应用标识
    public String clientType = "13";
    // 设备ID
    public String uuid = LocationProvider.getInstance().getDeviceId();
    // 纬度
    public String lat;
    // 经度
    public String lon;
    // 半径
    public String radius = "1000";
    // 获取附近POI信息, 0代表不获取，1代表获取
    public String getPoi = "1";
    // 地图类型选择
    public String strategyChoice = "4";
    // 坐标系
    public String coordtype = "bd-09";
    // 城市ID
    public String cityId;
    // 城市名称
    public String cityName;
}
