/*
 * Holds the account details carried by an account transfer and compares them with the signed-in
 * account held in MemoryCache. unionId and from can be set only inside the class.
 */
package com.qualerel.android.module.launch.wake

import android.text.TextUtils
import com.qualerel.android.global.MemoryCache
import com.qualerel.utils.annotation.NotProguard

@NotProguard
class AccountTransferObj {
    var mobile: String? = null
    var memberId: String? = null
    var memberIdNew: String? = null
    var unionId: String? = null
        private set
    var from: String? = null
        private set

    /**
     * True only when mobile, memberId and memberIdNew are all non-empty. unionId and from are not
     * checked.
     */
    fun isValid(): Boolean {
        return !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(memberId) && !TextUtils.isEmpty(
            memberIdNew
        )
    }

    fun isSameAccount(): Boolean {
        // Either field matching is enough. With Kotlin ==, a null here also matches a null value
        // in the cache.
        return MemoryCache.Instance.memberId == memberId || MemoryCache.Instance.mobile == mobile
    }

    fun printString() =
        "AccountTransfer(mobile=$mobile , memberId=$memberId , memberIdNew=$memberIdNew , unionId=$unionId , from=$from)"
}
