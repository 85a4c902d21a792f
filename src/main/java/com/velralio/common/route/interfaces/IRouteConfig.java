package com.velralio.common.route.interfaces;

import java.util.Map;

/**
 * One routing target: the package that serves it, its action (page or class name) and the keys
 * that name the plain comma-separated values of a scheme link, in order.
 */
public interface IRouteConfig {
    String getAction();

    String getPackageName();

    String[] getKeys();

    Map<String, String> getKeyMap();
}
