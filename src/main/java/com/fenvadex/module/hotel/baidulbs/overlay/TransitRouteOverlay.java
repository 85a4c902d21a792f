package com.fenvadex.module.hotel.baidulbs.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.TransitRouteLine;

/**
 * The hotel map's transit route on the map: the map SDK's overlay of the line that k hands it.
 */
public class TransitRouteOverlay extends com.baidu.mapapi.overlayutil.TransitRouteOverlay {
    public TransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    /** Sets the route line to show. */
    public void k(TransitRouteLine routeLine) {
        setData(routeLine);
    }
}
