/*
 * Groups route configs under one name, keyed by string, with "defaultABKey" as the default key
 * constant.
 */
package com.velralio.common.route.entity;

import com.velralio.common.route.interfaces.IRouteConfig;

import java.util.HashMap;
import java.util.Map;

public class Route {

    public String name;

    public Map<String, IRouteConfig> configs = new HashMap<>();

    public static String DEFAULT_AB_KEY = "defaultABKey";
}
