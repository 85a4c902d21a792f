/*
 * Shows a toast at the top of the screen for an H5 page. call parses the param as a
 * TopToastEntity, binds it to a new TopToastPopWindow together with a lambda, and shows the
 * window. When the window invokes the lambda, the page receives its plugin and tag names but no
 * tagname or data.
 */
package com.qualerel.android.module.webapp.bridge.utils

import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper
import com.qualerel.widget.toast.TopToastPopWindow
import com.qualerel.widget.toast.entity.TopToastEntity

@TcBridge(obj = "_tc_ntv_util", func = "show_top_toast")
class WebBridgeTopToast : BaseBridgeFun() {
    override fun call(h5CallContent: H5CallContentWrapper?, callBack: BridgeCallBack?) {
        // A null request returns at once, so no toast appears and no callback is made.
        if (h5CallContent == null) return
        val h5CallContentObject = h5CallContent.getH5CallContentObject(TopToastEntity::class.java)
        val topToastPopWindow = TopToastPopWindow(env.context)
        topToastPopWindow.bindView(h5CallContentObject.param as TopToastEntity) {
            callBack?.onResult(
                h5CallContentObject.CBPluginName,
                h5CallContentObject.CBTagName,
                null,
                null
            )
        }
        // show runs after bindView, so the window is displayed already bound to the entity.
        topToastPopWindow.show()
    }
}
