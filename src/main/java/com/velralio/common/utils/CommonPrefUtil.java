/*
 * Names the preferences file and keys used with BasePrefUtil for stored settings such as the
 * server URL, network proxy, WebView user agent and debug switches.
 */
package com.velralio.common.utils;

import com.velralio.base.utils.BasePrefUtil;

public class CommonPrefUtil extends BasePrefUtil {

    public static class PrefFileName {

        public static final String SERVER_URL_FILE = "server_url";

    }

    /**
     * Stored key names; changing a value leaves data saved under the old key unread.
     */
    public static class PrefKey {

        public static final String SERVER_URL = "serverurl";

        public static final String NET_PROXY = "NetProxy";

        public static final String WEBVIEW_UA = "webview_ua";

        public static final String FLIGHT_DEBUG = "FLIGHT_DEBUG";

        public static final String MINSU_DEBUG = "MINSU_DEBUG";

        public static final String HOTEL_H5_DEBUG = "HOTEL_H5_DEBUG";
    }

}
