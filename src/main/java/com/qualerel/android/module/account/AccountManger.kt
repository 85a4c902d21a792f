/*
 * Builds third-party account services on demand for an Activity. A key selects a class from
 * thirdServiceClasses, and a fresh instance is created reflectively and attached to the activity.
 * For an AppCompatActivity, a lifecycle observer also detaches the service at ON_DESTROY. Each
 * call returns a new instance.
 */
package com.qualerel.android.module.account

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.qualerel.android.module.account.service.third.ThirdAccountService
import com.qualerel.android.module.account.service.third.ThirdAuthorizationService
import com.qualerel.android.module.account.service.third.ThirdBindingService
import com.qualerel.android.module.account.service.third.ThirdLoginService

const val THIRD_LOGIN_KEY = "account_third_login"

const val THIRD_BIND_KEY = "account_third_bind"

const val THIRD_AUTH_KEY = "account_third_auth"

@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

/**
 * Only these three keys resolve; any other name makes getThirdAccountService return null.
 */
val thirdServiceClasses: Map<String, Class<out ThirdAccountService>> = mapOf(
        THIRD_AUTH_KEY to ThirdAuthorizationService::class.java,
        THIRD_BIND_KEY to ThirdBindingService::class.java,
        THIRD_LOGIN_KEY to ThirdLoginService::class.java
)

@Suppress("UNCHECKED_CAST")
fun <T: AccountService> Activity.getThirdAccountService(name: String): T? {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(this, name), null, changeQuickRedirect, true, 18492, arrayOf<Class<*>>(Activity::class.java, String::class.java), AccountService::class.java)
    if (result.isSupported) {
        return result.result as T
    } else {
        val serviceClass = thirdServiceClasses[name] ?: return null
        // Class.newInstance needs an accessible no-argument constructor and rethrows whatever that
        // constructor throws.
        val service = serviceClass.newInstance()
        (this as? AppCompatActivity)?.lifecycle?.addObserver(object : LifecycleObserver{
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy(){
                if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 18493, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    return
                }
                service.detach()
            }
        })
        // Attach runs after the observer is registered. For a plain Activity no observer exists,
        // so nothing here calls detach.
        service.attach(this)
        // The cast to T is unchecked, so a T that does not match the created class fails only
        // where the caller uses the result.
        return service as T
    }
}
