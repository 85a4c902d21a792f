/*
 * Handles set_screen_brightness by writing the requested brightness into the window attributes of
 * the top activity from BaseAppInfoUtil, then reassigning them so the window applies the change;
 * nothing is returned.
 */
package com.qualerel.android.module.webapp.bridge.utils

import com.velralio.base.utils.BaseAppInfoUtil
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper
import com.qualerel.utils.annotation.NotProguard

@TcBridge(func = "set_screen_brightness", obj = "_tc_ntv_util")
class WebBridgeSetScreenBrightNess : BaseBridgeFun() {

    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        val params = h5CallContent.getH5CallContentObject(ScreenBrightParams::class.java).param
        if (params != null && BaseAppInfoUtil.getTopActivity() != null) {
            val ll = BaseAppInfoUtil.getTopActivity().window.attributes
            // The brightness is described as 0 to 1 and is copied as given, with no range check
            // here.
            ll.screenBrightness = params.brightness
            BaseAppInfoUtil.getTopActivity().window.attributes = ll
        }
    }

    @NotProguard
    data class ScreenBrightParams(
            /**
             * 0~1 屏幕亮度
             */
            val brightness: Float
    )
}
