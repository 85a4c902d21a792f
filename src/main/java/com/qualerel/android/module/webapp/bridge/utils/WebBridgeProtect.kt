/*
 * Lets a web page switch screenshot blocking for its host Activity by setting or clearing
 * FLAG_SECURE on the window, then reports the outcome through the bridge callback. Only "0" and
 * "1" change the window; any other value gets an error reply and leaves the flags untouched.
 */
package com.qualerel.android.module.webapp.bridge.utils

import android.app.Activity
import android.view.WindowManager
import com.qualerel.android.module.webapp.entity.user.params.CommonParamsObject
import com.qualerel.android.module.webapp.entity.user.params.SafeProtectParamsObject
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper

/**
 * 防止截图
 * @url /_tc_ntv_util class="safe_protect"
 */
@TcBridge(obj = "_tc_ntv_util", func = "safe_protect")
class WebBridgeProtect : BaseBridgeFun() {

    override fun call(content: H5CallContentWrapper?, callback: BridgeCallBack?) {
        val h5Content = content?.getH5CallContentObject(SafeProtectParamsObject::class.java)
        // A missing param or isProtect falls back to "1", so a bare call clears FLAG_SECURE rather
        // than setting it.
        val isProtect = h5Content?.param?.isProtect ?: "1"
        if ("0" == isProtect) {
            val activity = env.context as Activity
            // Passing FLAG_SECURE as both value and mask sets only that bit and keeps the window's
            // other flags.
            activity.window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE)
            val res = CommonParamsObject()
            res.code = "0"
            val param = JsonHelper.getInstance().toJson(res)
            callback?.onResult(h5Content?.CBPluginName, h5Content?.CBTagName, h5Content?.param?.tagname, param)
        } else if ("1" == isProtect) {
            val activity = env.context as Activity
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            val res = CommonParamsObject()
            res.code = "0"
            val param = JsonHelper.getInstance().toJson(res)
            callback?.onResult(h5Content?.CBPluginName, h5Content?.CBTagName, h5Content?.param?.tagname, param)
        } else {
            val res = CommonParamsObject()
            // Code "1" with a message marks the value as not recognised, while both
            // window-changing branches reply with code "0".
            res.code = "1"
            res.msg = "无效的调用"
            val param = JsonHelper.getInstance().toJson(res)
            callback?.onResult(h5Content?.CBPluginName, h5Content?.CBTagName, h5Content?.param?.tagname, param)
        }
    }
}
