package com.qualerel.android.module.account.service.third

import com.qualerel.utils.annotation.NotProguard

/**
 * 华为授权返回的结果信息
 *
 * @property unionId 用户 union id
 * @property accessToken 用户调用 web service 访问获取用户信息的凭证。
 */
@NotProguard
data class HuaweiAuthResult(
    val unionId: String,
    val accessToken: String,
) : ThirdAccountResult {

    /**
     * Only delegates to the ThirdAccountResult default implementation; adds no Huawei-specific
     * output.
     */
    override fun string(): String {
        return super.string()
    }
}
