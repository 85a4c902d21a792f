/*
 * Gives a Station's list-row text, read anew on each get, and a missing name shows as empty.
 */
package com.qualerel.android.realtimebus.switchstation

import com.qualerel.android.realtimebus.switchstation.data.entity.res.Station

/**
 * 站点列表项：站名和经过的线路名（两个方向的同一线路只列一次，以"、"连接）
 */
class StationItemModel(val station: Station) {

    val name: String
        get() = station.stationName ?: ""

    /**
     * Lines without a name are dropped, so 1路, 1路, 2路 gives "1路、2路".
     */
    val lineNames: String
        get() = station.lineList.orEmpty().mapNotNull { it.lineName }.distinct().joinToString("、")
}
