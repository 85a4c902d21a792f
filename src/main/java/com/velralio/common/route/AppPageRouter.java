/*
 * Resolves route strings to Android intents and starts them from an Activity, a Fragment of either
 * kind or a plain Context. Components register IRoute entries into a static map keyed by route,
 * which holds one config per A/B key, and findRouteConfig picks a config, consulting ABTTools when
 * there are several variants. startPage splits a route at '?' and turns the query part into a JSON
 * string via toJsonParams. It builds either a UIRouter intent for another package or an explicit
 * component in this app, applies the IntentInsert and the Bundle, and calls startIntent. Any
 * failure goes to fallbackOpen, which works by reflection on the host Activity's class loader.
 */
package com.velralio.common.route;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.velralio.abtest.ABTTools;
import com.velralio.android.tracelessdot.Savior;
import com.velralio.base.BaseApplication;
import com.velralio.common.route.entity.EContext;
import com.velralio.common.route.entity.Route;
import com.velralio.common.route.interfaces.IRoute;
import com.velralio.common.route.interfaces.IRouteAdapter;
import com.velralio.common.route.interfaces.IRouteAdapterWrapper;
import com.velralio.common.route.interfaces.IRouteConfig;
import com.velralio.common.route.interfaces.IntentInsert;
import com.velralio.common.utils.AppInfoUtil;
import com.velralio.comp_service.router.ui.UIRouter;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.urlroute.URLBridge;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class AppPageRouter {

    private static final String TAG = "AppPageRouter";
    /**
     * Maps a route string to its Route, whose configs map holds one IRouteConfig per A/B key;
     * register fills it and findRouteConfig reads it.
     */
    private static final Map<String, Route> routes = new HashMap<>();

    /**
     * Routes that fallbackOpen sends to the tab home screen when normal opening fails.
     */
    private static List<String> searchRoutes = new ArrayList<>();

    private static final String OUTER_FROM_KEY = "of";

    /**
     * Read once in the static block. A config whose package is empty or equal to this value is
     * opened as an explicit component in this app, and this name is stripped from class names.
     */
    private static String appPackageName = "";

    static {
        searchRoutes.add("flight/search");
        searchRoutes.add("iflight/search");
        searchRoutes.add("train/search");
        searchRoutes.add("ihotel/search");
        searchRoutes.add("hotel/search");
        appPackageName = AppInfoUtil.getPackageName3();
    }

    /***
     * 注册路由 其他业务组件及外部调用
     * @param route
     */
    public static void register(IRoute route) {
        // A Route is created on first use. It may then hold either one registration under the
        // default key or any number under distinct non-default keys.
        Route routeWrapper = routes.get(route.getRoute());
        if (routeWrapper == null) {
            routeWrapper = new Route();
            routes.put(route.getRoute(), routeWrapper);
        }
        // An empty or null abKey means the default variant.
        String abKey = route.getAbKey();
        if (TextUtils.isEmpty(abKey)) {
            abKey = Route.DEFAULT_AB_KEY;
        }
        // Each conflict throws RuntimeException. After A and B are registered, a second A fails
        // here and a default registration fails at the size check below; after a default
        // registration, any further key fails at the next check.
        if (routeWrapper.configs.get(abKey) != null) {
            throw new RuntimeException("route " + route.getRoute() + " ABKey " + abKey + " has been registered");
        }
        if (routeWrapper.configs.containsKey(Route.DEFAULT_AB_KEY)) {
            throw new RuntimeException("route " + route.getRoute() + " ABKey " + abKey + " has been registered");
        }
        if (routeWrapper.configs.size() > 0 && Route.DEFAULT_AB_KEY.equals(abKey)) {
            throw new RuntimeException("route " + route.getRoute() + " ABKey " + abKey + " has been registered");
        }
        // The A/B name is overwritten by each registration, so findRouteConfig passes the latest
        // one to ABTTools.
        routeWrapper.name = route.getAbName();
        routeWrapper.configs.put(abKey, route.getConfig());
        // The config is also handed to UIRouter, which createIntent later queries.
        UIRouter.getInstance().registerRoute(route.getConfig());// 同时注册到UIRouter中
    }

    /***
     * 处理IRouteAdapterWrapper 封装参数
     * @param params
     * @param routeConfig
     * @param bundle
     * @return
     */
    public static Bundle applyAdapter(String params, IRouteConfig routeConfig, Bundle bundle) {
        // The adapter runs only for a non-empty params string and a config that is an
        // IRouteAdapterWrapper with a non-null adapter. Otherwise the given bundle comes back
        // unchanged, possibly null, since a new bundle is made only on the adapter path.
        if (!TextUtils.isEmpty(params) && routeConfig != null && routeConfig instanceof IRouteAdapterWrapper) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            IRouteAdapterWrapper wrapper = (IRouteAdapterWrapper) routeConfig;
            IRouteAdapter adapter = wrapper.getAdapter();
            if (adapter != null) {
                adapter.onAdapter(bundle, params);
            }
        }
        return bundle;
    }

    /**
     * Resolves through createIntent, with the config's package as host and its action as route. A
     * null config is reported as NameNotFoundException, so callers handle one exception type.
     */
    public static Intent buildIntent(IRouteConfig routeConfig) throws PackageManager.NameNotFoundException {
        if (routeConfig == null) {
            throw new PackageManager.NameNotFoundException("route can not null");
        }
        return createIntent(routeConfig.getPackageName(), routeConfig.getAction());
    }

    public static Intent createIntent(String host, String route) throws PackageManager.NameNotFoundException {
        IRouteConfig config = findRouteConfig(route); // 完全匹配
        if (config == null) {
            config = findRouteConfig(host + "/" + route); // 按 host/route 匹配
        }
        if (config != null) {
            host = config.getPackageName();
            route = config.getAction();
        }
        Intent intent = UIRouter.getInstance().getIntent(BaseApplication.getContext(),
                ExtRouteCenter.APP_SCHEME + host + "/" + route);
        // A null from UIRouter becomes NameNotFoundException, which startPage turns into a
        // fallbackOpen call.
        if (intent == null) {
            throw new PackageManager.NameNotFoundException("host :" + host + " route " + route);
        }
        return intent;
    }

    /***
     * 把应用在通过scheme唤起时出现的简单参数转换json params
     *
     * @param params
     * @param routeConfig
     * @return
     */
    public static String toJsonParams(String params, IRouteConfig routeConfig) {
        // Examples with keys [city, date]: 'a,b,c' gives {city:a, date:b, routeKey2:c}, and 'a'
        // gives {city:a}. Text containing '}' is parsed as JSON, and anything else, such as 'x=1',
        // yields '{}'.
        if (TextUtils.isEmpty(params)) {
            return "{}";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Comma-separated values are mapped by position to the config's keys. Values beyond
            // the keys, or all values when there are no keys, get 'routeKey' plus their index.
            if (!params.contains("}") && params.contains(",")) {
                String[] split = params.split(",");
                if (split.length > 0) {
                    for (int i = 0; i < split.length; i++) {
                        if (routeConfig.getKeys() != null && i < routeConfig.getKeys().length) {
                            jsonObject.put(routeConfig.getKeys()[i], split[i]);
                        } else {
                            jsonObject.put("routeKey" + i, split[i]);
                        }
                    }
                }
            } else if (!params.contains("}") && !params.contains("=")) {
                if (routeConfig.getKeys() != null && routeConfig.getKeys().length > 0) {
                    jsonObject.put(routeConfig.getKeys()[0], params);
                } else {
                    jsonObject.put("routeKey0", params);
                }
            } else if (params.contains("}")) {
                // If this text is not valid JSON, the exception is caught and the empty object
                // created above is returned.
                jsonObject = new JSONObject(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Returns null for an unregistered route. A/B resolution runs only when there are several
     * configs and none under the default key. An empty result name, or a 'Z' result with no 'Z'
     * config, falls back to 'B'.
     */
    public static IRouteConfig findRouteConfig(String route) {
        Route routeWrapper;
        if ((routeWrapper = routes.get(route)) != null) {
            String abKey = Route.DEFAULT_AB_KEY;
            if (routeWrapper.configs.size() > 1 && !routeWrapper.configs.containsKey(Route.DEFAULT_AB_KEY)) {
                abKey = ABTTools.resolveResult(routeWrapper.name).name();
                if (TextUtils.isEmpty(abKey)) {
                    abKey = "B";
                }
                // The upper-case form is used only for this check, while the lookup uses abKey as
                // returned, so 'z' without a config named 'z' becomes 'B'.
                if ("Z".equals(abKey.toUpperCase())) {
                    if (!routeWrapper.configs.containsKey(abKey)) {
                        abKey = "B";
                    }
                }
            }
            return routeWrapper.configs.get(abKey);
        }
        return null;
    }

    private static final String OUTERFROM = "OF";

    private static JSONObject getChildJsonObject(JSONObject routeParams, String key) throws JSONException {
        if (routeParams == null) {
            return null;
        }
        return routeParams.getJSONObject(key);
    }

    /**
     * Records the 'if' and 'of' query values in Savior when they are non-empty. Errors while
     * reading the query, such as getQueryParameter on an opaque URI, are swallowed and the parsed
     * Uri is still returned; only a throwing parse yields null.
     */
    public static Uri parseUrl(String url) {
        Uri uri = null;
        try {
            uri = Uri.parse(url);
            String innerFrom = uri.getQueryParameter("if");
            String outerForm = uri.getQueryParameter("of");
            if (!TextUtils.isEmpty(innerFrom))
                Savior.getInstance().setInnerfrom(innerFrom);
            if (!TextUtils.isEmpty(outerForm))
                Savior.getInstance().setOuterfrom(outerForm);
        } catch (Exception e) {
        }
        return uri;
    }

    public static void open(Context context, String route) {
        open(context, route, null);
    }

    public static void open(Context context, String route, IntentInsert intentInsert) {
        // 65534 is the request code startIntent treats as 'no result wanted', so the page is
        // started with startActivity.
        openPageWithInsert(context, route, intentInsert, false, 65534);
    }

    public static boolean openPage(Object context, String route, Bundle bundle, boolean isFinish, int reqCode) {
        return startPage(context, route, null, bundle, isFinish, reqCode);
    }

    /**
     * Returns false only for a null context. An empty route, or one with more than one '?',
     * returns true without opening anything. Any exception while building or starting the intent
     * goes to fallbackOpen, whose result is returned.
     */
    public static boolean startPage(Object context, String route, IntentInsert intentInsert, Bundle bundle,
                                    boolean isFinish, int reqCode) {
        if (context == null) {
            return false;
        }
        try {
            if (TextUtils.isEmpty(route)) {
                return true;
            }
            // 'hotel/list?a,b' splits into the lookup key 'hotel/list' and the params 'a,b'. A
            // trailing '?' alone yields one part, because split drops trailing empty strings.
            String[] routeSplit = route.split("\\?");
            if (routeSplit == null || routeSplit.length <= 0 || routeSplit.length >= 3) {
                return true;
            }
            IRouteConfig routeConfig = findRouteConfig(routeSplit[0]);
            Intent intent = null;
            if (routeConfig != null) {
                String params = "";
                // With no '?' part no params extra is added. With one, toJsonParams returns at
                // least '{}', so the extra is always set.
                if (routeSplit.length == 2) {
                    params = toJsonParams(routeSplit[1], routeConfig);
                }
                String packageName = routeConfig.getPackageName();
                String className = routeConfig.getAction();
                // A package other than this app's goes through UIRouter via buildIntent. Otherwise
                // every occurrence of the app package name and every '/' is removed from the
                // action, so with package 'com.app' the action 'com.app/Detail' becomes 'Detail'.
                if (!TextUtils.isEmpty(packageName) && !packageName.equals(appPackageName)) {
                    intent = buildIntent(routeConfig);
                } else {
                    intent = new Intent();
                    if (className.contains(appPackageName)) {
                        className = className.replace(appPackageName, "");
                    }
                    if (className.contains("/")) {
                        className = className.replace("/", "");
                    }
                    intent.setComponent(new ComponentName(appPackageName, className));
                }
                if (!TextUtils.isEmpty(params)) {
                    intent.putExtra(ExtRouteCenter.ROUTE_PARAMS_KEY, params);
                }
            } else {
                // An unregistered route is taken as a class name in this app and cleaned the same
                // way.
                intent = new Intent();
                String className = route;
                if (className.contains(appPackageName)) {
                    className = className.replace(appPackageName, "");
                }
                if (className.contains("/")) {
                    className = className.replace("/", "");
                }
                intent.setComponent(new ComponentName(appPackageName, className));
            }
            // The insert runs before the bundle is merged, so bundle extras with the same key
            // replace values the insert set.
            if (intentInsert != null) {
                intentInsert.onIntent(intent);
            }
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startIntent(context, intent, reqCode);
        } catch (Exception e) {
            return fallbackOpen(context, route);
        }
        return true;
    }

    public static boolean openPageWithInsert(Object context, String route, IntentInsert intentInsert, boolean isFinish,
                                             int reqCode) {
        return startPage(context, route, intentInsert, null, isFinish, reqCode);
    }

    /**
     * Acts only on an Activity; for any other context it returns true without opening anything. A
     * route in searchRoutes first starts the tab home activity with CLEAR_TOP and the route as its
     * params extra. Then, for every route, the static handleAdvClick is invoked reflectively with
     * a null Info. Returns false only when loading, lookup, starting or invocation throws.
     */
    private static boolean fallbackOpen(Object context, String route) {
        try {
            if (context instanceof Activity) {
                ClassLoader classLoader = ((Activity) context).getClassLoader();
                if (searchRoutes.contains(route)) {
                    Class<?> clazz = classLoader.loadClass("com.velralio.activity.others.TabHomeActivity");
                    if (clazz != null) {
                        Intent intent = new Intent((Activity) context, clazz);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra(ExtRouteCenter.ROUTE_PARAMS_KEY, route);
                        ((Activity) context).startActivity(intent);
                    }
                }
                Class<?> utils = classLoader.loadClass("com.dp.android.elong.Utils");
                Class<?> info = classLoader.loadClass("com.velralio.entity.Info");
                Method method = utils.getMethod("handleAdvClick", new Class[]{Activity.class, info, String.class});
                method.invoke(null, new Object[]{(Activity) context, null, route});
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Hands the URL, request code and extras to URLBridge, starting from the Context that EContext
     * returns for the given object.
     */
    public static void openUrl(Object context, String url, Bundle bundle, int reqCode) {
        URLBridge.createOuterRouter(url).setJumpCode(reqCode).putExtras(bundle)
                .routeFromContext(new EContext(context).getContext());
    }

    public static boolean isHttpUrl(String url) {
        if (url == null) {
            return false;
        }
        return (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://"));

    }

    private static void moveJsonKey(String previousKey, String newKey, JSONObject params) throws JSONException {
        if (params != null && params.opt(previousKey) != null) {
            params.put(newKey, params.get(previousKey));
            params.remove(previousKey);
        }
    }

    /**
     * Any request code other than 65534 asks for a result, which only an Activity or a Fragment of
     * either kind can receive; in that case a plain Context starts nothing. Objects of any other
     * type are ignored without an error.
     */
    private static void startIntent(Object context, Intent intent, int reqCode) {
        if (65534 != reqCode) {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, reqCode);
            } else if (context instanceof androidx.fragment.app.Fragment) {
                ((androidx.fragment.app.Fragment) context).startActivityForResult(intent, reqCode);
            } else if (context instanceof android.app.Fragment) {
                ((android.app.Fragment) context).startActivityForResult(intent, reqCode);
            }
            return;
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivity(intent);
        } else if (context instanceof androidx.fragment.app.Fragment) {
            ((androidx.fragment.app.Fragment) context).startActivity(intent);
        } else if (context instanceof android.app.Fragment) {
            ((android.app.Fragment) context).startActivity(intent);
        } else if (context instanceof Context) {
            // addFlags keeps any flags set earlier, including those added by an IntentInsert.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 非Activity的Context启动页面需要NEW_TASK
            ((Context) context).startActivity(intent);
        }
    }

    private static void setMvtOuterFrom(String outerfrom) {
        if (TextUtils.isEmpty(outerfrom)) {
            return;
        }
        try {
            Class clazz = Class.forName("com.velralio.utils.MVTTools");
            Field field = clazz.getField(OUTERFROM);
            field.setAccessible(true);
            field.set(null, outerfrom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
