/*
 * Fills bracketed placeholders in a configured url with values from a map, as OnlineCustomDialog
 * does for its direct link. Both methods first let a Robust patch supply the result through
 * PatchProxy.
 */
package com.qualerel.android.module.onlinecustom;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Iterator;

public class UrlUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String buildUrl(String baseUrl, HashMap<String, String> params){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseUrl, params}, (Object)null, changeQuickRedirect, true, 23412, new Class[]{String.class, HashMap.class}, String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            // A null or empty base url is returned as it is, without looking at params.
            return TextUtils.isEmpty(baseUrl) ? baseUrl : replacePlaceholders(params, baseUrl);
        }
    }

    // Replaces every occurrence of each key with its non-null value
    private static String replacePlaceholders(HashMap<String, String> params, String schemeUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params, schemeUrl}, (Object)null, changeQuickRedirect, true, 23413, new Class[]{HashMap.class, String.class}, String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else if (params != null && params.size() != 0) {
            Iterator<String> iterator = params.keySet().iterator();

            while(true) {
                String key;
                do {
                    if (!iterator.hasNext()) {
                        return schemeUrl;
                    }

                    key = iterator.next();
                } while(key == null);

                String param = params.get(key);
                if (param != null) {
                    // String.replace matches literally, so brackets need no escaping and every
                    // occurrence changes. "x?o=[orderId]&s=[orderId]" with "[orderId]"→"9" gives
                    // "x?o=9&s=9".
                    schemeUrl = schemeUrl.replace(key, param);
                }
            }
        } else {
            return schemeUrl;
        }
    }
}
