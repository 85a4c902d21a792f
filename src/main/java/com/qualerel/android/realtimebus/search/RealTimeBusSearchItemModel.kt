/*
 * Holds one search result row, with a keyword and a nullable station, line and poi. The has flags
 * come only from whether each of these is null, and type turns them into a single constant.
 */
package com.qualerel.android.realtimebus.search

import com.qualerel.android.realtimebus.switchstation.StationItemModel

class RealTimeBusSearchItemModel {
    var keyword: String? = null

    val hasStation: Boolean
        get() = station != null

    var station: StationItemModel? = null

    val hasLine: Boolean
        get() = line != null

    var line: RealTimeBusSearchModel.LineItem? = null

    val hasPoi: Boolean
        get() = poi != null

    var poi: RealTimeBusSearchModel.PoiItem? = null

    // Line takes precedence over station, station over poi
    val type: Int
        get() {
            if (hasLine) {
                return TYPE_LINE
            }
            if (hasStation) {
                return TYPE_STATION
            }
            if (hasPoi) {
                return TYPE_POI
            }
            // Reached only when line, station and poi are all null, and keyword has no effect on
            // the type.
            return TYPE_NONE
        }

    companion object {
        const val TYPE_NONE: Int = 0
        const val TYPE_LINE: Int = 1
        const val TYPE_STATION: Int = 2
        const val TYPE_POI: Int = 3
    }
}
