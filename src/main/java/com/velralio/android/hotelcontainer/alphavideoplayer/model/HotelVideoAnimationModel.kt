package com.velralio.android.hotelcontainer.alphavideoplayer.model

import java.io.Serializable

/**
 * 视频动效数据结构
 *
 */
data class HotelVideoAnimationModel constructor(val videoMessage: VideoMessage) :Serializable {

}
