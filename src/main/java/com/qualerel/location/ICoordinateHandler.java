package com.qualerel.location;

import com.qualerel.location.entity.CoordType;
import com.qualerel.location.entity.LbsPoint;

/**
 * Turns a located point of the given type into the coordinates the app shows; null keeps the
 * located ones.
 */
public interface ICoordinateHandler {

    LbsPoint handleCoordinate(double lat, double lng, CoordType type);
}
