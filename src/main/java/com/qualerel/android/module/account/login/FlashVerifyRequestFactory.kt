/*
 * Builds the flash verification Requester for LOGIN_BY_FLASH_CHECK, which carries the flash access
 * token, verifyCode and encryptNum in a FlashAuthReqBody and expects a LoginResBody.
 */
package com.qualerel.android.module.account.login

import com.qualerel.android.module.account.entity.LOGIN_BY_FLASH_CHECK
import com.qualerel.android.module.account.service.LoginResBody
import com.qualerel.android.module.account.util.createRequester
import com.qualerel.netframe.Requester

internal class FlashVerifyRequestFactory(
    private val flashAccessToken: String,
    private val verifyCode: String?,
    private val encryptNum: String?
) : () -> Requester {
    override fun invoke(): Requester {
        // verifyCode and encryptNum may be null and are passed unchanged into FlashAuthReqBody.
        return createRequester(
            LOGIN_BY_FLASH_CHECK,
            FlashAuthReqBody(flashAccessToken, verifyCode, encryptNum),
            LoginResBody::class.java
        )
    }
}
