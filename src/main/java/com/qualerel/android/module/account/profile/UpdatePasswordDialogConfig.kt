/*
 * Supplies the network dialog config for the password update from a builder with no options set.
 */
package com.qualerel.android.module.account.profile

import com.qualerel.android.module.network.DialogConfig

/**
 * 修改密码网络对话框配置
 */
object UpdatePasswordDialogConfig : () -> DialogConfig {

    override fun invoke(): DialogConfig = DialogConfig.Builder().build()
}
