/*
 * Reports an initialization failure as a page event under a fixed category, event name and action,
 * with the failure code serialized to JSON as the payload.
 */
package com.qualerel.turing.track

import android.content.Context
import androidx.annotation.Keep
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.track.Track

object TuringTrack {
    private const val TRACK_CATEGORY = "turingsdk_2023"

    private const val INIT_ERROR_EVENT = "turinginiterror"
    private const val INIT_ACTION = "init"

    fun reportInitError(context: Context, code: Int) {
        Track.getInstance(context).trackPageEvent("", TRACK_CATEGORY, INIT_ERROR_EVENT, INIT_ACTION, JsonHelper.getInstance().toJson(TuringTrackEntity(code)))
    }

    @Keep
    data class TuringTrackEntity(
        val code: Int
    )
}
