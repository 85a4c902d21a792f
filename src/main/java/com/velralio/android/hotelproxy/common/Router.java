/*
 * Holds two registries. One is a static map of component objects keyed by class name, created by
 * reflection and started or stopped through IApplicationLike. The other is a map of named services
 * inside a lazily created singleton, whose methods synchronize on that instance.
 */
package com.velralio.android.hotelproxy.common;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.velralio.android.hotelproxy.common.interfaces.IService;
import com.velralio.base.interfaces.IApplicationLike;
import com.velralio.base.utils.LogUtil;

import java.util.HashMap;

/**
 * 组件及服务管理
 * <p/>
 */
public class Router {
    private static final HashMap<String, IApplicationLike> APPLICATIONS = new HashMap<>();
    /**
     * volatile is needed for the double-checked creation in getInstance, so no thread can see a
     * partly built Router.
     */
    private static volatile Router instance;
    private final HashMap<String, Object> services = new HashMap<String, Object>();

    private Router() {

    }

    public static Router getInstance() {
        if (instance == null) {
            synchronized (Router.class) {
                if (instance == null) {
                    instance = new Router();
                }
            }
        }
        return instance;
    }

    // 加载组件
    public static void loadApplication(@Nullable String className) {
        // Empty or already loaded names are ignored. The class needs a public no-argument
        // constructor. onCreate runs before the put, so any failure, including onCreate throwing,
        // is only logged. The name stays unloaded, and a later call tries again.
        if (TextUtils.isEmpty(className)) {
            return;
        }

        if (APPLICATIONS.containsKey(className)) {
            return;
        }

        try {
            Class<?> clazz = Class.forName(className);
            IApplicationLike app = (IApplicationLike) clazz.newInstance();
            app.onCreate();

            APPLICATIONS.put(className, app);
        } catch (Exception e) {
            LogUtil.info(className + " 未找到");
        }
    }

    // 卸载组件
    public static void unloadApplication(@Nullable String className) {
        if (TextUtils.isEmpty(className)) {
            return;
        }

        if (APPLICATIONS.containsKey(className)) {
            // A loaded component is stopped and then dropped, so a later loadApplication creates
            // and starts a new instance.
            IApplicationLike app = APPLICATIONS.get(className);
            app.onStop();

            APPLICATIONS.remove(className);
        } else {
            // A name that was never loaded still gets a new instance just to receive onStop. The
            // map holds nothing under that name, so remove leaves it unchanged.
            try {
                Class<?> clazz = Class.forName(className);
                IApplicationLike app = (IApplicationLike) clazz.newInstance();
                app.onStop();

                APPLICATIONS.remove(className);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 注册对象到中心仓库
     *
     * @param serviceName    required
     * @param serviceImpl    required
     */
    public synchronized void registerService(String serviceName, Object serviceImpl) {
        // Null names or implementations are ignored. Registering an existing name replaces the
        // earlier implementation.
        if (serviceName == null || serviceImpl == null) {
            return;
        }

        services.put(serviceName, serviceImpl);
    }

    /**
     * 使用名称从仓库中取实例
     *
     * @param serviceName    required
     * @return 仓库中的实例
     */
    public synchronized Object getService(String serviceName) {
        if (serviceName == null) {
            return null;
        }

        return services.get(serviceName);
    }

    /**
     * 使用名称从仓库中取实例
     *
     * @param serviceName    required
     * @return 仓库中的实例
     */
    public <T extends IService> T getTypedService(String serviceName) {
        // The cast is unchecked. Because of type erasure, a wrong type fails with
        // ClassCastException at the caller's assignment, not here. An unknown name gives null.
        return (T) getService(serviceName);
    }

    /**
     * 从中心仓库注销实例
     *
     * @param serviceName    required
     */
    public synchronized void unregisterService(String serviceName) {
        if (serviceName == null) {
            return;
        }

        services.remove(serviceName);
    }
}
