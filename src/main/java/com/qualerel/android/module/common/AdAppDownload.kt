/*
 * Route action for the download module of the common project. Given bridge data with a non-empty
 * redirectUrl, it shows a confirmation dialog, and on confirmation it opens that URL through an
 * ACTION_VIEW intent. When no activity can handle the intent, a download error toast appears
 * instead. Every entry point first defers to PatchProxy and returns early if the call is reported
 * as supported.
 */
package com.qualerel.android.module.common

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.R
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.Visibility
import com.qualerel.urlroute.core.action.ContextAction
import com.qualerel.urlroute.core.model.BridgeData
import com.qualerel.widget.dialog.CommonDialogFactory

@Router(module = "download", project = "common", visibility = Visibility.OUTER)
class AdAppDownload : ContextAction() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * 调用浏览器访问url
     */
    private fun goToBrowser(context: Context, redirectUrl: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, redirectUrl), this, changeQuickRedirect, false, 21891,
                        arrayOf<Class<*>>(Context::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl))
        // Checking for a handler first avoids calling startActivity when none exists, which would
        // otherwise throw ActivityNotFoundException.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            Toast.makeText(context, context.getString(R.string.app_down_load_error), Toast.LENGTH_SHORT).show()
        }
    }

    override fun actEvent(context: Context, data: BridgeData?) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, data), this, changeQuickRedirect, false, 21890,
                        arrayOf<Class<*>>(Context::class.java, BridgeData::class.java), Void.TYPE).isSupported) {
            return
        }
        // Null data gives null here; a null or empty redirectUrl ends the action without showing
        // any dialog.
        val redirectUrl = data?.getString("redirectUrl")
        if (TextUtils.isEmpty(redirectUrl)) {
            return
        }
        // The lambda passed here is the only listener given, and it is the one that opens the
        // browser.
        val dialog = CommonDialogFactory.createDialogWithListeners(context, context.getString(R.string.app_down_load_tips),
                context.getString(R.string.app_down_load_ok), context.getString(R.string.app_down_load_cancel),
                {
                    // If PatchProxy handles the click, the browser is not opened.
                    if (PatchProxy.proxy(arrayOf<Any?>(this, context, redirectUrl, it), null, changeQuickRedirect, true, 21892,
                                    arrayOf<Class<*>>(AdAppDownload::class.java, Context::class.java, String::class.java, View::class.java),
                                    Void.TYPE).isSupported) {
                        return@createDialogWithListeners
                    }
                    // The !! holds because a null or empty redirectUrl has already returned above,
                    // and the captured val cannot change.
                    goToBrowser(context, redirectUrl!!)
                }, null)
        dialog.show()
    }
}
