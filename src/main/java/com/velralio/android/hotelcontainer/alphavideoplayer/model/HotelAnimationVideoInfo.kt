/*
 * Immutable width and height pair, set once by the constructor and read only through the explicit
 * getters.
 */
package com.velralio.android.hotelcontainer.alphavideoplayer.model

/**
 * 动效视频的宽高配置
 *
 */
class HotelAnimationVideoInfo
{
    private  val  width :Int
    private  val height :Int

    // Stores both values as given, so zero or negative sizes pass through.
    constructor(videoWidth : Int, videoHeight : Int) {
        this.width  = videoWidth
        this.height = videoHeight
    }

    fun getWidth():Int
    {
        return width
    }

    fun getHeight():Int
    {
        return height
    }
}
