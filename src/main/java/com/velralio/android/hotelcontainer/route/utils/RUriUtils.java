/*
 * Turns route strings into an RUriEntity holding the scheme, the remaining path (kept in host) and
 * the non-empty query parameters, and rebuilds strings from it in three forms: a plain query
 * string, scheme plus host only, or a form where every key not in reservedKeys is packed into one
 * JSON, Base64-encoded params value. The entity is filled by parseUri, can take extra values
 * through addParams or getParams, and is then written back by one of its to...String methods.
 * getFirstSegment and getSecondSegment split the host on '/', and toBundle copies a map into an
 * Android Bundle. Each method first calls PatchProxy.proxy, and when the returned result
 * isSupported, that result is returned and the method's own body is skipped.
 */
package com.velralio.android.hotelcontainer.route.utils;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.utils.Base64;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RUriUtils {
    /**
     * Passed to each PatchProxy.proxy call made by the outer class's static methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by isReservedKey and toEncodedUriString. There, path is written as its own query
     * parameter, while route and initParams are left out of the output entirely. The array is
     * public and mutable, so changing it changes both methods.
     */
    public static String[] reservedKeys = {"route", "initParams", "path"};

    /**
     * Uses an exact, case-sensitive match against reservedKeys. A null key returns false because
     * no entry equals null.
     */
    public static boolean isReservedKey(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 2343,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean reserved = false;
        for (String ks : reservedKeys) {
            if (ks.equals(key)) {
                reserved = true;
            }
        }
        return reserved;
    }

    /**
     * Copies each entry with the Bundle setter for its runtime type. It throws
     * IllegalArgumentException on the first value that is none of these types, so the caller gets
     * no partial result. The map and every value must be non-null, otherwise a
     * NullPointerException is thrown.
     */
    public static Bundle toBundle(Map<String, Object> map) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 2344,
                new Class[]{Map.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        Bundle bundle = new Bundle();

        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();

            // Order matters here: Integer, Long, Double, String and Boolean are all Serializable,
            // so they must be tested first to get typed entries. Types without their own branch,
            // such as a Float 1.5f, fall through to putSerializable.
            if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Serializable) {
                bundle.putSerializable(key, (Serializable) value);
            } else {
                throw new IllegalArgumentException("Unsupported type: " + value.getClass());
            }
        }

        return bundle;
    }

    public static RUriEntity parseUri(String route) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{route}, null, changeQuickRedirect, true, 2342,
                new Class[]{String.class}, RUriEntity.class);
        if (result.isSupported) {
            return (RUriEntity) result.result;
        }
        RUriEntity entity = new RUriEntity();
        Uri uri = Uri.parse(route);
        entity.scheme = uri.getScheme();
        String schemeSpecificPart = uri.getSchemeSpecificPart();
        // Android's scheme-specific part still contains the query, so it is cut here before the
        // host is derived.
        int indexOfQuestion = schemeSpecificPart.indexOf("?");
        if (indexOfQuestion > -1) {
            schemeSpecificPart = schemeSpecificPart.substring(0, indexOfQuestion);
        }
        // Up to three leading slashes are removed in total: "///a" becomes "/a" after this step
        // and "a" after the next.
        if (schemeSpecificPart.startsWith("//")) {
            schemeSpecificPart = schemeSpecificPart.substring(2);
        }
        entity.host = schemeSpecificPart.startsWith("/") ? schemeSpecificPart.substring(1) : schemeSpecificPart;
        // An opaque route such as "hotel:detail?id=5" makes getQueryParameterNames throw
        // UnsupportedOperationException, so a route needs "/" or "//" after the scheme.
        Set<String> parameterNames = uri.getQueryParameterNames();
        for (String name : parameterNames) {
            if (TextUtils.isEmpty(name)) {
                continue;
            } else {
                String value = uri.getQueryParameter(name);
                if (!TextUtils.isEmpty(value)) {
                    entity.params.put(name, value);
                }
            }
        }
        return entity;
    }

    /**
     * Returns the text before the first '/', or the whole host when it has none; "detail/page"
     * gives "detail".
     */
    public static String getFirstSegment(String host) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{host}, null, changeQuickRedirect, true, 2345,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return host.split("/")[0];
    }

    /**
     * Needs non-empty text after the first '/': "detail/page/x" gives "page". Both "detail" and
     * "detail/" throw ArrayIndexOutOfBoundsException, since split drops trailing empty strings.
     */
    public static String getSecondSegment(String host) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{host}, null, changeQuickRedirect, true, 2346,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return host.split("/")[1];
    }

    /**
     * Fields start as empty strings and an empty HashMap and are assigned directly by parseUri.
     * getParams hands out the live map, so changes made through it appear in every string built
     * later.
     */
    public static class RUriEntity {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String scheme = "";
        private String host = "";
        private Map<String, Object> params = new HashMap<>();

        public String getHost() {
            return host;
        }

        public Map<String, Object> getParams() {
            return params;
        }


        /**
         * Copies only entries with String keys, overwriting any existing value under the same key.
         * Null values are stored as they are, and a null or empty map changes nothing.
         */
        public void addParams(Map injectParams) {
            if (PatchProxy.proxy(new Object[]{injectParams}, this, changeQuickRedirect, false, 2347,
                    new Class[]{Map.class}, void.class).isSupported) {
                return;
            }
            if (injectParams == null || injectParams.isEmpty()) {
                return;
            }
            for (Object key : injectParams.keySet()) {
                if (key != null && key instanceof String) {
                    String keyStr = (String) key;
                    Object obj = injectParams.get(keyStr);
                    this.params.put(keyStr, obj);
                }
            }
        }

        public String toUriString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2349,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuffer buffer = new StringBuffer();
            buffer.append(scheme + "://" + host);
            if (params.size() > 0) {
                buffer.append("?");
                for (int i = 0; i < params.keySet().size(); i++) {
                    String key = (String) params.keySet().toArray()[i];
                    buffer.append(key + "=" + params.get(key));
                    if (i < params.keySet().size() - 1) {
                        buffer.append("&");
                    }
                }
            }
            return buffer.toString();
        }

        /**
         * 将除了route、initParams和path字段之外的参数转成JSON并base64之后，放在params中
         */
        public String toEncodedUriString(String url) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2350,
                    new Class[]{String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuffer buffer = new StringBuffer();
            buffer.append(url + "://" + host);
            if (params.size() > 0) {
                buffer.append("?");
                buffer.append("path=" + params.get("path") + "&");
                Map data = new HashMap<>();
                for (int i = 0; i < params.keySet().size(); i++) {
                    String key = (String) params.keySet().toArray()[i];
                    if (!RUriUtils.isReservedKey(key)) {
                        data.put(key, params.get(key));
                    }
                }
                JSONObject dataObj = new JSONObject(data);
                if (!TextUtils.isEmpty(dataObj.toString())) {
                    // getBytes uses the platform default charset, which is UTF-8 on Android.
                    byte[] code = dataObj.toString().getBytes();
                    if (code != null) {
                        String dataStr = Base64.encodeToString(code);
                        // The replacements turn '+' into '-' and '/' into '_' and remove '='
                        // padding, so the value can sit in a query string without
                        // percent-encoding. A decoder must restore this alphabet and the padding.
                        dataStr = dataStr.replaceAll("\\+", "-").replaceAll("/", "_").replaceAll("=", "");
                        buffer.append("params=" + dataStr);
                    }
                }
            }
            return buffer.toString();
        }

        public String toSchemeHostString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2348,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuffer buffer = new StringBuffer();
            buffer.append(scheme + "://" + host);
            return buffer.toString();
        }


    }
}
