/*
 * Wraps a social code, with secInfo defaulting from Rights.secInfo().
 */
package com.qualerel.android.module.account.login

import com.qualerel.android.module.rights.Rights
import com.qualerel.utils.annotation.NotProguard

@NotProguard
data class WXLoginReqBody(val socialCode: String, val secInfo: String? = Rights.secInfo())
