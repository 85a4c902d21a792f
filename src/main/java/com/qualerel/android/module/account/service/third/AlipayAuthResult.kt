/*
 * Holds the Alipay authorization code as a ThirdAccountResult, keeping the interface's default
 * string() unchanged.
 */
package com.qualerel.android.module.account.service.third

import com.qualerel.utils.annotation.NotProguard

/**
 * 支付宝授权返回的结果信息
 */
@NotProguard
data class AlipayAuthResult(
    val authCode: String,
) : ThirdAccountResult {

    override fun string(): String {
        return super.string()
    }
}
