package com.velralio.android.hotelcontainer.alphavideoplayer.model

import java.io.Serializable

/**
 * The animation videos of the hotel config, per page.
 */
data class VideoMessage(val listPage: ListPage) : Serializable
