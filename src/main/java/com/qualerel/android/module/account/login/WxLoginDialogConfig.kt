/*
 * Supplies the loading dialog shown during WeChat login, built fresh on each call with the
 * logging-in message.
 */
package com.qualerel.android.module.account.login

import com.qualerel.android.module.account.R
import com.qualerel.android.module.network.DialogConfig

object WxLoginDialogConfig : () -> DialogConfig {
    override fun invoke(): DialogConfig {
        return DialogConfig.Builder().setLoadingMessage(R.string.account_logining).build()
    }
}
