/*
 * Reads the system clipboard for a web page and returns its text in a GetClipboardCBData object.
 */
package com.qualerel.android.module.webapp.bridge.utils

import android.content.ClipDescription.MIMETYPE_TEXT_PLAIN
import android.content.ClipboardManager
import android.content.Context
import com.qualerel.android.module.webapp.entity.utils.cbdata.GetClipboardCBData
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper

@TcBridge(func = "get_clipboard", obj = "_tc_ntv_util")
class WebBridgeGetClipboard : BaseBridgeFun() {
    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        val clipboardManager = env.context.getSystemService(Context.CLIPBOARD_SERVICE)
        // If the service lookup does not return a ClipboardManager, nothing is sent back.
        when (clipboardManager) {
            is ClipboardManager -> {
                val text = when {
                    // Text is taken only when a primary clip exists and is described as plain
                    // text, and then only from its first item. Otherwise text stays null.
                    clipboardManager.hasPrimaryClip() && clipboardManager.primaryClipDescription!!.hasMimeType(MIMETYPE_TEXT_PLAIN) -> clipboardManager.primaryClip?.getItemAt(0)?.text?.toString()
                    else -> null
                }
                // The callback is made even when text is null.
                callBack.onResult(h5CallContent, GetClipboardCBData().apply {
                    this.text = text
                })
            }
            else -> {
            }
        }
    }
}
