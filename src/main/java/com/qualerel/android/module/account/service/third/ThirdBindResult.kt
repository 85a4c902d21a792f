/*
 * Carries the list of social accounts bound to the user as a third-party account result.
 */
package com.qualerel.android.module.account.service.third

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.module.account.entity.UserSocialObject
import com.qualerel.utils.annotation.NotProguard

@NotProguard
data class ThirdBindResult(
    val bindList: List<UserSocialObject>
) : ThirdAccountResult {

    override fun string(): String {
        val proxyResult = PatchProxy.proxy(
            emptyArray<Any>(),
            this,
            changeQuickRedirect,
            false,
            19886,
            emptyArray<Class<*>>(),
            String::class.java
        )
        // When a patch handles the call, its value is returned instead of the default string()
        // from ThirdAccountResult.
        if (proxyResult.isSupported) return proxyResult.result as String

        return super.string()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
