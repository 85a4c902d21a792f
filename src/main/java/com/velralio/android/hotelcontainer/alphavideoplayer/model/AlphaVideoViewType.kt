/*
 * Lists the two GL-based view kinds a player can draw into.
 */
package com.velralio.android.hotelcontainer.alphavideoplayer.model

/**
 * 视频播放控件类型
 *
 */
enum class AlphaVideoViewType {
    GL_TEXTURE_VIEW,
    GL_SURFACE_VIEW
}
