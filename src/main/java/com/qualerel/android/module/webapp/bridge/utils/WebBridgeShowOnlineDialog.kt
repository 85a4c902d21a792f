/*
 * Opens an OnlineCustomDialog for a page's show_online_dialog call. The dialog is built from the
 * project and page tags in the parameters. It also gets the resource, order and order serial ids
 * when those are non-empty, plus the replaceMap as extra params, and is then shown. Its error
 * listener only writes a log line, and callBack is never invoked, so the page gets no result in
 * either case.
 */
package com.qualerel.android.module.webapp.bridge.utils

import android.app.Activity
import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.module.onlinecustom.OnlineCustomDialog
import com.qualerel.android.module.webapp.entity.utils.params.ShowOnlineDialogParamsObject
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper
import com.qualerel.utils.LogCat

@TcBridge(func = "show_online_dialog", obj = "_tc_ntv_util")
class WebBridgeShowOnlineDialog : BaseBridgeFun() {

    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        if (PatchProxy.proxy(arrayOf<Any>(h5CallContent, callBack), this, changeQuickRedirect, false, 30619, arrayOf(H5CallContentWrapper::class.java, BridgeCallBack::class.java), Void.TYPE).isSupported) {
            return
        }
        // Without parameters nothing is shown.
        val paramsObject = h5CallContent.getH5CallContentObject(ShowOnlineDialogParamsObject::class.java).param

        paramsObject?.let {
            // The context is cast to Activity, which throws for any other kind of context.
            // projectgTag and pageTag are passed as given.
            val onlineCustomDialog = OnlineCustomDialog(env.context as Activity, it.projectgTag, it.pageTag)

            // Empty or null ids are left unset instead of being passed on as blanks.
            if (!TextUtils.isEmpty(it.resourceId)) {
                onlineCustomDialog.setResourceId(it.resourceId)
            }
            if (!TextUtils.isEmpty(it.orderId)) {
                onlineCustomDialog.setOrderId(it.orderId)
            }
            if (!TextUtils.isEmpty(it.orderSerialId)) {
                onlineCustomDialog.setOrderSerialId(it.orderSerialId)
            }
            // The replaceMap is passed on every call, whether or not it is null.
            onlineCustomDialog.setExtraParams(it.replaceMap)
            // On a dialog error only a log line is written, unless a supporting patch replaces it.
            onlineCustomDialog.setErrorListener {
                if (!PatchProxy.proxy(arrayOf<Any>(), null, changeQuickRedirect, true, 30620, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    LogCat.info("wrn utils cb", "onlineCustomDialog  err cb")
                }
            }
            // show is called last, so all the settings are in place before the dialog appears.
            onlineCustomDialog.show()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
