/*
 * Bundles the player's context and lifecycle owner; the view type defaults to GL_SURFACE_VIEW, and
 * every field can be reassigned after construction.
 */
package com.velralio.android.hotelcontainer.alphavideoplayer.model

import android.content.Context
import androidx.lifecycle.LifecycleOwner

class Configuration(var context: Context, var lifecycleOwner: LifecycleOwner) {

    /** 视频播放控件类型 */
    var viewType: AlphaVideoViewType = AlphaVideoViewType.GL_SURFACE_VIEW

}
