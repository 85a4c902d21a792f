/*
 * Keeps one process-wide table that maps bridge method names to handlers. The table is seeded with
 * the close-for-result and cache-read handlers from HContainerJsBridge when the instance is built.
 * Callers add or replace handlers with registerMethod and drop them with unregisterMethod.
 * findMethod resolves a name and wraps the match in a FindJsMethodsAllResult.
 */
package com.velralio.android.hotelcontainer.jsbridge.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * js bridge plugin 插拔式管理插件
 *
 */
public class HContainerJsBridgePlugin {

    private final Map<String, IHContainerJsBridgeCallMethod> methodMap = new HashMap<>();

    private HContainerJsBridgePlugin() {
        registerDefaultMethods();
    }

    public static class SingletonHandler {
        /**
         * The holder class is initialised on the first getInstance call, so the instance and its
         * default registrations are created once, and only when first needed.
         */
        private static final HContainerJsBridgePlugin instance = new HContainerJsBridgePlugin();

        private SingletonHandler() {
        }

        public static HContainerJsBridgePlugin getInstance() {
            return instance;
        }
    }

    public static HContainerJsBridgePlugin getInstance() {
        return SingletonHandler.getInstance();
    }

    private void registerDefaultMethods() {
        // H5SendMsgToNative is not among the defaults, so findMethod returns null for it unless
        // someone registers it.
        HContainerJsBridge jsBridge = HContainerJsBridge.HContainerJsBridge_CloseH5ForResult;
        registerMethod(jsBridge.getMethodName(), jsBridge.getJsBridgeCallMethod());
        jsBridge = HContainerJsBridge.HContainerJsBridge_getAppCacheDataForResult;
        registerMethod(jsBridge.getMethodName(), jsBridge.getJsBridgeCallMethod());
    }

    /**
     * 注册方法，用户可以自定义拦截的方法
     */
    public void registerMethod(String methodName, IHContainerJsBridgeCallMethod methodCall) {
        // Registering again under the same name replaces the earlier handler.
        methodMap.put(methodName, methodCall);
    }


    /**
     * 移除指定的方法
     */
    public void unregisterMethod(String methodName) {
        methodMap.remove(methodName);
    }

    /**
     * 查找方法是否存在
     */
    public FindJsMethodsAllResult findMethod(String methodName) {
        for (String key : methodMap.keySet()) {
            if (key.equals(methodName)) {
                return new FindJsMethodsAllResult(methodName, methodMap.get(key));
            }
        }
        // A missing name is signalled by null, so callers must check the result before reading
        // method.
        return null;
    }

    public static class FindJsMethodsAllResult {
        public String methodName;
        public IHContainerJsBridgeCallMethod method;

        public FindJsMethodsAllResult(String methodName, IHContainerJsBridgeCallMethod method) {
            this.methodName = methodName;
            this.method = method;
        }
    }
}
