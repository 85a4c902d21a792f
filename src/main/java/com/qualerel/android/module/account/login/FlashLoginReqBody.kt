/*
 * Request body for a flash login; only the token is required.
 */
package com.qualerel.android.module.account.login

import com.qualerel.android.module.rights.Rights
import com.qualerel.utils.annotation.NotProguard

@NotProguard
data class FlashLoginReqBody(val flashAccessToken: String,
                             val valid: String? = null,
                             val secInfo: String? = Rights.instance.getSecInfo())
