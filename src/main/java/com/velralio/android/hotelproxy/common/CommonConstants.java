/*
 * Holds routing keys, a bundle key and server addresses on top of BaseConstants.
 */
package com.velralio.android.hotelproxy.common;

import com.velralio.base.config.BaseConstants;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 常量定义Constants
 */
public class CommonConstants extends BaseConstants {

    /**
     * These two keys are not final, so any code can reassign them at runtime.
     */
    public static String ROUTE_ACTIVITY_REQUEST_CODE_KEY = "EVENT_ROUTE_ACTIVITY_REQUEST_CODE";
    public static String ROUTE_OUTER_PARAMS_KEY = "EVENT_ROUTE_OUTER_PARAMS";
    public static final String INTENT_FLAG_KEY = "intent_flag";
    public final static String ROUTE_KEY = "route";

    public static class BundleKey{
        public static final String URL = "url";
    }

    public static class Server {

        public static final String API_BASE_URL = "http://api.travel.example/";
        public static final String MINSU_BASE_URL = "https://m.travel.example/minsu";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The hotel API's base address is a setting (app.hotelApiBase) that points at this machine
         * unless set.
         */
        public static String getApiBaseUrl(){
            // The property is read on every call, so setting it later changes later results;
            // API_BASE_URL is not consulted.
            return System.getProperty("app.hotelApiBase", "http://localhost/");
        }
    }

}
