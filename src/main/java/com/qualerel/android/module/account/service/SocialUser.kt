package com.qualerel.android.module.account.service

import com.qualerel.utils.annotation.NotProguard

/**
 * 对应第三方账号绑定返回数据
 *
 */
@NotProguard
data class SocialUser(
    val socialType: String,
    val accessToken: String,
    val userId: String,
    val unionId: String,
    val bindDate: String,
)
