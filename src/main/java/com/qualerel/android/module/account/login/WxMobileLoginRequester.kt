/*
 * Builds a fresh WeChat mobile-login Requester on each call, packing area code, mobile number,
 * signKey, socialCode and verify code into a WXMobileLoginReqBody and parsing the reply as
 * LoginResBody; all five values are fixed when the requester is constructed.
 */
package com.qualerel.android.module.account.login

import com.qualerel.android.module.account.entity.LOGIN_BY_WE_CHAT_MOBILE
import com.qualerel.android.module.account.service.LoginResBody
import com.qualerel.android.module.account.util.createRequester
import com.qualerel.netframe.Requester

class WxMobileLoginRequester(private val areaCode: String, private val mobile: String, private val signKey: String, private val socialCode: String, private val verifyCode: String) :
    () -> Requester {

    override fun invoke(): Requester {
        return createRequester(method = LOGIN_BY_WE_CHAT_MOBILE, body = WXMobileLoginReqBody(areaCode = areaCode, mobile = mobile, signKey = signKey, socialCode = socialCode, verifyCode = verifyCode), clazz = LoginResBody::class.java)
    }
}
