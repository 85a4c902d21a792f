/*
 * Interceptor that logs each route through RouteTrack before returning 1 to the routing framework.
 */
package com.velralio.android.hotelcontainer.route.base;

import com.qualerel.urlroute.core.interceptor.Interceptor;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

public class BaseInterceptor extends Interceptor {
    @Override
    public int intercept(Invoker invoker, BridgeData bridgeData) {
        RouteTrack.trackRoute(invoker.getContext(), bridgeData);
        return 1;
    }
}
