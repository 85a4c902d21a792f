/*
 * Builds the flash-login Requester: it wraps the stored flash access token in a FlashLoginReqBody,
 * targets LOGIN_BY_FLASH and expects a LoginResBody reply.
 */
package com.qualerel.android.module.account.login

import com.qualerel.android.module.account.entity.LOGIN_BY_FLASH
import com.qualerel.android.module.account.service.LoginResBody
import com.qualerel.android.module.account.util.createRequester
import com.qualerel.netframe.Requester

internal class FlashLoginRequestFactory(
    private val flashAccessToken: String
) : () -> Requester {
    override fun invoke(): Requester {
        // The token is fixed at construction, so every call passes the same token.
        return createRequester(
            LOGIN_BY_FLASH,
            FlashLoginReqBody(flashAccessToken),
            LoginResBody::class.java
        )
    }
}
