/*
 * Logs each routed action by handing the invoker's context and the route data to RouteTrack.
 */
package com.velralio.android.hotelcontainer.route.base;

import com.qualerel.urlroute.core.action.IAction;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

public class BaseAction implements IAction {
    @Override
    public void actEvent(Invoker invoker, BridgeData bridgeData) {
        RouteTrack.trackRoute(invoker.getContext(), bridgeData);
    }
}
