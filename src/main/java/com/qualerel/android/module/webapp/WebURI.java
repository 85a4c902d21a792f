/*
 * Fluent builder for a route URI string. create starts a URI from the fixed names "web" and "hy",
 * the setters add id, route and mode parameters, and build turns the result into a string. Each
 * setter returns this so calls chain, and the same wrapped URI is kept for the builder's whole
 * life.
 */
package com.qualerel.android.module.webapp;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.urlroute.core.URI;

/**
 * web URI
 */

public class WebURI {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final URI uri;

    private WebURI() {
        uri = URI.create("web", "hy");
    }

    public static WebURI create() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 29917, new Class[]{}, WebURI.class);
        if (result.isSupported) {
            return (WebURI) result.result;
        }
        return new WebURI();
    }

    public WebURI setId(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 29918, new Class[]{Integer.TYPE}, WebURI.class);
        if (result.isSupported) {
            return (WebURI) result.result;
        }
        // The int is stored as its decimal text, so setId(42) adds id with the value "42".
        uri.putParam(KEY_ID, String.valueOf(id));
        return this;
    }

    public WebURI setRoute(String route) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{route}, this, changeQuickRedirect, false, 29919, new Class[]{String.class}, WebURI.class);
        if (result.isSupported) {
            return (WebURI) result.result;
        }
        // Unlike id and mode, the route goes through putEncodedParam rather than putParam.
        uri.putEncodedParam(KEY_ROUTE, route);
        return this;
    }

    public WebURI setMode(String fullScreen) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fullScreen}, this, changeQuickRedirect, false, 29920, new Class[]{String.class}, WebURI.class);
        if (result.isSupported) {
            return (WebURI) result.result;
        }
        // The given string is stored under mode without any check, so any value, including null,
        // is passed on to putParam.
        uri.putParam(KEY_MODE, fullScreen);
        return this;
    }

    public String build() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 29921, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return uri.toUriString();
    }

    private static final String KEY_ID = "id";
    private static final String KEY_ROUTE = "route";
    private static final String KEY_MODE = "mode";
}
