/*
 * Singleton IArouseProvider that forwards each switch query to an assignable delegate, unless
 * PatchProxy reports that it handles the call and supplies the result itself.
 */
package com.qualerel.android.module.arouse.provider

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object ArouseProvider : IArouseProvider {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun querySwitch(key: String): String? {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(key), this, changeQuickRedirect, false, 20491,
                arrayOf<Class<*>>(String::class.java), String::class.java)
        if (proxy.isSupported) {
            return proxy.result as String?
        }

        // With no delegate assigned, this returns null for every key.
        return delegate?.querySwitch(key)
    }


    // Implementation that switch queries are forwarded to
    var delegate: IArouseProvider? = null


}
