// Stand-in for the Baidu map SDK's com.baidu.mapapi.utils.route.RouteParaOption (the Baidu map SDK is not served). What the Baidu Map app is asked to plan.
package com.baidu.mapapi.utils.route;

import com.baidu.mapapi.model.LatLng;

public class RouteParaOption {
    public enum EBusStrategyType { bus_recommend_way, bus_time_first, bus_transfer_little, bus_walk_little, bus_no_subway }

    LatLng startPoint;
    LatLng endPoint;
    String endName;
    EBusStrategyType busStrategyType;

    public RouteParaOption startPoint(LatLng startPoint) {
        this.startPoint = startPoint;
        return this;
    }

    public RouteParaOption endPoint(LatLng endPoint) {
        this.endPoint = endPoint;
        return this;
    }

    public RouteParaOption endName(String endName) {
        this.endName = endName;
        return this;
    }

    public RouteParaOption busStrategyType(EBusStrategyType type) {
        this.busStrategyType = type;
        return this;
    }
}
