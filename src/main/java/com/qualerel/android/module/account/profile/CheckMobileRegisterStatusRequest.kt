/*
 * Builds the mobile register status check lazily: each invoke creates a Requester for
 * CHECK_MOBILE_REGISTER_STATUS from the four captured strings.
 */
package com.qualerel.android.module.account.profile

import com.qualerel.android.module.account.entity.CHECK_MOBILE_REGISTER_STATUS
import com.qualerel.android.module.account.util.createRequester
import com.qualerel.netframe.Requester

/**
 * 检验手机号注册状态的 Requester
 */
class CheckMobileRegisterStatusRequest(
        private val areaCode: String, private val mobile: String,
        private val verifyCode: String,
        private val signKey: String
) : () -> Requester {

    /**
     * All four values are Strings, so the order of the body's arguments must match its
     * constructor, or values get swapped without a compile error.
     */
    override fun invoke(): Requester {
        return createRequester(CHECK_MOBILE_REGISTER_STATUS, ProfileServiceImpl.CheckMobileRegisterStatusReqBody(areaCode, mobile, verifyCode, signKey))
    }
}
