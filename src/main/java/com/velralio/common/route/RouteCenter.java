/*
 * Resolves route strings into page launches or event handlers. All the open methods funnel into
 * routeUrl, filling in a null bundle, the no-result request code 65534 or a null decor list.
 * routeUrl strips "gotourl:" and passes URLs that AppPageRouter.isHttpUrl accepts to
 * AppPageRouter.openUrl. It turns jump URLs into an action plus an optional "req" payload, then
 * resolves the action with AppPageRouter.findRouteConfig. EventRoute configs go through
 * dispatchEvent, which writes the request code and payload into the bundle before handleEvent;
 * everything else ends in UIRouter.openUri. Each method first lets PatchProxy supply a replacement
 * result and returns it when isSupported is set.
 */
package com.velralio.common.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.dp.android.elong.RouteConfig;
import com.velralio.common.config.CommonConstants;
import com.velralio.common.route.entity.EContext;
import com.velralio.common.route.entity.Route;
import com.velralio.common.route.interfaces.EventRoute;
import com.velralio.common.route.interfaces.IRoute;
import com.velralio.common.route.interfaces.IRouteConfig;
import com.velralio.comp_service.router.ui.IComponentRouter;
import com.velralio.comp_service.router.ui.UIRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteCenter {

    public static final String EVENT_ROUTE_OUTER_PARAMS_KEY = "EVENT_ROUTE_OUTER_PARAMS";

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final Map<String, Route> routeCache = new HashMap<>();

    /**
     * Delegates to AppPageRouter.register; routeUrl later resolves actions through
     * AppPageRouter.findRouteConfig.
     */
    public static void register(IRoute route) {
        if (PatchProxy.proxy(new Object[]{route}, null, changeQuickRedirect, true, 5655, new Class[]{IRoute.class}, Void.TYPE).isSupported) {
            return;
        }
        AppPageRouter.register(route);
    }

    /**
     * The route path must already have a config, since the looked-up config is used directly to
     * get the action passed to UIRouter.
     */
    public static Intent createIntent(Context context, RouteConfig config) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, config}, null, changeQuickRedirect, true, 5654, new Class[]{Context.class, RouteConfig.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        return UIRouter.getInstance().createIntent(context, AppPageRouter.findRouteConfig(config.getRoutePath()).getAction());
    }

    /**
     * Copies the request code and raw payload into extra, changing it in place, so event handlers
     * read them from the bundle. extra must be non-null, which routeUrl ensures, and config must
     * be an EventRoute because it is cast without a check.
     */
    private static void dispatchEvent(IRouteConfig config, Object context, Bundle extra, String reqParam, int requestCode) {
        if (PatchProxy.proxy(new Object[]{config, context, extra, reqParam, new Integer(requestCode)}, null, changeQuickRedirect, true, 5656, new Class[]{IRouteConfig.class, Object.class, Bundle.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 65534 marks a call that expects no result, so the key is left absent rather than set to
        // that value.
        if (requestCode != 65534) {
            extra.putInt(CommonConstants.KEY_REQUEST_CODE, requestCode);
        }
        if (!TextUtils.isEmpty(reqParam)) {
            extra.putString(CommonConstants.KEY_OUTER_PARAMS, reqParam);
        }
        EventRoute eventRoute = (EventRoute) config;
        eventRoute.handleEvent(new EContext(context), extra);
    }

    /**
     * Treats two exact package names and any name starting with "com.velralio.app" as in-house.
     * For example, "com.velralio.app.flight" gives true, while "com.velralio.android.x", null or
     * "" give false. routeUrl uses this to decide whether to keep the routed alias or switch to
     * the config's own action.
     */
    public static boolean isInnerPackage(String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packageName}, null, changeQuickRedirect, true, 5657, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if ("com.velralio.hotel.ui".equals(packageName)) {
            return true;
        }
        if ("com.dp.android.elong".equals(packageName)) {
            return true;
        }
        if (TextUtils.isEmpty(packageName) || !packageName.startsWith("com.velralio.app")) {
            return false;
        }
        return true;
    }

    /**
     * Plain open with no bundle and no result expected; openUrlWithBundle supplies the request
     * code.
     */
    public static boolean openUrl(Object context, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 5647, new Class[]{Object.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return openUrlWithBundle(context, url, null);
    }

    public static boolean openUrlForResult(Object context, String url, int requestCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, new Integer(requestCode)}, null, changeQuickRedirect, true, 5648, new Class[]{Object.class, String.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return openUrlWithBundleForResult(context, url, null, requestCode);
    }

    public static boolean openUrlForResultWithDecors(Object context, String url, int requestCode, List<IComponentRouter.IntentDecor> decors) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, new Integer(requestCode), decors}, null, changeQuickRedirect, true, 5652, new Class[]{Object.class, String.class, Integer.TYPE, List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return routeUrl(context, url, null, requestCode, decors);
    }

    /**
     * Passes 65534 as the request code, the value dispatchEvent treats as no result requested.
     */
    public static boolean openUrlWithBundle(Object context, String url, Bundle extra) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, extra}, null, changeQuickRedirect, true, 5649, new Class[]{Object.class, String.class, Bundle.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return openUrlWithBundleForResult(context, url, extra, 65534);
    }

    public static boolean openUrlWithBundleForResult(Object context, String url, Bundle extra, int requestCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, extra, new Integer(requestCode)}, null, changeQuickRedirect, true, 5650, new Class[]{Object.class, String.class, Bundle.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return routeUrl(context, url, extra, requestCode, null);
    }

    /**
     * Returns false for an empty URL, a jump URL that fails to parse, or a payload that cannot be
     * URL-decoded. Returns true when a web URL or an event route is handled, and otherwise
     * whatever UIRouter.openUri reports, even when no config matched the action.
     */
    public static boolean routeUrl(Object context, String url, Bundle extra, int requestCode, List<IComponentRouter.IntentDecor> decors) {
        String action;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, extra, new Integer(requestCode), decors}, null, changeQuickRedirect, true, 5653, new Class[]{Object.class, String.class, Bundle.class, Integer.TYPE, List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Any host other than a Context, an androidx Fragment or a framework Fragment throws
        // RuntimeException before the URL is looked at.
        if (context instanceof Context) {
        } else if (context instanceof Fragment) {
        } else if (!(context instanceof android.app.Fragment)) {
            throw new RuntimeException("context 只能 Context 的子类或者Fragment 的子类");
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // A fresh bundle is created so later steps, including dispatchEvent, can write into it.
        if (extra == null) {
            extra = new Bundle();
        }
        String requestParams = "";
        // Removes every occurrence of "gotourl:", not only a leading one, before the scheme
        // checks.
        String realUrl = url.replace("gotourl:", "");
        if (AppPageRouter.isHttpUrl(realUrl)) {
            AppPageRouter.openUrl(context, realUrl, extra, requestCode);
            return true;
        }
        // Jump URLs carry the target in their path and an optional "req" query value; for example,
        // a parsed path "/hotel/detail" yields the action "hotel/detail". A parsed URL with an
        // empty path falls back to the whole URL as the action, as do URLs of any other scheme.
        if (realUrl.startsWith("elong://jump.app/") || realUrl.startsWith("app://jump.app/")) {
            Uri uri = AppPageRouter.parseUrl(realUrl);
            if (uri == null) {
                return false;
            }
            String path = uri.getPath();
            requestParams = uri.getQueryParameter("req");
            if (!TextUtils.isEmpty(path)) {
                if (path.startsWith("/")) {
                    action = path.substring(1);
                } else {
                    action = path;
                }
            } else {
                action = realUrl;
            }
        } else {
            action = realUrl;
        }
        IRouteConfig config2 = AppPageRouter.findRouteConfig(action);
        if (config2 != null) {
            if (!TextUtils.isEmpty(requestParams)) {
                // The payload is URL-decoded as UTF-8 before the adapter maps it into the bundle.
                // A decoding failure ends the route with false rather than opening the page
                // without parameters.
                try {
                    String reqParam = URLDecoder.decode(requestParams, "UTF-8");
                    requestParams = reqParam;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                // applyAdapter's return value replaces extra, so every later step sees the adapted
                // bundle.
                extra = AppPageRouter.applyAdapter(requestParams, config2, extra);
            }
            if (config2 instanceof EventRoute) {
                dispatchEvent(config2, context, extra, requestParams, requestCode);
                return true;
            } else if (!action.contains("com.velralio.android.")) {
                String originAction = config2.getPackageName() + "/" + config2.getAction();
                boolean isFlutter = !TextUtils.isEmpty(config2.getPackageName()) && config2.getPackageName().toLowerCase().contains("flutter");
                if (isFlutter) {
                    originAction = config2.getAction();
                }
                IRouteConfig originConfig = AppPageRouter.findRouteConfig(originAction);
                if (originConfig != null) {
                    if (originConfig instanceof EventRoute) {
                        dispatchEvent(originConfig, context, extra, requestParams, requestCode);
                        return true;
                    }
                    config2 = originConfig;
                }
            }
            // Outside in-house packages the alias is swapped for the config's action, so UIRouter
            // receives that target; in-house configs keep the alias.
            if (!isInnerPackage(config2.getPackageName())) {
                action = config2.getAction();
            }
        }
        // Also reached when no config matched, in which case the unresolved action string itself
        // is passed on.
        return UIRouter.getInstance().openUri(context, action, extra, requestCode, decors);
    }

    /**
     * Same as openUrlWithBundle but with decors applied to the launch; no result is requested.
     */
    public static boolean openUrlWithDecors(Object context, String url, Bundle extra, List<IComponentRouter.IntentDecor> decors) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, extra, decors}, null, changeQuickRedirect, true, 5651, new Class[]{Object.class, String.class, Bundle.class, List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return routeUrl(context, url, extra, 65534, decors);
    }
}
