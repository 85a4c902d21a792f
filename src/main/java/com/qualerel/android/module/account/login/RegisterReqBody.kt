/*
 * Request body for registering by mobile verification code; secInfo and platId use their defaults
 * when the caller omits them.
 */
package com.qualerel.android.module.account.login

import com.qualerel.android.module.rights.Rights
import com.qualerel.utils.annotation.NotProguard

@NotProguard
data class RegisterReqBody(
        val areaCode: String,
        val mobile: String,
        val signKey: String,
        val verifyCode: String,
        val secInfo: String? = Rights.getSecInfo(),
        val platId: String? = "10209"
)
