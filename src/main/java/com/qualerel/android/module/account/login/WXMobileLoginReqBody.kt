/*
 * Holds the fields of a mobile login request; secInfo defaults to Rights.getSecInfo(), which is
 * called again whenever a caller omits it.
 */
package com.qualerel.android.module.account.login

import com.qualerel.android.module.rights.Rights
import com.qualerel.utils.annotation.NotProguard

@NotProguard
data class WXMobileLoginReqBody(
        val areaCode:String,
        val mobile:String,
        val signKey:String,
        val socialCode:String,
        val verifyCode:String,
        val secInfo: String? = Rights.getSecInfo()
)
