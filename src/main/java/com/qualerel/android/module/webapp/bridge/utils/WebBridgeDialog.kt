/*
 * Shows or hides the loading indicator of the hosting page when a web page asks. The call reads
 * isShow and, if the environment context is a WebViewActivity, goes to one of two helpers that
 * drive its uiController. Nothing is ever sent back through callBack.
 */
package com.qualerel.android.module.webapp.bridge.utils

import android.util.Log
import com.qualerel.android.module.webapp.WebViewActivity
import com.qualerel.android.module.webapp.entity.utils.params.WebViewDialogParamsObject
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper

@TcBridge(func = "show_or_close_loading", obj = "_tc_ntv_util")
class WebBridgeDialog : BaseBridgeFun() {

    private fun dismissLoadingDialog(activity: WebViewActivity) {
        activity.uiController?.showFinish()
    }

    private fun showLoadingDialog(activity: WebViewActivity) {
        activity.uiController?.showLoading()
    }

    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        val params = h5CallContent.getH5CallContentObject(WebViewDialogParamsObject::class.java).param
                ?: return
        val status = params.isShow
        val ctx = env.context
        Log.d("WebBridgeDialog", "isShow =$status,context is$ctx ")
        when (ctx) {
            is WebViewActivity -> if (status == 1) {
                showLoadingDialog(ctx)
            } else {
                dismissLoadingDialog(ctx)
            }
            else -> {

            }
        }
    }
}
