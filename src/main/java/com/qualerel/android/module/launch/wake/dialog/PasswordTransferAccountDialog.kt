/*
 * A TransferAccountDialog variant that reports type 1. Whatever the clicked flag says, configuring
 * its transfer-login UI just sets fixed label text and hides the loading view. The constructor
 * passes all of its arguments unchanged to the base class.
 */
package com.qualerel.android.module.launch.wake.dialog

import android.app.Activity
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PasswordTransferAccountDialog(context: Activity, phoneNumber: String, from: String?, click: (TransferAccountDialog, isTransferLogin: Boolean) -> Unit) : TransferAccountDialog(context, phoneNumber, from, click) {
    override fun configTransferLoginUI(clicked: Boolean) {
        // PatchProxy gets the Boolean flag as the byte 1 or 0.
        if (PatchProxy.proxy(arrayOf<Any>(if (clicked) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 22498, arrayOf(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        mTransferLoginText.text = "去登录"
        mTransferLoginLoading.visibility = View.GONE
    }

    override fun type(): Int {
        return 1
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
