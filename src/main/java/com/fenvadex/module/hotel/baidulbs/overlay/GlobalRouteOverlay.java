package com.fenvadex.module.hotel.baidulbs.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A route abroad given by its points (from the hotel back end's path plan), shown on the map.
 */
public class GlobalRouteOverlay extends OverlayManager {
    private final List<LatLng> points = new ArrayList<>();

    public GlobalRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    /** Sets the route's points. */
    public void i(List<LatLng> points) {
        this.points.clear();
        if (points != null) {
            this.points.addAll(points);
        }
    }

    public List<LatLng> getPoints() {
        return points;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        return new ArrayList<>();
    }
}
