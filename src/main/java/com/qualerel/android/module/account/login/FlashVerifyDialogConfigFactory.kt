/*
 * Supplies the DialogConfig shown while the flash verification request runs, with the
 * account_logining string resource as its loading message.
 */
package com.qualerel.android.module.account.login

import com.qualerel.android.module.account.R
import com.qualerel.android.module.network.DialogConfig

internal object FlashVerifyDialogConfigFactory : () -> DialogConfig {
    override fun invoke(): DialogConfig {
        // Each call starts from a new Builder.
        return DialogConfig.Builder()
            .setLoadingMessage(R.string.account_logining)
            .build()
    }

}
