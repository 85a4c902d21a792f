package com.velralio.common.route.interfaces;

/**
 * A route config that brings its own adapter for the link's parameters.
 */
public interface IRouteAdapterWrapper extends IRouteConfig {
    IRouteAdapter getAdapter();
}
