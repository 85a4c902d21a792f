/*
 * Supplies a new DialogConfig on each call, with the account_logining string resource as its
 * loading message.
 */
package com.qualerel.android.module.account.login

import com.qualerel.android.module.account.R
import com.qualerel.android.module.network.DialogConfig

object StaticLoginDialogProvider : (() -> DialogConfig) {
    override fun invoke(): DialogConfig {
        return DialogConfig.Builder().setLoadingMessage(R.string.account_logining).build()
    }
}
