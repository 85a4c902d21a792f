/*
 * Creates the auth, bind and login modules by reflection from the three classes passed in. The
 * auth class needs a public no-argument constructor. The bind and login classes need a public
 * constructor that takes a single InnerAuthModule. Any reflection failure, such as a missing
 * constructor, is thrown to the caller.
 */
package com.qualerel.android.module.account.service.third

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class InnerModuleFactory(
        private val authType: Class<out InnerAuthModule>,
        private val bindType: Class<out InnerBindModule>,
        private val loginType: Class<out InnerLoginModule>
) {

    fun authModule(): InnerAuthModule {
        // If a patch handles this call, its result is returned in place of a newly built module.
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19847, arrayOf<Class<*>?>(), InnerAuthModule::class.java)
        if (proxyResult.isSupported) return proxyResult.result as InnerAuthModule
        return authType.newInstance()
    }

    fun bindModule(): InnerBindModule {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19848, arrayOf<Class<*>?>(), InnerBindModule::class.java)
        if (proxyResult.isSupported) return proxyResult.result as InnerBindModule
        // Each call builds a fresh auth module, so bind and login modules from the same factory
        // never share one.
        return bindType.getConstructor(InnerAuthModule::class.java).newInstance(authModule())
    }

    fun loginModule(): InnerLoginModule {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19849, arrayOf<Class<*>?>(), InnerLoginModule::class.java)
        if (proxyResult.isSupported) return proxyResult.result as InnerLoginModule
        return loginType.getConstructor(InnerAuthModule::class.java).newInstance(authModule())
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
