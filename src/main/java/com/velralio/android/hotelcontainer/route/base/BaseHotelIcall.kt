/*
 * Sends route-tracking data whenever a route call is acted on, giving RouteTrack the invoker's
 * context (null when invoker is null) and the bridge data.
 */
package com.velralio.android.hotelcontainer.route.base

import com.qualerel.urlroute.core.action.ICall
import com.qualerel.urlroute.core.action.call.Call
import com.qualerel.urlroute.core.invoke.Invoker
import com.qualerel.urlroute.core.model.BridgeData

abstract class BaseHotelIcall<T> : ICall<T> {
    override fun actCall(invoker: Invoker?, bridgeData: BridgeData?, call: Call<T>) {
        RouteTrack.trackRoute(invoker?.getContext(), bridgeData)
    }
}
