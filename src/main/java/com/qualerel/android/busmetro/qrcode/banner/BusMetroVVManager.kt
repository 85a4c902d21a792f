/*
 * Owns the banner VV renderer under the id busmetro.
 */
package com.qualerel.android.busmetro.qrcode.banner

import android.app.Activity
import android.content.Context
import com.qualerel.vvupdate.VVRenderer

/**
 * 乘车码页横幅的 VV 渲染器；不在页面（Activity）中时没有渲染器
 */
class BusMetroVVManager(context: Context) {

    /**
     * Any other context, such as an application context, leaves this null.
     */
    val vvRenderer: VVRenderer? = (context as? Activity)?.let { VVRenderer(it, VV_ID) }

    companion object {
        const val VV_ID = "busmetro"
    }
}
