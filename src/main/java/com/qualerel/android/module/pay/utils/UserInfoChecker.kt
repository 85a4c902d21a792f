/*
 * Accepts a name only if it is non-empty and made solely of CJK characters and the marks •, . or
 * ·.
 */
package com.qualerel.android.module.pay.utils

import java.util.regex.Pattern

object UserInfoChecker {
    fun isValidName(name: String): Boolean {
        // 验证中文、•、.、·
        val regex = "^[\u2022.\u00B7\\u4e00-\\u9fa5]+$"
        return Pattern.matches(regex, name)
    }
}
