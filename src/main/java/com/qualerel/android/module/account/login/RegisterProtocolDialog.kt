/*
 * Shows a two-button agree/decline prompt on the given activity and calls agreeHandler or
 * rejectHandler when a button is tapped; the handlers are read at tap time, and an unset one is
 * skipped.
 */
package com.qualerel.android.module.account.login

import android.app.Activity
import com.qualerel.dialog.showPrompt

/**
 * 注册协议弹窗：同意后继续注册，不同意由调用方处理（注册页关闭）
 */
class RegisterProtocolDialog(private val activity: Activity) {

    var rejectHandler: (() -> Unit)? = null

    var agreeHandler: (() -> Unit)? = null

    fun showDialog() {
        activity.showPrompt {
            setTitle("注册协议")
            setMessage("注册即代表您已阅读并同意《用户协议》及《隐私政策》")
            setNegativeButton("不同意") { rejectHandler?.invoke() }
            setPositiveButton("同意") { agreeHandler?.invoke() }
        }
    }
}
