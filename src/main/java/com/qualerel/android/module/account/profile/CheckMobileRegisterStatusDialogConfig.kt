/*
 * Supplies a default DialogConfig for the mobile status check, built fresh on each call with no
 * custom loading message.
 */
package com.qualerel.android.module.account.profile

import com.qualerel.android.module.network.DialogConfig

/**
 * 检验手机号注册状态时的 Dialog 配置参数
 */
object CheckMobileRegisterStatusDialogConfig : () -> DialogConfig {

    override fun invoke(): DialogConfig {
        return DialogConfig.Builder().build()
    }
}
