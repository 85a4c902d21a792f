package com.velralio.common.route.interfaces;

/**
 * A route registered in AppPageRouter: its route string, its config and, for an AB-tested route,
 * the experiment name and the variant key this config answers.
 */
public interface IRoute {
    IRouteConfig getConfig();

    String getRoute();

    String getAbKey();

    String getAbName();
}
