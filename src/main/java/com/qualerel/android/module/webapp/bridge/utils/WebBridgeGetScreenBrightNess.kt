/*
 * Reports the top activity's screen brightness as a fraction of full brightness, rounded to one
 * decimal. The window's own screenBrightness is read first, and the system brightness setting is
 * used when the window has not overridden it. The value is wrapped in ScreenBrightResult and
 * returned through bridgeCallBack.
 */
package com.qualerel.android.module.webapp.bridge.utils

import android.provider.Settings
import android.view.WindowManager
import com.velralio.base.utils.BaseAppInfoUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper
import com.qualerel.utils.annotation.NotProguard

@TcBridge(
        func = "get_screen_brightness",
        obj = "_tc_ntv_util"
)
class WebBridgeGetScreenBrightNess : BaseBridgeFun() {
    /**
     * Reply body; brightness holds the one-decimal fraction computed in call.
     */
    @NotProguard
    data class ScreenBrightResult(val brightness: Float) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    @Suppress("DEPRECATION")
    override fun call(h5CallContentWrapper: H5CallContentWrapper, bridgeCallBack: BridgeCallBack) {
        if (PatchProxy.proxy(arrayOf(h5CallContentWrapper, bridgeCallBack), this, changeQuickRedirect, false, 30565, arrayOf(H5CallContentWrapper::class.java, BridgeCallBack::class.java), Void.TYPE).isSupported) {
            return
        }
        val layoutpars: WindowManager.LayoutParams = BaseAppInfoUtil.getTopActivity().window.attributes
        // A window that has not set its own brightness reports -1, which scales to -255 here and
        // selects the system setting below.
        var brightness = (layoutpars.screenBrightness * 255).toInt()
        //如果没有修改过，那么则直接读系统android.provider.Settings.System.SCREEN_BRIGHTNESS
        //注意如果系统处于自动调节背光的状态，那么得到的结果可能不是你所期望的
        if (brightness == -255) {
            try {
                // The system setting uses a 0 to 255 scale; if reading it throws, brightness stays
                // -255 and the result below becomes -1.0.
                brightness = Settings.System.getInt(BaseAppInfoUtil.getTopActivity().contentResolver, Settings.System.SCREEN_BRIGHTNESS)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Example: brightness 128 gives 128 / 255 * 10 ≈ 5.02, which rounds to 5, so the page
        // receives 0.5.
        val roundNum = Math.round(brightness / 255.0 * 10).toInt()
        val result = roundNum / 10f
        val bridgeResult = ScreenBrightResult(result)
        bridgeCallBack.onResult(h5CallContentWrapper, bridgeResult)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
