/*
 * Forwards deep-link intents into the in-app URL router. schemeSkip waits five seconds in a global
 * coroutine, checks the intent's scheme and host, and then passes the whole data string to
 * routeUrl. routeUrl builds an outer router from that string and routes from the given context.
 * Both methods consult PatchProxy first and skip their body when it handles the call.
 */
package com.qualerel.android.initializer.app.car

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.urlroute.URLBridge
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object CarSchemeSkip {


    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun schemeSkip(context: Context, intent: Intent) {
        val clazzArray = arrayOf<Class<*>>(
            Context::class.java,
            Intent::class.java
        )
        val paramArray = arrayOf<Any>(context, intent)
        val patchRes = PatchProxy.proxy(
            paramArray,
            this,
            changeQuickRedirect,
            false,
            18268,
            clazzArray,
            Void.TYPE
        )
        if (patchRes.isSupported) {
            return
        }
        // After a 5 second delay, route intents with a "tsfclient" scheme through the URL bridge
        GlobalScope.launch {
            delay(5000)
            val scheme = intent.scheme
            // isEmpty also covers null, which is what lets scheme!! hold. The prefix test also
            // accepts longer schemes such as tsfclient2.
            if (!TextUtils.isEmpty(scheme) && scheme!!.startsWith("tsfclient")) {
                val data = intent.data
                if (!TextUtils.isEmpty(data?.host) && !TextUtils.isEmpty(intent.dataString)) {
                    CarSchemeSkip.routeUrl(context, intent.dataString!!)
                }
            }
        }
    }

    fun routeUrl(context: Context, url: String) {
        val clazzArray = arrayOf<Class<*>>(Context::class.java, String::class.java)
        val paramArray = arrayOf<Any>(context, url)
        val patchRes = PatchProxy.proxy(
            paramArray,
            this,
            changeQuickRedirect,
            false,
            18269,
            clazzArray,
            Void.TYPE
        )
        if (patchRes.isSupported) {
            return
        }
        // When reached from schemeSkip, this runs on the coroutine's default dispatcher, not on
        // the main thread.
        val outerRouter = URLBridge.createOuterRouter(url)
        outerRouter.routeFromContext(context)

    }

}
