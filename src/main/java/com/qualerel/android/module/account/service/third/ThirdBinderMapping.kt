/*
 * Turns an account type key into a display label.
 */
package com.qualerel.android.module.account.service.third

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal object ThirdBinderMapping {

    private val labels = mapOf(
        "0" to "示例",
        "1" to "QQ",
        "3" to "支付宝",
        "4" to "微信",
    )

    fun getLabel(key: String?): String? {
        val proxyResult = PatchProxy.proxy(
            arrayOf(key),
            this,
            changeQuickRedirect,
            false,
            19891,
            arrayOf(String::class.java),
            String::class.java
        )
        if (proxyResult.isSupported) return proxyResult.result as String?

        // 未匹配的类型使用默认名称
        return labels[if (labels.containsKey(key)) key else "0"]
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
