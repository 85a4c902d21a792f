/*
 * Immutable result holding an openId and access token, serializable through ThirdAccountResult.
 */
package com.qualerel.android.module.account.service.third

import com.qualerel.utils.annotation.NotProguard

@NotProguard
data class TencentAuthResult(
        val openId: String,
        val accessToken: String

) : ThirdAccountResult
