/*
 * Request body that sends a flash access token together with the nullable valid and encryptNum
 * values.
 */
package com.qualerel.android.module.account.login

import com.qualerel.android.module.rights.Rights
import com.qualerel.utils.annotation.NotProguard

@NotProguard
data class FlashAuthReqBody(val flashAccessToken: String,
                            val valid: String?,
                            val encryptNum: String?,
                            val secInfo: String? = Rights.instance.getSecInfo())
