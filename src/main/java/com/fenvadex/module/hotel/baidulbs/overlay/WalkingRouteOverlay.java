package com.fenvadex.module.hotel.baidulbs.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.WalkingRouteLine;

/**
 * The hotel map's walking route on the map: the map SDK's overlay of the line that k hands it.
 */
public class WalkingRouteOverlay extends com.baidu.mapapi.overlayutil.WalkingRouteOverlay {
    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    /** Sets the route line to show. */
    public void k(WalkingRouteLine routeLine) {
        setData(routeLine);
    }
}
