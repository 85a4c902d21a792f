/*
 * Holds a registry of interceptor classes keyed by name and creates an InterceptQueue for each
 * route. On first use, the singleton calls a generated register class's static init(List) by
 * reflection to collect GenInterceptor descriptors. It resolves each descriptor's class and
 * records it in interceptors, and also in globalInterceptors when the descriptor is global.
 * InterceptQueue seeds every queue from globalInterceptors and calls findInterceptorClass for the
 * names listed on the route.
 */
package com.qualerel.urlroute.core.interceptor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;
import com.qualerel.urlroute.interfaces.Constant;
import com.qualerel.urlroute.interfaces.interceptor.GenInterceptor;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 拦截器管理
 */

public class InterceptManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holder class: the instance, and the reflective loading with it, is created when getInstance
     * first touches Singleton. JVM class initialization guarantees this happens once.
     */
    public static class Singleton {
        public static final InterceptManager instance = new InterceptManager();

        private Singleton() {
        }
    }

    public static InterceptManager getInstance() {
        return Singleton.instance;
    }

    /**
     * 注册的全局拦截器
     */
    public final HashMap<String, Class<? extends Interceptor>> globalInterceptors = new HashMap<>();

    /**
     * 拦截器列表
     */
    public final HashMap<String, Class<? extends Interceptor>> interceptors = new HashMap<>();

    private InterceptManager() {
        // Descriptors register in list order, which matters because the first descriptor for a
        // name wins.
        List<GenInterceptor> npdInterceptors = loadInterceptors();
        for (GenInterceptor npdInterceptor : npdInterceptors) {
            registerInterceptor(npdInterceptor);
        }
    }

    /**
     * 注册自定义拦截器
     *
     * @param interceptor genInterceptor
     */
    private void registerInterceptor(GenInterceptor interceptor) {
        if (PatchProxy.proxy(new Object[]{interceptor}, this, changeQuickRedirect, false, 36940, new Class[]{GenInterceptor.class}, Void.TYPE).isSupported) {
            return;
        }
        String interceptName = interceptor.getName();
        // A repeated name is ignored and the class registered earlier is kept.
        if (interceptors.containsKey(interceptName)) {
            return;
        }
        String interceptClass = interceptor.getClassName();
        boolean global = interceptor.isGlobal();
        try {
            // The cast is unchecked. Class.forName also runs the class's static initializer.
            Class<? extends Interceptor> clazz = (Class<? extends Interceptor>) Class.forName(interceptClass);
            interceptors.put(interceptName, clazz);
            // Global classes are stored in both maps, so they can also be looked up by name.
            if (global) {
                globalInterceptors.put(interceptName, clazz);
            }
        } catch (ClassNotFoundException e) {
            // A class that cannot be resolved is skipped, and the remaining descriptors still
            // register.
            e.printStackTrace();
        }
    }

    private List<GenInterceptor> loadInterceptors() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 36943, new Class[0], List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        List<GenInterceptor> params = new ArrayList<>();
        try {
            // 生成的注册类通过静态init方法填充拦截器列表
            Class<?> clazz = Class.forName(Constant.INTERCEPTOR_REGISTER_CLASS);
            Method initMethod = clazz.getMethod("init", List.class);
            // init is static, so the receiver is null. The generated code fills params in place.
            initMethod.invoke(null, params);
        } catch (Exception e) {
            // Any failure, such as a missing class, a missing method or an exception inside init,
            // leaves params holding whatever was added before it, possibly nothing.
            e.printStackTrace();
        }
        return params;
    }

    public Class<? extends Interceptor> findInterceptorClass(String name) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{name}, this, patchRedirect, false, 36941, new Class[]{String.class}, Class.class);
        if (patchProxyResult.isSupported) {
            return (Class) patchProxyResult.result;
        }
        // Returns null for an unknown name, and InterceptQueue.addInterceptor skips null classes.
        if (interceptors.containsKey(name)) {
            return interceptors.get(name);
        }
        return null;
    }

    /**
     * Returns the live map that registration writes into.
     */
    public HashMap<String, Class<? extends Interceptor>> getInterceptors() {
        return interceptors;
    }

    public InterceptQueue createQueue(Invoker invoker, BridgeData data, InterceptCallback callback) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{invoker, data, callback}, this, patchRedirect, false, 36942, new Class[]{Invoker.class, BridgeData.class, InterceptCallback.class}, InterceptQueue.class);
        if (patchProxyResult.isSupported) {
            return (InterceptQueue) patchProxyResult.result;
        }
        // Each route gets a fresh queue with its own interceptor instances.
        return new InterceptQueue(this, invoker, data, callback);
    }
}
