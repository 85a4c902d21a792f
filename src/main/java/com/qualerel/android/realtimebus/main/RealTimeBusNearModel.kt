package com.qualerel.android.realtimebus.main

import com.qualerel.android.realtimebus.main.data.entity.res.RealTimeBusNearResBody
import com.qualerel.android.routeplanning.detail.RoutePlanningDetailModel

/**
 * 附近站点：经过的线路（带最近一班车）、距离和站名
 */
class RealTimeBusNearModel(
    val items: List<RoutePlanningDetailModel.Line>,
    val body: RealTimeBusNearResBody,
    val distanceTxt: String,
    val stationName: String
)
