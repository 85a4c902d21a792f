/*
 * Builds a fresh transfer-login Requester on each call, sending memberIdNew in a
 * TransferLoginReqBody and parsing the reply as LoginResBody; the same id is reused for every
 * request it builds.
 */
package com.qualerel.android.module.account.login

import com.qualerel.android.module.account.entity.LOGIN_BY_TRANSFER
import com.qualerel.android.module.account.service.LoginResBody
import com.qualerel.android.module.account.util.createRequester
import com.qualerel.netframe.Requester

class TransferLoginRequester(private val memberIdNew: String) : () -> Requester {
    override fun invoke(): Requester {
        return createRequester(method = LOGIN_BY_TRANSFER, body = TransferLoginReqBody(memberIdNew), clazz = LoginResBody::class.java)
    }
}
