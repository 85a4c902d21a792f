/*
 * Keeps one static registry of objects, keyed by class name or by a free-form service name,
 * through which components register themselves and look each other up. The registry's values are
 * of mixed types: application-like components that registerApplicationLike creates by reflection
 * and starts with onCreate, service implementations stored under a class name, and ILibService
 * objects stored under any name. Lookups cast whatever is stored to the type the caller asks for.
 * Library entry classes listed by ServiceSource are created and started by initLibs but are not
 * kept in the map. stopApplicationLike calls onStop and then drops the entry.
 */
package com.velralio.base.service;

import android.text.TextUtils;

import com.velralio.base.config.ServiceSource;
import com.velralio.base.exceptions.RouteDuplicateException;
import com.velralio.base.interfaces.IApplicationLike;
import com.velralio.base.interfaces.ILibAppLike;
import com.velralio.base.interfaces.ILibService;
import com.velralio.base.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName ServiceCenter
 */
public class ServiceCenter {

    /**
     * Keys are either fully qualified class names or names chosen by the caller. A later put under
     * the same key replaces the earlier value.
     */
    public static Map<String, Object> services = new HashMap<>();

    public static boolean hasService(String servName) {
        return services.containsKey(servName);
    }

    public static ILibService getService(String serviceName) {
        // Returns null when the key is absent, and throws ClassCastException when the stored value
        // is not an ILibService, such as an IApplicationLike kept under that key.
        return (ILibService) services.get(serviceName);
    }

    public static <T> T getServiceByClass(Class<T> service) {
        // The key is Class.getName(), the same key that registerServiceByClass writes. The cast is
        // unchecked, so a value of the wrong type fails only where the caller uses it.
        return (T) services.get(service.getName());
    }

    public static <T extends ILibService> T getTypedService(String serviceName) {
        return (T) getService(serviceName);
    }

    public static void initLibs() {
        List<String> libAppList = ServiceSource.getApplikeClassNames();
        for (String libApp : libAppList) {
            initLib(libApp);
        }
    }

    public static void registerApplicationLike(String classname) {
        if (TextUtils.isEmpty(classname)) {
            return;
        }

        // A class name that is already registered is skipped, so onCreate runs at most once for
        // each class name while its entry stays in the map.
        if (services.keySet().contains(classname)) {
            return;
        }

        try {
            IApplicationLike applicationLike = (IApplicationLike) Class.forName(classname).newInstance();
            applicationLike.onCreate();
            // The value is stored only after onCreate returns, so a failing onCreate leaves
            // nothing registered and a later call tries again.
            services.put(classname, applicationLike);
        } catch (Exception e) {
            // RouteDuplicateException is thrown again without being declared, so it must be
            // unchecked. Every other failure is logged and swallowed: class not found, not an
            // IApplicationLike, no no-arg constructor, or an error in onCreate.
            if (e instanceof RouteDuplicateException) {
                throw (RouteDuplicateException) e;
            } else {
                LogUtil.warn(classname + " registerComponent failure");
            }

        }
    }

    public static void registerService(Class service, Object serviceImpl) {
        registerServiceByClass(service, serviceImpl);
    }

    public static void registerServiceByClass(Class service, Object serviceImpl) {
        services.put(service.getName(), serviceImpl);
    }

    public static void registerService(String serviceName, ILibService service) {
        services.put(serviceName, service);
    }

    private static void initLib(String libName) {
        try {
            // The instance is not stored; only the side effects of onCreate remain.
            ILibAppLike libAppLike = (ILibAppLike) Class.forName(libName).newInstance();
            libAppLike.onCreate();
        } catch (Exception e) {
            LogUtil.warn(libName + " init failure");
        }
    }

    public static void stopApplicationLike(String classname) {
        if (TextUtils.isEmpty(classname)) {
            return;
        }
        if (services.containsKey(classname)) {
            // An entry under this key that is not an IApplicationLike is left in place, and no new
            // instance is created for it.
            if (services.get(classname) instanceof IApplicationLike) {
                ((IApplicationLike) services.get(classname)).onStop();
                services.remove(classname);
            }
            return;
        }
        try {
            // A class that was never registered gets a fresh instance only so that onStop can run;
            // the remove that follows then has nothing to remove.
            IApplicationLike applicationLike = (IApplicationLike) Class.forName(classname).newInstance();
            applicationLike.onStop();
            services.remove(classname);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
