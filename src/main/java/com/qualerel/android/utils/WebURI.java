/*
 * Builds URL strings for web pages. An instance can only be made through create and wraps a URI
 * created with "web" and "hy". The withId, withRoute and withMode calls add query parameters to
 * that URI and return the same instance so they can be chained, and toUrl renders the result. The
 * static buildQueryString works on its own and turns a map into a query string.
 */
package com.qualerel.android.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.urlroute.core.URI;

import java.util.HashMap;

/**
 * Web页面URI构建工具
 *
 */

public class WebURI {
    public static ChangeQuickRedirect changeQuickRedirect;
    //Web标识
    private final URI uri = URI.create("web", "hy");
    private static final String PARAM_ROUTE = "route";
    private static final String PARAM_ID = "id";
    private static final String PARAM_MODE = "mode";

    /**
     * Private so that create is the only way to obtain an instance.
     */
    private WebURI() {
    }

    /**
     * 将hashmap的键值对转换成字符串
     */
    public static String buildQueryString(HashMap<String,String> params){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params},null,changeQuickRedirect,true,32244,new Class[]{HashMap.class},String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        StringBuilder builder = new StringBuilder();
        // A null or empty map yields an empty string, not a lone "?".
        if (params!=null && !params.isEmpty()){
            // Keys come out in HashMap iteration order, and keys and values are appended without
            // encoding, with a null value written as "null". For example, {a=1} gives "?a=1".
            for (String key:params.keySet()){
                if (builder.length()>0){
                    builder.append("&");//通过"&"来区分多个参数
                }else {
                    builder.append("?");//以"?"来连接
                }
                builder.append(key);
                builder.append("=");
                builder.append(params.get(key));

            }
        }
        return builder.toString();
    }

    public static WebURI create() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32239, new Class[0], WebURI.class);
        if (result.isSupported) {
            return (WebURI) result.result;
        }
        return new WebURI();
    }


    public WebURI withId(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 32240, new Class[]{Integer.TYPE}, WebURI.class);
        if (result.isSupported) {
            return (WebURI) result.result;
        }
        // The int id is stored as its decimal text.
        uri.putParam(PARAM_ID, String.valueOf(id));
        return this;
    }

    public WebURI withRoute(String route) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{route}, this, changeQuickRedirect, false, 32241, new Class[]{String.class}, WebURI.class);
        if (result.isSupported) {
            return (WebURI) result.result;
        }
        // Unlike id and mode, which use putParam, the route is added through putEncodedParam.
        uri.putEncodedParam(PARAM_ROUTE, route);
        return this;
    }

    public WebURI withMode(String mode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mode}, this, changeQuickRedirect, false, 32242, new Class[]{String.class}, WebURI.class);
        if (result.isSupported) {
            return (WebURI) result.result;
        }
        uri.putParam(PARAM_MODE, mode);
        return this;
    }

    public String toUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32243, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return uri.toUriString();
    }
}
