package com.velralio.android.hotelcontainer.alphavideoplayer.model

import java.io.Serializable

/**
 * One list-page animation video as the hotel config names it: its file (net address, bucket and
 * name), the days it shows in (yyyy-MM-dd), whether it was shown, and where it was saved.
 */
data class VideoInfo(
    var videoName: String? = null,
    var netAddress: String? = null,
    var bucket: String? = null,
    var beginTime: String? = null,
    var endTime: String? = null,
    var isHaveDisplayed: Boolean? = false,
    var videoPath: String? = null
) : Serializable
