package com.fenvadex.module.hotel.route.interceptor;

import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;

/**
 * TC URL 路由 - 跳转协议对接: 附近
 *
 */
@Router(module = "nearby", project = "hotel", visibility = Visibility.OUTER)
public class HotelSearchAManualTarget extends HotelSearchManualTarget {

}
