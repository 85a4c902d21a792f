/*
 * Keeps one process-wide map of route events keyed by "project.module" and answers lookups against
 * it. The map is filled once, when the lazily created singleton is built, by reflectively calling
 * a static init method on a register class that receives the map and adds entries to it. Callers
 * get the manager through getInstance and then call getEvent; nothing here adds or removes entries
 * after construction.
 */
package com.qualerel.urlroute.core;

import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.Constant;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.GenRouterInterceptor;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class BridgeManager {
    private static final String TAG = "BridgeManager";

    /**
     * 获取单例
     *
     * @return 单例对象
     */
    public static BridgeManager getInstance() {
        // The holder class is initialized on first access to INSTANCE, so the manager and its
        // reflective route loading are created then, once, under the JVM's class-initialization
        // locking.
        return Singleton.INSTANCE;
    }

    public static class Singleton {
        public static final BridgeManager INSTANCE = new BridgeManager();

        private Singleton() {
        }
    }

    /**
     * Filled only during construction and read afterwards by getEvent, whose key has the form
     * "project.module".
     */
    private HashMap<String, GenRouterEvent> routerEvents = new HashMap<>();

    private BridgeManager() {
        this.initRouter(routerEvents);
    }

    /**
     * Calls the static init(HashMap) of the class named by Constant.ROUTER_REGISTER_CLASS, passing
     * this map in. Any failure (class or method not found, or init throwing) is logged and
     * swallowed. The manager is still built, and lookups then see whatever the map holds, possibly
     * nothing.
     */
    private void initRouter(HashMap<String, GenRouterEvent> routerEvents) {
        try {
            Class genClass = Class.forName(Constant.ROUTER_REGISTER_CLASS);
            Method method = genClass.getMethod("init", new Class[]{HashMap.class});
            // The null receiver is used because init is static; the map goes in by reference, so
            // entries init adds land directly in routerEvents.
            method.invoke(null, new Object[]{routerEvents});
        } catch (Exception e) {
            // getCause holds the exception thrown inside init when invoke wraps it; for a missing
            // class or method it may be null, so the log can read "exception->null".
            Log.e(TAG, "exception->" + e.getCause());
            e.printStackTrace();
        }
    }

    /**
     * 日志打印所有路由规则
     *
     * @param routerEvents
     * @throws IOException
     * @throws UnsupportedEncodingException
     */
    private void logRoutes(HashMap<String, GenRouterEvent> routerEvents) throws IOException, UnsupportedEncodingException {
        JSONObject object = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for (GenRouterEvent event : routerEvents.values()) {
                JSONObject jo = new JSONObject();

                String project = event.getProject();
                String module = event.getModule();
                String target = event.getTarget();
                String desc = event.getDesc();
                Visibility visibility = event.getVisibility();
                RouterType routerType = event.getRouterType();

                jo.put("project", project);
                jo.put("module", module);
                jo.put("target", target);
                jo.put("desc", desc);
                jo.put("visibility", visibility.name());
                jo.put("routerType", routerType.name());

                List<GenRouterInterceptor> interceptors = event.getInterceptors();
                for (int index = 0; index < interceptors.size(); index++) {
                    GenRouterInterceptor routerInterceptor = interceptors.get(index);
                    String interceptorName = routerInterceptor.getName();
                    String interceptorValue = routerInterceptor.getValue();
                    jo.put("interceptorName", interceptorName);
                    jo.put("interceptorValue", interceptorValue);
                }
                jsonArray.put(jo);
            }
            object.put("routes", jsonArray);
            String routesJson = NBSJSONObjectInstrumentation.toString(object);
            Log.d(TAG, "routesJson->" + routesJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * project.module 对应的 GenRouterEvent
     *
     * @param project
     * @param module
     * @return
     */
    public GenRouterEvent getEvent(String project, String module) {
        // For project "shop" and module "detail" the key is "shop.detail"; an unregistered pair,
        // or a failed init, yields null, and a null argument becomes the text "null" in the key.
        GenRouterEvent genRouterEvent = routerEvents.get(project + "." + module);
        Log.d(TAG, "genRouterEvent = " + genRouterEvent + ",project = " + project + "，module = " + module);
        return genRouterEvent;
    }
}
