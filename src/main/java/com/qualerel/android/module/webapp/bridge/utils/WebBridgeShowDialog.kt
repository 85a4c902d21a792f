/*
 * Shows a native list dialog built from the entries a page passes to show_dialog, then reports the
 * chosen entry back. Each entry becomes a DialogBundle, and its jumpUrl is sorted by prefix into a
 * URI type. When the user picks an item, its fields are copied into a ShowInfoObject and sent
 * through callBack, so the page sees the same field names it sent.
 */
package com.qualerel.android.module.webapp.bridge.utils

import android.app.Activity
import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.module.webapp.entity.utils.params.ShowDialogParamsObject
import com.qualerel.android.module.webapp.entity.utils.params.ShowInfoObject
import com.qualerel.android.widget.dialog.list.ListDialogUtil
import com.qualerel.android.widget.dialog.list.model.DialogBundle
import com.qualerel.android.widget.dialog.list.model.URI
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper

/**
 * 显示弹窗
 */
@TcBridge(func = "show_dialog", obj = "_tc_ntv_util")
class WebBridgeShowDialog : BaseBridgeFun() {

    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        if (PatchProxy.proxy(arrayOf<Any>(h5CallContent, callBack), this, changeQuickRedirect, false, 30617, arrayOf(H5CallContentWrapper::class.java, BridgeCallBack::class.java), Void.TYPE).isSupported) {
            return
        }
        // If the parameter object or its list is null, the call ends with no dialog and no reply.
        val showList = h5CallContent.getH5CallContentObject(ShowDialogParamsObject::class.java).param?.showList ?: return

        // An empty list also shows nothing.
        if (showList.isNotEmpty()) {
            val temp = ArrayList<DialogBundle>()
            for (infoObject in showList) {
                val bundle = DialogBundle()
                var uriJumpUrl: URI
                // showTitle goes into the bundle's content and tagname into its title. The
                // selection callback maps them back the same way.
                bundle.content = infoObject.showTitle
                bundle.title = infoObject.tagname
                val jumpUrl = infoObject.jumpUrl
                // Entries with a null or empty jumpUrl are skipped, so they never appear in the
                // dialog.
                if (!TextUtils.isEmpty(jumpUrl)) {
                    // 0: 电话, 2: 回调, 1: H5链接
                    if (jumpUrl.startsWith("tel:")) {
                        // Type 0 keeps only the text after "tel:". For example, "tel:123" gives
                        // "123".
                        uriJumpUrl = URI(0, jumpUrl.substring(4, jumpUrl.length))
                    } else if (jumpUrl.startsWith("callback://")) {
                        uriJumpUrl = URI(2, jumpUrl)
                    } else {
                        uriJumpUrl = URI(1, jumpUrl)
                    }
                    bundle.uri = uriJumpUrl
                    temp.add(bundle)
                }
            }

            // The env's context must be an Activity here, because the cast throws otherwise. If
            // every entry was skipped, the dialog still receives an empty list.
            val context = env.context as Activity
            ListDialogUtil.showDialogWithCallback(context, temp) { bundle ->
                if (!PatchProxy.proxy(arrayOf<Any>(callBack, h5CallContent, bundle), null, changeQuickRedirect, true, 30618, arrayOf(BridgeCallBack::class.java, H5CallContentWrapper::class.java, DialogBundle::class.java), Void.TYPE).isSupported) {
                    val infoObject = ShowInfoObject()
                    // The URI's value is converted with toString before it goes back to the page
                    // as jumpUrl.
                    infoObject.jumpUrl = bundle.uri.value.toString()
                    infoObject.showTitle = bundle.content
                    infoObject.tagname = bundle.title

                    // Each selection sends one result, using the callBack and call content
                    // captured from this call.
                    callBack.onResult(h5CallContent, infoObject)
                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
