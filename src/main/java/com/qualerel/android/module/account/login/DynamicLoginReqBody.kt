/*
 * Immutable request body for a login that sends area code, mobile number, sign key and
 * verification code.
 */
package com.qualerel.android.module.account.login

import com.qualerel.android.module.rights.Rights
import com.qualerel.utils.annotation.NotProguard

@NotProguard
data class DynamicLoginReqBody(val areaCode: String,
                               val mobile: String,
                               val signKey: String,
                               val verifyCode: String,
                               val secInfo: String? = Rights.instance.getSecInfo())
