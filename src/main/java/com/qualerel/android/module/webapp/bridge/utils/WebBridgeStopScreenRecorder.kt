/*
 * Stops recording on the shared ScreenRecorderUtil instance and forwards whatever result map it
 * reports to the web page through callBack. No params are read from the call.
 */
package com.qualerel.android.module.webapp.bridge.utils

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.screenrecorder.ScreenRecorderUtil
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper

/**
 * 结束录屏
 *
 */
@TcBridge(func = "stop_screen_recorder",obj = "_tc_ntv_util")
class WebBridgeStopScreenRecorder : BaseBridgeFun() {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        if (PatchProxy.proxy(arrayOf(h5CallContent, callBack), this, changeQuickRedirect, false, 30633, arrayOf(H5CallContentWrapper::class.java, BridgeCallBack::class.java), Void.TYPE).isSupported) {
            return
        }
        // The context must be a BaseActivity, since this hard cast throws otherwise. The same
        // singleton used to start recording receives the stop.
        ScreenRecorderUtil.getInstance().stopRecording(env.context as BaseActivity, object : ScreenRecorderUtil.Callback() {
            // Stopping has no permission step, so this callback is left empty.
            override fun onPermissionGranted() {}
            override fun onResult2(map: Map<*, *>) {
                // When PatchProxy reports the call as supported, a patch has handled it and the
                // map is not forwarded here.
                if (PatchProxy.proxy(arrayOf<Any>(map), this, changeQuickRedirect, false, 30634, arrayOf<Class<*>>(Map::class.java), Void.TYPE).isSupported) {
                    return
                }
                callBack.onResult(h5CallContent, map)
            }
        })
    }
}
