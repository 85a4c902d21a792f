/*
 * Launches the wakeUp dispatch inner route with a DispatchIntent packed into a Bundle. Both open
 * helpers build an intent with mask 0 and fixed tracking data, then delegate to dispatch.
 */
package com.qualerel.android.module.launch.wake

import android.content.Context
import com.qualerel.urlroute.URLBridge

object DispatchProcess : BundleExtensions {

    fun dispatch(
        context: Context, dispatchIntent: DispatchIntent,
        redirectLifeCycle: Int? = null
    ) {
        // A null redirectLifeCycle is stored as the none value, -1.
        URLBridge.createInnerRouter("wakeUp", "dispatch").putExtras(
            dispatchIntent.bundle().setRedirectLifeCycle(redirectLifeCycle)
        ).routeFromContext(context)
    }

    fun openWithPassword(
        context: Context, url: String,
        redirectLifeCycle: Int
    ) {
        // Unlike openExternal, this passes the caller's redirect lifecycle through.
        dispatch(
            context, DispatchIntent(
                url, 0,
                TrackData(256, "open", "actual", "password", null)
            ), redirectLifeCycle
        )
    }

    fun openExternal(context: Context, url: String) {
        dispatch(
            context, DispatchIntent(
                url, 0,
                TrackData(512, "open", "external", "delivery", null)
            )
        )
    }
}
