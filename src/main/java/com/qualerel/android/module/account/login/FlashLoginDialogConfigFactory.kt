/*
 * Supplies the DialogConfig for the flash-login request, using the account_logining string
 * resource as the loading message.
 */
package com.qualerel.android.module.account.login

import com.qualerel.android.module.account.R
import com.qualerel.android.module.network.DialogConfig

internal object FlashLoginDialogConfigFactory : () -> DialogConfig {
    override fun invoke(): DialogConfig {
        // Each call starts from a new Builder.
        return DialogConfig.Builder()
            .setLoadingMessage(R.string.account_logining)
            .build()
    }

}
