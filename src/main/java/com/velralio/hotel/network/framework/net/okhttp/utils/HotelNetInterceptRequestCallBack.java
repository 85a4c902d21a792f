package com.velralio.hotel.network.framework.net.okhttp.utils;

/**
 * Answer of the optimal-host lookup: the router's JSON, or null when there is none.
 */
public interface HotelNetInterceptRequestCallBack {

    void callback(String data);
}
