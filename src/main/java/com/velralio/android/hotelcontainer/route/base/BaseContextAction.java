/*
 * Route action that logs every dispatch by passing the invoker's context and route data to
 * RouteTrack.trackRoute.
 */
package com.velralio.android.hotelcontainer.route.base;

import com.qualerel.urlroute.core.action.IAction;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

public class BaseContextAction implements IAction {
    @Override
    public void actEvent(Invoker invoker, BridgeData bridgeData) {
        RouteTrack.trackRoute(invoker.getContext(), bridgeData);
    }
}
