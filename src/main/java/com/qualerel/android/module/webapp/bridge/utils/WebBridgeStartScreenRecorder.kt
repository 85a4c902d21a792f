/*
 * Starts screen recording for a web page in two stages, both driven through ScreenRecorderUtil.
 * First it asks for recording permissions. Once they are granted, it stores the page's params on
 * the shared instance and registers an activity-result callback to get a request code. It then
 * starts capture under that code. The capture result returns through onCaptureResult to the inner
 * callback, which forwards its map to the page. The outer callback's onResult2 forwards any map
 * reported during the permission step.
 */
package com.qualerel.android.module.webapp.bridge.utils

import android.content.Intent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.screenrecorder.ScreenRecorderUtil
import com.qualerel.android.module.webapp.entity.utils.params.ScreenRecorderParamsObject
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper
import java.util.HashMap

/**
 * 开始录屏
 *
 */
@TcBridge(func = "start_screen_recorder",obj = "_tc_ntv_util")
class WebBridgeStartScreenRecorder : BaseBridgeFun() {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        if (PatchProxy.proxy(arrayOf(h5CallContent, callBack), this, changeQuickRedirect, false, 30628, arrayOf(H5CallContentWrapper::class.java, BridgeCallBack::class.java), Void.TYPE).isSupported) {
            return
        }
        val h5CallContentObject = h5CallContent.getH5CallContentObject(ScreenRecorderParamsObject::class.java)
        // The context must be a BaseActivity, since this hard cast throws otherwise.
        val activity = env.context as BaseActivity
        // The typed param goes to JSON and back so it reaches setParams as a plain HashMap.
        val paramMap = JsonHelper.getInstance().fromJson(JsonHelper.getInstance().toJson(h5CallContentObject.param), HashMap::class.java)
        ScreenRecorderUtil.requestRecordingPermissions(activity, object : ScreenRecorderUtil.Callback() {
            override fun onPermissionGranted() {
                if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30630, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    return
                }
                // This second callback serves the capture stage. Its onPermissionGranted is empty
                // because permission was already granted.
                val callback = object : ScreenRecorderUtil.Callback() {
                    override fun onPermissionGranted() {}
                    override fun onResult2(map: Map<*, *>) {
                        if (PatchProxy.proxy(arrayOf<Any>(map), this, changeQuickRedirect, false, 30632, arrayOf<Class<*>>(Map::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        callBack.onResult(h5CallContent, map)
                    }
                }
                // The params are set before startCapture, so the recorder has them when capture
                // begins.
                ScreenRecorderUtil.getInstance().setParams(paramMap)
                // 注册页面结果回调，得到的请求码用于启动录屏授权
                val requestCode = env.addActivityResultCallback { code: Int, resultCode: Int, data: Intent? ->
                    if (PatchProxy.proxy(arrayOf<Any?>(activity, callback, code, resultCode, data), null, changeQuickRedirect, true, 30631, arrayOf<Class<*>>(BaseActivity::class.java, callback.javaClass, Integer.TYPE, Integer.TYPE, Intent::class.java), Void.TYPE).isSupported) {
                        return@addActivityResultCallback
                    }
                    // The result code and Intent data go back to ScreenRecorderUtil together with
                    // the same activity and inner callback.
                    ScreenRecorderUtil.getInstance().onCaptureResult(activity, resultCode, data, callback)
                }
                // The request code must be registered before capture starts, because the capture
                // result comes back under that code.
                ScreenRecorderUtil.getInstance().startCapture(activity, requestCode, callback)
            }

            // Maps reported during the permission step go straight back to the page.
            override fun onResult2(map: Map<*, *>) {
                if (PatchProxy.proxy(arrayOf(map), this, changeQuickRedirect, false, 30629, arrayOf(MutableMap::class.java), Void.TYPE).isSupported) {
                    return
                }
                callBack.onResult(h5CallContent, map)
            }
        })
    }
}
