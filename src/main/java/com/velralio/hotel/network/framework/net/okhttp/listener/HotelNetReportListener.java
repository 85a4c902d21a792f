package com.velralio.hotel.network.framework.net.okhttp.listener;

import com.alibaba.fastjson.JSONObject;

/**
 * Receives the log of each finished request.
 */
public interface HotelNetReportListener {

    void report(JSONObject log);
}
