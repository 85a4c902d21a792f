/*
 * Supplies the loading dialog settings for the bind: a fresh DialogConfig on each call, carrying
 * only the account_binding loading message.
 */
package com.qualerel.android.module.account.profile

import com.qualerel.android.module.account.R
import com.qualerel.android.module.network.DialogConfig

/**
 * 绑定艺龙账号时的 Dialog 配置参数
 */
object BindELongDialogConfig : () -> DialogConfig {

    override fun invoke(): DialogConfig {
        return DialogConfig.Builder().setLoadingMessage(R.string.account_binding).build()
    }
}
