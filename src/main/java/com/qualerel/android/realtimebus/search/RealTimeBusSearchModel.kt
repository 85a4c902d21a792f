/*
 * Builds the search page's rows, either from a search response or from stored history. Each row
 * built here is a RealTimeBusSearchItemModel with exactly one of line, station or poi set, and it
 * keeps the keyword for highlighting. LineItem and PoiItem wrap response objects, and LineItem
 * turns null names into empty text.
 */
package com.qualerel.android.realtimebus.search

import com.qualerel.android.realtimebus.search.data.entity.RealTimeBusSearchHistoryEntity
import com.qualerel.android.realtimebus.search.data.entity.res.RealTimeBusSearchResBody
import com.qualerel.android.realtimebus.stationdetail.data.entity.res.Line
import com.qualerel.android.realtimebus.switchstation.StationItemModel
import com.qualerel.android.realtimebus.switchstation.data.entity.res.Station
import com.qualerel.android.routeplanning.poisearch.data.entity.res.Poi

/**
 * 搜索页的列表：搜索结果（线路、站点、地点依次排列），或关键字为空时的搜索历史
 */
class RealTimeBusSearchModel(val keyword: String, val items: List<RealTimeBusSearchItemModel>) {

    class LineItem(val line: Line) {
        val name: String
            get() = line.lineName ?: ""

        val endStationName: String
            get() = line.endStationName ?: ""
    }

    class PoiItem(val poi: Poi)

    companion object {

        fun fromResult(keyword: String, body: RealTimeBusSearchResBody): RealTimeBusSearchModel {
            val items = arrayListOf<RealTimeBusSearchItemModel>()
            // Null lists count as empty; the order is all lines, then all stations, then all
            // places, each in response order.
            body.lineList.orEmpty().forEach { items.add(item(keyword).apply { line = LineItem(it) }) }
            body.stationList.orEmpty().forEach { items.add(item(keyword).apply { station = StationItemModel(it) }) }
            body.poiList.orEmpty().forEach { items.add(item(keyword).apply { poi = PoiItem(it) }) }
            return RealTimeBusSearchModel(keyword, items)
        }

        /**
         * 最近选过的排在最前
         */
        fun fromHistory(history: List<RealTimeBusSearchHistoryEntity>): RealTimeBusSearchModel {
            // reversed puts the last stored entry first.
            val items = history.reversed().map {
                item("").apply {
                    // Any type other than TYPE_LINE is rebuilt as a station row.
                    if (it.type == RealTimeBusSearchItemModel.TYPE_LINE) {
                        // The direction is parsed back from text, and a non-numeric value becomes
                        // null.
                        line = LineItem(Line(it.id, it.name, null, it.direction?.toIntOrNull(), null))
                    } else {
                        station = StationItemModel(Station(it.id, it.name, null, null, null))
                    }
                }
            }
            // An empty keyword means rows show their names without highlighting.
            return RealTimeBusSearchModel("", items)
        }

        private fun item(keyword: String) = RealTimeBusSearchItemModel().apply { this.keyword = keyword }
    }
}
