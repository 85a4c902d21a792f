/*
 * Shows a native toast with text from the web page. The toast is long only when type is exactly
 * "long" and short otherwise, and no result is sent back through callBack.
 */
package com.qualerel.android.module.webapp.bridge.utils

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.module.webapp.entity.utils.params.ShowToastParamsObject
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper
import com.qualerel.utils.ui.UiKit

/**
 * 此方法用于显示Toast提示
 * WebBridgeShowToast
 *
 */
@TcBridge(func = "show_toast",obj = "_tc_ntv_util")
class WebBridgeShowToast : BaseBridgeFun() {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        // When PatchProxy reports the call as supported, a patch has handled it and the toast code
        // below is skipped.
        if (PatchProxy.proxy(arrayOf(h5CallContent,callBack), this, changeQuickRedirect, false, 30627, arrayOf(H5CallContentWrapper::class.java, BridgeCallBack::class.java), Void.TYPE).isSupported) {
            return
        }
        val h5CallContentObject = h5CallContent.getH5CallContentObject(ShowToastParamsObject::class.java)
        // If the wrapper or its param is null, nothing is shown.
        if(h5CallContentObject != null ){
            val showToastParamsObject : ShowToastParamsObject? = h5CallContentObject.param
            if (showToastParamsObject != null) {
                // The comparison is case-sensitive, so "Long" or a null type gives a short toast.
                if ("long" == showToastParamsObject.type) {
                    UiKit.showLongToast(showToastParamsObject.showInfo, env.context)
                } else {
                    UiKit.showShortToast(showToastParamsObject.showInfo, env.context)
                }
            }
        }
    }
}
