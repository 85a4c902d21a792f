// Stand-in for the AMap location SDK (com.amap.api.location), which no registry serves. Map data
// of the SDK covers mainland China; this tells it by the usual bounding box. Conversions to AMap's
// GCJ-02 go through the app's own CoordConverter.
package com.amap.api.location;

import android.content.Context;

import com.qualerel.location.CoordConverter;
import com.qualerel.location.entity.LbsPoint;

public class CoordinateConverter {
    public enum CoordType { BAIDU, GPS }

    private CoordType from;
    private DPoint point;

    public CoordinateConverter() {
    }

    public CoordinateConverter(Context context) {
    }

    public static boolean isAMapDataAvailable(double latitude, double longitude) {
        return longitude >= 72.004 && longitude <= 137.8347 && latitude >= 0.8293 && latitude <= 55.8271;
    }

    public CoordinateConverter from(CoordType type) {
        this.from = type;
        return this;
    }

    public CoordinateConverter coord(DPoint point) {
        this.point = point;
        return this;
    }

    /**
     * The point in GCJ-02: from BD-09 (BAIDU) directly, from WGS-84 (GPS) by way of BD-09.
     */
    public DPoint convert() throws Exception {
        if (from == null || point == null) {
            throw new IllegalArgumentException("type and point are required");
        }
        LbsPoint p = new LbsPoint(point.getLatitude(), point.getLongitude());
        if (from == CoordType.GPS) {
            p = CoordConverter.convertWgs84(p.lat, p.lon);
        }
        p = CoordConverter.convert(p.lat, p.lon);
        return new DPoint(p.lat, p.lon);
    }
}
