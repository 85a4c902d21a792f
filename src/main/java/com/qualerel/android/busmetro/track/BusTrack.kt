/*
 * Sends ride code page tracking events under one fixed page id, with action and label text taken
 * from a BusTrackLabel.
 */
package com.qualerel.android.busmetro.track

import android.content.Context
import com.velralio.track.TrackTool
import com.velralio.track.entity.TrackEntity

/**
 * 乘车码页埋点，事件值为当前城市code
 */
object BusTrack : TrackTool {

    private const val pageId: String = "cvg2021_apppublic_busmetro"

    @JvmStatic
    fun track(context: Context, cityCode: String, label: BusTrackLabel) {
        // Each event carries the page name BusMetroQrCodeFragment, whoever calls.
        context.track("BusMetroQrCodeFragment", TrackEntity(pageId, label.action, label.label, cityCode))
    }
}
