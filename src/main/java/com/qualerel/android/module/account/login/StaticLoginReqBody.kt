/*
 * Holds an area code and raw text for a login request.
 */
package com.qualerel.android.module.account.login

import com.qualerel.android.module.rights.Rights
import com.qualerel.utils.annotation.NotProguard

/**
 * secInfo calls Rights.secInfo() anew whenever the argument is omitted.
 */
@NotProguard
data class StaticLoginReqBody(val areaCode: String,
                              val rawText: String,
                              val secInfo: String? = Rights.secInfo())
