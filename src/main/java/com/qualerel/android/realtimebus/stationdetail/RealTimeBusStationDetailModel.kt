/*
 * Builds the station-detail model from a Station, with one Item per entry of its lineList, each
 * wrapping a RoutePlanningDetailModel.Line filled from that line and the station. lineParams and
 * withRunning both build keys through the same key function, so a running-bus answer for the
 * params sent matches back to its line. withRunning writes into the existing Line objects and
 * returns the same model.
 */
package com.qualerel.android.realtimebus.stationdetail

import com.qualerel.android.realtimebus.linedetail.RealTimeRunningBusModel
import com.qualerel.android.realtimebus.linedetail.data.entity.res.RealTimeBusRunningResBody
import com.qualerel.android.realtimebus.switchstation.data.entity.res.Station
import com.qualerel.android.routeplanning.detail.RoutePlanningDetailModel

/**
 * 站点详情：站点和经过它的各条线路
 */
class RealTimeBusStationDetailModel(val station: Station, val items: List<Item>) {

    /**
     * A null line adds no entry to lineParams and never gets a bus.
     */
    class Item(val line: RoutePlanningDetailModel.Line?)

    /**
     * 各线路的实时参数，与 [withRunning] 的匹配键相同
     */
    val lineParams: List<String>
        get() = items.mapNotNull { it.line }.map { key(it.lineId, it.stationId, it.direction) }

    /**
     * 把每班车挂到线路、站点、方向都相同的线路上；没有车的线路不变
     */
    fun withRunning(body: RealTimeBusRunningResBody): RealTimeBusStationDetailModel {
        // associateBy keeps the last entry for a repeated key, so at most one bus remains per
        // line, station and direction.
        val running = body.realTimeList.orEmpty().associateBy {
            key(it.lineId, it.stationId, it.direction.toString())
        }
        items.forEach { item ->
            item.line?.let { line ->
                running[key(line.lineId, line.stationId, line.direction)]?.let { line.runningBusModel = RealTimeRunningBusModel(it) }
            }
        }
        // This is the same instance, so the model passed to onErrorReturnItem and this result are
        // one object.
        return this
    }

    companion object {

        fun from(station: Station): RealTimeBusStationDetailModel {
            val items = station.lineList.orEmpty().map {
                Item(RoutePlanningDetailModel.Line(it.lineName ?: "", false).also { m ->
                    m.line = it
                    m.lineId = it.lineId
                    // A line without its own stationId takes the station's, so its key still names
                    // this station.
                    m.stationId = it.stationId ?: station.stationId
                    // Calling toString on the nullable Int stores an absent direction as the text
                    // "null".
                    m.direction = it.direction.toString()
                    m.endStationName = it.endStationName
                    m.currentStationName = station.stationName
                })
            }
            return RealTimeBusStationDetailModel(station, items)
        }

        /**
         * Null ids become empty strings, and a null direction becomes "null": key(null, "S1",
         * null) gives ",S1,null".
         */
        private fun key(lineId: String?, stationId: String?, direction: String?): String =
            RealTimeBusStationDetailViewModel.toRealTimeLineParams(lineId.orEmpty(), stationId.orEmpty(), direction.toString())
    }
}
