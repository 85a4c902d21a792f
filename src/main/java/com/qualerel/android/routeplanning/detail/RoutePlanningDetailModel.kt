/*
 * Holds the line model that route and station pages share. A Line is built with a name and a
 * checked flag, and callers fill in the remaining fields after construction.
 */
package com.qualerel.android.routeplanning.detail

import com.qualerel.android.realtimebus.linedetail.RealTimeRunningBusModel

/**
 * 路线详情的模型
 */
class RoutePlanningDetailModel {

    /**
     * 经过某站的一条线路（一个方向），以及开往该站的最近一班车
     */
    class Line(val name: String, var checked: Boolean) {
        var line: com.qualerel.android.realtimebus.stationdetail.data.entity.res.Line? = null
        var stationId: String? = null
        var lineId: String? = null
        var direction: String? = null
        var endStationName: String? = null
        var currentStationName: String? = null
        var goToEndStationTxt: String? = null
        /**
         * Null until a matching running bus is attached, as the station-detail model's withRunning
         * does.
         */
        var runningBusModel: RealTimeRunningBusModel? = null
    }
}
