/*
 * Supplies the network dialog config for the mobile-change request: a builder with only the
 * account loading message set.
 */
package com.qualerel.android.module.account.profile

import com.qualerel.android.module.account.R
import com.qualerel.android.module.network.DialogConfig

/**
 * 绑定手机号网络对话框配置
 */
object ModifyMobileDialogConfig : () -> DialogConfig? {

    /**
     * The builder runs on every call rather than a config being cached.
     */
    override fun invoke(): DialogConfig? = DialogConfig.Builder()
        .setLoadingMessage(R.string.account_loading_message)
        .build()

}
