/*
 * Builds monitors by reflection: createMonitor instantiates the given IMonitor class through
 * ReflectUtils, and the caller fills it and submits it, as Reporter does with
 * createMonitor(ScreenSwitchMonitor.class).setState(...).submit(). getInstance returns a lazily
 * created singleton held in the nested Singleton class, though createMonitor is static and needs
 * no instance.
 */
package com.qualerel.android.module.trace;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.logsender.trace.IMonitor;
import com.qualerel.utils.ReflectUtils;

/**
 * 跟踪API.
 * <p/>
 */
public class TraceClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    //单例延迟加载
    public static class Singleton {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created on the first Singleton.getInstance() call, when the nested class is initialised.
         */
        private static final TraceClient INSTANCE = new TraceClient();
        private Singleton() {
        }

        public static TraceClient getInstance() {
            return INSTANCE;
        }
    }

    public static TraceClient getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27959, new Class[0], TraceClient.class);
        if (result.isSupported) {
            return (TraceClient) result.result;
        }
        return Singleton.getInstance();
    }


    public static <T extends IMonitor> T createMonitor(Class<T> monitorClass) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{monitorClass}, null, changeQuickRedirect, true, 27960, new Class[]{Class.class}, IMonitor.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // Each call returns a new monitor, so every event gets its own data map, time stamp and
        // cid.
        return ReflectUtils.newInstance2(monitorClass);
    }
}
