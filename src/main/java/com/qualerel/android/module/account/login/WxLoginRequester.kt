/*
 * Builds a fresh WeChat-login Requester on each call, sending socialCode in a WXLoginReqBody and
 * parsing the reply as LoginResBody; the code is fixed at construction.
 */
package com.qualerel.android.module.account.login

import com.qualerel.android.module.account.entity.LOGIN_BY_WE_CHAT
import com.qualerel.android.module.account.service.LoginResBody
import com.qualerel.android.module.account.util.createRequester
import com.qualerel.netframe.Requester

class WxLoginRequester(private val socialCode: String) : () -> Requester {
    override fun invoke(): Requester {
        return createRequester(method = LOGIN_BY_WE_CHAT, body = WXLoginReqBody(socialCode = socialCode), clazz = LoginResBody::class.java)
    }
}
