/*
 * Serializable holder for three required, non-null VideoInfo values: videoInfo, gatVideoInfo and
 * interVideoInfo.
 */
package com.velralio.android.hotelcontainer.alphavideoplayer.model

import java.io.Serializable

data class ListPage constructor(
        val videoInfo: VideoInfo,
        val gatVideoInfo: VideoInfo,
        val interVideoInfo: VideoInfo
) : Serializable {
}
