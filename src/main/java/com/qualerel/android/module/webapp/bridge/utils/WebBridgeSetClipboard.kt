/*
 * Handles set_clipboard by copying the text param to the system clipboard as plain text labelled
 * "webapp". Empty or missing text, or no ClipboardManager, leaves the clipboard as it was; no
 * reply is sent either way.
 */
package com.qualerel.android.module.webapp.bridge.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils

import com.qualerel.android.module.webapp.entity.utils.params.SetClipboardParamsObject
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper

@TcBridge(func = "set_clipboard", obj = "_tc_ntv_util")
class WebBridgeSetClipboard : BaseBridgeFun() {

    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        val h5CallContentObject = h5CallContent.getH5CallContentObject(SetClipboardParamsObject::class.java)
        if (!TextUtils.isEmpty(h5CallContentObject.param?.text)) {
            // The as? cast gives null instead of throwing if the service is not a
            // ClipboardManager.
            val clipboard = env.context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            if (clipboard != null) {
                val clip = ClipData.newPlainText("webapp", h5CallContentObject.param?.text)
                clipboard.setPrimaryClip(clip)
            }
        }
    }
}
