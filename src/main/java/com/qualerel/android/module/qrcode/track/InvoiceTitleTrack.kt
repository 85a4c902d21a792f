/*
 * Sends a tracking event for a QR scan error, with the error code serialized to JSON as the
 * payload.
 */
package com.qualerel.android.module.qrcode.track

import android.content.Context

import com.velralio.track.TrackTool
import com.velralio.track.entity.TrackEntity
import com.qualerel.lib.core.encode.json.JsonHelper

object InvoiceTitleTrack: TrackTool {
    private const val trackEventId: String = "cvg2021_apppublic_qrcode_t"

    /**
     * This is a member extension, so it can be called only with InvoiceTitleTrack in scope, for
     * example inside with(InvoiceTitleTrack).
     */
    fun Context.trackScanError(error: Int) {
        track(
            TrackEntity(trackEventId, "qr_code_error", "扫码异常",
                JsonHelper.getInstance().toJson(QrCodeTrackEntity(error = error))
            ))
    }
}
