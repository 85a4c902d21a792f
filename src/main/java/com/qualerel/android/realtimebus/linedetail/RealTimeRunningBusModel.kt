/*
 * Turns the nearest vehicle's station count and minutes into the line's running text.
 */
package com.qualerel.android.realtimebus.linedetail

import com.qualerel.android.realtimebus.linedetail.data.entity.res.RealInformation

/**
 * 线路最近一班车的展示
 */
class RealTimeRunningBusModel(val realInformation: RealInformation?) {

    /**
     * 0 站为"即将到站"（还要几分钟的为"约5分钟"），否则如"还有3站 约5分钟"；没有分钟数时只有站数
     */
    val runningTxt: String
        get() {
            // A null realInformation or stationCount gives the no-vehicle text. Example: count 0
            // with 4 minutes gives 约4分钟, and count 2 with no minutes gives 还有2站.
            val count = realInformation?.stationCount ?: return "暂无车辆信息"
            val minutes = realInformation.arriveMinutes
            // 0 站：车在本站或即将发车
            if (count <= 0) return if (minutes == null || minutes <= 1) "即将到站" else "约${minutes}分钟"
            return if (minutes == null) "还有${count}站" else "还有${count}站 约${minutes}分钟"
        }
}
