/*
 * Shows a transfer-login dialog that hides the phone number, shows a message naming the source
 * account and labels the login button. configTransferLoginUI sets these views, and obtainMessage
 * builds the styled message text.
 */
package com.qualerel.android.module.launch.wake.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View

class WeChatTransferAccountDialog(
    context: Activity,
    from: String?,
    click: (dialog: TransferAccountDialog, clickLogin: Boolean) -> Unit
) : TransferAccountDialog(context, "", from, click) {
    override fun configTransferLoginUI(clicked: Boolean) {
        mTransferPhoneNumber.visibility = View.GONE
        mTransferMessage.visibility = View.VISIBLE
        mTransferMessage.text = obtainMessage(from)
        mTransferLoginText.text = "去登录"
        mTransferLoginLoading.visibility = View.GONE
    }

    /**
     * A null or empty from falls back to a fixed account label. Example: from "X" gives account
     * "X账号" and message "使用X账号登录即可获得~"; indexOf returns 2, so the bold and black spans cover
     * indices 2 to 5, which is only the account part.
     */
    private fun obtainMessage(from: String?): SpannableString {
        val account = if (TextUtils.isEmpty(from)) {
            "活动参与平台-账号"
        } else {
            "${from}账号"
        }
        val message = "使用${account}登录即可获得~"
        val start = message.indexOf(account)
        return SpannableString(message).apply {
            setSpan(StyleSpan(Typeface.BOLD), start, start + account.length, 0)
            setSpan(ForegroundColorSpan(Color.BLACK), start, start + account.length, 0)
        }
    }

    override fun type() = 2
}
