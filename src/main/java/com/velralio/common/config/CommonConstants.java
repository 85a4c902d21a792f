package com.velralio.common.config;

import com.qualerel.android.global.BuildConfigHelper;

/**
 * Keys that the routers put into and read from a route's extras, and the back end's address.
 */
public class CommonConstants {
    /** The request code of an event route; RouteCenter writes it, the route's handler reads it. */
    public static final String KEY_REQUEST_CODE = "EVENT_ROUTE_REQUEST_CODE";
    public static final String ROUTE_REQUEST_CODE = KEY_REQUEST_CODE;
    /** The decoded "req" JSON of a link; RouteCenter writes it, the route's handler reads it. */
    public static final String KEY_OUTER_PARAMS = "EVENT_ROUTE_OUTER_PARAMS";
    public static final String ROUTE_ARGS = KEY_OUTER_PARAMS;
    public static final String ROUTE_ACTIVITY_REQUEST_CODE_KEY = "ROUTE_ACTIVITY_REQUEST_CODE";
    /** The key under which the app's URL router hands on a page's request code. */
    public static final String BRIDGE_JUMP_CODE = "bridgeJumpCode";

    public static class Server {
        /** The back end's base address: the setting app.apiHost, this machine unless set. */
        public static String getServerUrl() {
            return BuildConfigHelper.getApiHost();
        }

        public static String getApiBaseUrl() {
            return BuildConfigHelper.getApiHost();
        }
    }
}
