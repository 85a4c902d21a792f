/*
 * Holds shared constants: package names, channel identifiers, a signing value, server base URLs
 * and the keys used with a cache service. The only logic is BaseServer.getServerUrl, which picks
 * the API base URL from the static testMode flag. In test mode it uses a value read once through
 * BasePrefUtil and then kept in cachedServerUrl. CacheServiceKey maps each enum entry to the
 * lowercase string key returned by getKey.
 */
package com.velralio.base.config;

import android.text.TextUtils;

import com.velralio.base.utils.BasePrefUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BaseConstants {
    public final static String hotelUiPackage = "com.velralio.hotel.ui";
    public final static String dpAppPackage = "com.dp.android.elong";
    public final static String authPackage = "com.velralio.android.auth";
    public final static String litePackage = "com.velralio.app.lite";
    public final static String channel = "hwandroid";
    public final static String hotelChannel = "hwandroidhotel";
    public final static String signSecret = "YOUR_SIGN_SECRET";

    /**
     * Read on every getServerUrl call; while it is false, the stored server choice is never
     * consulted.
     */
    public static boolean testMode;

    public static final int maxCode = 65534;


    public static class BaseServer {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final static String devServer = "http://10.39.34.70/";
        public final static String devServerAlt = "http://10.39.34.70:8080/";
        public final static String lanServer1 = "http://192.168.9.28/";
        public final static String lanServer2= "http://192.168.14.206/";
        public final static String lanServer3 = "http://192.168.14.140/";
        public final static String lanServer4 = "http://192.168.233.41/";
        public final static String lanServer5 = "http://192.168.233.94/";
        public final static String fireeyeServer = "http://monitor.travel.example/app/";
        public final static String defaultServer = "http://mobile-api.travel.example/";
        public final static String minsuTestServer = "https://x.travel.example/minsutest";
        public final static String minsuServer = "https://m.travel.example/minsu";
        /**
         * Empty until getServerUrl runs in test mode. Once filled it is returned as is, so a
         * changed stored value is only seen after this field is reset to an empty string.
         */
        public static String cachedServerUrl = "";
        public final static String serverUrlKey = "server_url";
        public final static String serverUrlAltKey = "serverurl";
        public static String getServerUrl(){
            PatchProxyResult result = PatchProxy
                    .proxy(new Object[0], null, changeQuickRedirect, true,
                            5127, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            if (testMode) {
                if (TextUtils.isEmpty(cachedServerUrl)){
                    // Both key names are passed to BasePrefUtil; TextUtils.isEmpty below treats a
                    // null result the same as an empty one.
                    String serverUrl = BasePrefUtil.getStringFromFile(serverUrlKey, serverUrlAltKey);
                    // Example: with testMode true and nothing stored, the first call caches
                    // defaultServer, and every later call returns it without reading again.
                    if (TextUtils.isEmpty(serverUrl)) {
                        cachedServerUrl = defaultServer;
                    } else {
                        cachedServerUrl = serverUrl;
                    }
                }
                return cachedServerUrl;
            }
            // Outside test mode the cache is neither read nor written, so switching testMode off
            // returns defaultServer even when cachedServerUrl holds another value.
            return defaultServer;
        }
    }

    public enum CacheServiceKey {
        MVT_SUPPORT_OPEN_TYPE("mvt_support_open_type"),
        /**
         * 用户当前定位的经度
         */
        MVT_SUPPORT_LONGITUDE("mvt_support_longitude"),
        /**
         * 用户当前定位的纬度
         */
        MVT_SUPPORT_LATITUDE("mvt_support_latitude"),
        /**
         * 国家
         */
        MVT_SUPPORT_COUNTRY("mvt_support_country"),
        /**
         * 省份
         */
        MVT_SUPPORT_PROVINCE("mvt_support_province"),
        /**
         * 城市
         */
        MVT_SUPPORT_CITY("mvt_support_city"),
        /**
         * 渠道号
         */
        MVT_SUPPORT_CH("mvt_support_ch"),

        /**
         * 设备号
         */
        MVT_SUPPORT_DEVICE_ID("mvt_support_device_id"),

        /**
         * 推送id
         */
        MVT_SUPPORT_PUSH_ID("mvt_support_push_id"),

        /**
         * APP版本
         */
        MVT_SUPPORT_APPV("mvt_support_appv"),
        /**
         * 登录态的token
         */
        MVT_SUPPORT_TOKEN("mvt_support_token"),

        /**
         * 是否处于app(true 前台,false后台)
         */
        MVT_SUPPORT_STATE("mvt_support_state"),

        /**
         * mvt会话id
         */
        MVT_CONFIG_SESSION_ID("mvt_config_session_id"),
        /**
         * mvt配置结果列表
         */
        MVT_CONFIG_MVT_LIST("mvt_config_mvt_list"),
        ;
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Set once by the constructor from the string given with each entry; for example,
         * MVT_SUPPORT_CITY carries "mvt_support_city".
         */
        private String key;
        CacheServiceKey(String key) {
            this.key = key;
        }
        public String getKey() {
            return key;
        }
    }
}
