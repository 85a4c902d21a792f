/*
 * Routes a wake-up request held in a BridgeData bundle by testing bits of its route mask. The
 * redirect bit wins over the short-link bit, and a mask with neither routes directly. Short links
 * resolve asynchronously, then clear their bit and dispatch again unless the host activity stopped
 * meanwhile. Redirects clear their bit and open the Flutter activity with the bundle.
 */
package com.qualerel.android.module.launch.wake

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.velralio.android.flutter.TCELFlutterBoostActivity
import com.qualerel.android.module.launch.wake.request.ShortLinkProcess
import com.qualerel.urlroute.URLBridge
import com.qualerel.urlroute.UriRouter
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.core.action.IAction
import com.qualerel.urlroute.core.invoke.Invoker
import com.qualerel.urlroute.core.model.BridgeData

@Router(module = "dispatch", project = "wakeUp")
class WakeUpDispatcher : IAction, BundleExtensions, PrintfExtensions {

    /**
     * action
     */
    override fun actEvent(invoker: Invoker, data: BridgeData) {
        val bundle: Bundle = data.bundle
        val route: String? = bundle.route()
        // Without a route the request is dropped.
        if (route == null) {
            return
        }
        val routeMask = bundle.routeMask()
        printf("dispatch:${bundle.dispatchIntent()}")
        // A mask of 3 has both bits set and takes the redirect branch, so its short-link bit stays
        // set in the bundle.
        if (routeMask and ROUTE_REDIRECT > 0) {
            processRedirect(invoker, this, routeMask, bundle)
        } else if (routeMask and ROUTE_SHORT_LINK > 0) {
            processShortLink(invoker, this, routeMask, route, bundle)
        } else {
            processDirect(invoker, this, routeMask, route, bundle)
        }
    }

    private fun processDirect(invoker: Invoker, dispatcher: WakeUpDispatcher, mask: Int, url: String, bundle: Bundle) {
        dispatcher.printf("processDirect:$mask")
        val router: UriRouter = URLBridge.createOuterRouter(url).putExtras(bundle)
        router.addInterceptor("wakeUp-track")
        router.addInterceptor("wakeUp-accountTransfer")
        // "wakeUp-end" clears the dispatch intent from the bundle.
        router.addInterceptor("wakeUp-end")
        router.routeFromInvoker(invoker)
    }

    private fun processShortLink(invoker: Invoker, dispatcher: WakeUpDispatcher, mask: Int, url: String, bundle: Bundle) {
        dispatcher.printf("processShortLink:$mask")
        // Captured by the callback below and set by the ON_STOP observer.
        var isStopped = false
        val lifecycleObserver = object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onStop() {
                isStopped = true
            }
        }
        // If the context is not an AppCompatActivity, no observer is added, so isStopped stays
        // false and the callback always dispatches.
        val hostLifecycle = (invoker.context as? AppCompatActivity)?.lifecycle
        hostLifecycle?.addObserver(lifecycleObserver)
        ShortLinkProcess.process(url) { link ->
            hostLifecycle?.removeObserver(lifecycleObserver)
            if (!isStopped) {
                bundle.setRoute(link)
                // Clearing the short-link bit makes the next dispatch take another branch; mask 2
                // becomes 0, which actEvent sends to processDirect.
                val newMask = mask and ROUTE_SHORT_LINK.inv()
                bundle.setRouteMask(newMask)
                bundle.dispatchIntent()?.let { intent ->
                    DispatchProcess.dispatch(invoker.context, intent)
                }
            }
        }
    }

    private fun processRedirect(invoker: Invoker, dispatcher: WakeUpDispatcher, mask: Int, bundle: Bundle) {
        dispatcher.printf("processRedirect:$mask")
        val newMask = mask and ROUTE_REDIRECT.inv()
        bundle.setRouteMask(newMask)
        val trackData = bundle.trackData()
        // Falls back to -1 when the bundle has no track data.
        bundle.setWakeUpType(trackData?.type ?: -1)
        invoker.context.startActivity(Intent().setClass(invoker.context, TCELFlutterBoostActivity::class.java).putExtras(bundle))
    }


}
