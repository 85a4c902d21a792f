/*
 * Vibrates the device for 200 milliseconds when an H5 page calls vibrate. The request content is
 * ignored and the callback is never invoked, so the page gets no result.
 */
package com.qualerel.android.module.webapp.bridge.utils

import android.content.Context
import android.os.Vibrator
import com.velralio.base.BaseApplication
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper

@TcBridge(obj = "_tc_ntv_util", func = "vibrate")
class WebBridgeVibrate : BaseBridgeFun() {
    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        // The Vibrator comes from BaseApplication's context, not from env.context.
        val vibrator: Vibrator =
            BaseApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(200)
    }
}
