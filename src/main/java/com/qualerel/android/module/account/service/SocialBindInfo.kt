package com.qualerel.android.module.account.service

import com.qualerel.utils.annotation.NotProguard
import java.util.ArrayList

/**
 * @param isCanUnbind 是否允许解绑
 * @param isWxMulBind 是否允许绑定多个微信账号
 * @param sUserList 已绑定列表
 */
@NotProguard
data class SocialBindInfo(
    val isCanUnbind: String,
    val isCanUnbindElong: String,
    val isWxMulBind: String,
    val sUserList: ArrayList<SocialUser>
)
