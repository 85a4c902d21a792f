/*
 * Holds the code string from a WeChat authorization as a ThirdAccountResult.
 */
package com.qualerel.android.module.account.service.third

import com.qualerel.utils.annotation.NotProguard

@NotProguard
data class WechatAuthResult(val code: String) : ThirdAccountResult
