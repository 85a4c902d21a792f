/*
 * Converts a location fix into the Baidu map coordinate system. When the Baidu conversion fails,
 * it falls back to local converters chosen by the source coordinate type.
 */
package com.qualerel.android.initializer.app.lbs;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.qualerel.location.CoordConverter;
import com.qualerel.location.ICoordinateHandler;
import com.qualerel.location.entity.CoordType;
import com.qualerel.location.entity.LbsPoint;

public class CoordinateHandler implements ICoordinateHandler {
    @Override
    public LbsPoint handleCoordinate(double lat, double lng, CoordType type) {
        LatLng point = new LatLng(lat, lng);
        LatLng baidu = null;
        try {
            // Any exception from the SDK is swallowed, which leaves baidu null so the type-based
            // fallback runs.
            baidu = new CoordinateConverter().from(CoordinateConverter.CoordType.COMMON).coord(point).convert();
        } catch (Exception e) {
        }

        if (baidu != null) {
            return new LbsPoint(baidu.latitude, baidu.longitude);
        } else {
            // The SDK call above always treats its input as COMMON, so type only matters on this
            // fallback path.
            if (type == CoordType.GCJ02) {
                return CoordConverter.convertGcj02(lat, lng);
            } else if (type == CoordType.WGS84) {
                return CoordConverter.convertWgs84(lat, lng);
            } else {
                return new LbsPoint(lat, lng);
            }
        }
    }
}
