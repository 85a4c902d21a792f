/*
 * Authorizes with one third-party account type. The type's auth module is resolved through
 * startModuleOperation, and that module then reports the outcome to the caller's callback.
 */
package com.qualerel.android.module.account.service.third

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.functions.Function1

class ThirdAuthorizationService : ThirdAccountService() {

    fun authorize(moduleName: String, callback: (Result<ThirdAccountResult>) -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any>(moduleName, callback), this, changeQuickRedirect, false, 19883, arrayOf(String::class.java, Function1::class.java), Void.TYPE).isSupported) return
        startModuleOperation(moduleName, InnerModuleFactory::authModule) { result ->
            result.onSuccess { obj ->
                obj.getModule().authorize(obj.getActivity(), callback)
            }
            // Lookup failures, whether an unknown type or no attached Activity, reach the caller
            // unchanged.
            result.onFailure { callback(Result.failure(it)) }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
