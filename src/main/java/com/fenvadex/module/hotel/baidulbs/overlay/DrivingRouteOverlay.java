package com.fenvadex.module.hotel.baidulbs.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

/**
 * The hotel map's driving route on the map: the map SDK's overlay of the line that k hands it.
 */
public class DrivingRouteOverlay extends com.baidu.mapapi.overlayutil.DrivingRouteOverlay {
    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    /** Sets the route line to show. */
    public void k(DrivingRouteLine routeLine) {
        setData(routeLine);
    }
}
