/*
 * Registers the outer "details" route with the same behaviour as the hotelDetail target it
 * extends.
 */
package com.fenvadex.module.hotel.route.interceptor;

import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;

@Router(module = "details", project = "hotel", visibility = Visibility.OUTER)
public class HotelDetailAManualTarget extends HotelDetailManualTarget {
}
