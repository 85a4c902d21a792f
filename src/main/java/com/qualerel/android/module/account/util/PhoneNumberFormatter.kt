/*
 * Masks mobile numbers for display, keeping the first three and last four characters around four
 * asterisks; with area-code support, a leading "+code " prefix stays intact.
 */
package com.qualerel.android.module.account.util

import android.text.TextUtils

object PhoneNumberFormatter {

    fun formatMobile(mobile: String?,
                     supportAreaCode: Boolean) = if (TextUtils.isEmpty(mobile)) {
        ""
    } else {
        mobile?.let {
            var numberWithAreaCode: String? = null
            // For example, "+86 13812345678" becomes "+86 138****5678"; without a space, the
            // prefix is masked along with the rest.
            if (supportAreaCode && it.startsWith("+") && it.contains(" ")) {
                numberWithAreaCode = it.split(" ", limit = 2).let { arr -> "${arr[0]} ${maskNumber(arr[1], 3, 4)}" }
            }
            numberWithAreaCode ?: maskNumber(it, 3, 4)
        } ?: ""
    }

    /**
     * 掩码展示手机号
     */
    private fun maskNumber(origin: String,
                           start: Int,
                           end: Int) = if (origin.length - start - end <= 0) {
        origin
    } else {
        StringBuffer()
            .append(origin, 0, start)
            .append("****")
            .append(origin.substring(origin.length - end))
            .toString()
    }

}
