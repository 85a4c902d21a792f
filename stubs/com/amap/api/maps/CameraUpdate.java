// Stands in for the AMap (Gaode) 3D map SDK (not served): no map engine; the map keeps what the app sets on it.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/** A move of the map's camera to a position. */
public class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
