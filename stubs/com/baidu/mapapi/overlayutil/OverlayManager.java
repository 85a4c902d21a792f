// Stand-in for the Baidu map SDK's com.baidu.mapapi.overlayutil.OverlayManager (the Baidu map SDK is not served). The route overlays of the SDK's samples:
// the route's markers on the map model; there is nothing to draw or zoom.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
    protected final BaiduMap baiduMap;
    private final List<Overlay> overlays = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public abstract List<OverlayOptions> getOverlayOptions();

    /**
     * Adds the overlays; false when there is nothing to show.
     */
    public final boolean addToMap() {
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions();
        if (baiduMap == null || options == null || options.isEmpty()) {
            return false;
        }
        for (OverlayOptions option : options) {
            overlays.add(baiduMap.addOverlay(option));
        }
        return true;
    }

    public final void removeFromMap() {
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        overlays.clear();
    }

    public void zoomToSpan() {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
