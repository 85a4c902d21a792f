/*
 * Router interceptor registered as init. Its answer depends only on AppInitializer.initialized: -1
 * once initAfterPrivacy has completed, 0 before, ignoring the invoker and route data.
 */
package com.qualerel.android.initializer.app;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.urlroute.annotation.InterceptorDefine;
import com.qualerel.urlroute.core.interceptor.Interceptor;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

@InterceptorDefine(name = "init")
public class InitializerInterceptor extends Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int intercept(Invoker invoker, BridgeData bridgeData) {
        return AppInitializer.initialized ? -1 : 0;
    }
}
