/*
 * Default hooks and callback helpers shared by the third-party account modules. success, cancel
 * and error each turn their argument into a Result and invoke the callback once. cancel and error
 * both deliver a failure carrying a ThirdAccountException, so callers can tell the two apart only
 * through that exception. onActivityResult and detach do nothing by default.
 */
package com.qualerel.android.module.account.service.third

import android.content.Intent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

interface InnerModuleOperation {

    /**
     * Does nothing unless a module overrides it, as InnerBindModule does to reach its auth module.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (PatchProxy.proxy(arrayOf<Any?>(this, requestCode, resultCode, intent), null, changeQuickRedirect, true, 19850, arrayOf<Class<*>?>(InnerModuleOperation::class.java, Integer.TYPE, Integer.TYPE, Intent::class.java), Void.TYPE).isSupported)
            return
    }

    fun ((Result<ThirdAccountResult>) -> Unit).success(result: ThirdAccountResult) {
        if (PatchProxy.proxy(arrayOf<Any?>(this@InnerModuleOperation, this, result), null, changeQuickRedirect, true, 19854, arrayOf<Class<*>?>(InnerModuleOperation::class.java, Function1::class.java, ThirdAccountResult::class.java), Void.TYPE).isSupported)
            return
        this(Result.success(result))
    }

    fun ((Result<ThirdAccountResult>) -> Unit).cancel(detail: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(this@InnerModuleOperation, this, detail), null, changeQuickRedirect, true, 19852, arrayOf<Class<*>?>(InnerModuleOperation::class.java, Function1::class.java, String::class.java), Void.TYPE).isSupported)
            return
        // A cancel is reported as a failure, not as an empty success; the exception built by
        // newCancel carries detail.
        this(Result.failure(ThirdAccountException.newCancel(detail)))
    }

    /**
     * Default detach has nothing to release.
     */
    fun detach() {
        if (PatchProxy.proxy(arrayOf<Any?>(this), null, changeQuickRedirect, true, 19851, arrayOf<Class<*>?>(InnerModuleOperation::class.java), Void.TYPE).isSupported) return
    }

    fun ((Result<ThirdAccountResult>) -> Unit).error(subCode: Int, detail: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(this@InnerModuleOperation, this, subCode, detail), null, changeQuickRedirect, true, 19853, arrayOf<Class<*>?>(InnerModuleOperation::class.java, Function1::class.java, Integer.TYPE, String::class.java), Void.TYPE).isSupported)
            return
        // subCode separates the failing step, for example -2001 when bind is called without a
        // login.
        this(Result.failure(ThirdAccountException.newProcessError(subCode, detail)))
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
